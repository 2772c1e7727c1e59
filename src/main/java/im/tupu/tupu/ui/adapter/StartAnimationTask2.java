/*
 * Plays the fade animation held by the holder's owner on the holder's edit view. It also sets the
 * holder's animation listener on that same animation object.
 */
package im.tupu.tupu.ui.adapter;

class StartAnimationTask2 implements Runnable {
  final PhotoItemHolder owner;

  StartAnimationTask2(PhotoItemHolder owner){
    this.owner = owner;
  }

    @Override
    public void run () {
        owner.editView.startAnimation(owner.owner.fadeAnimation);
        owner.owner.fadeAnimation.setAnimationListener(owner.animationListener);
    }
};
