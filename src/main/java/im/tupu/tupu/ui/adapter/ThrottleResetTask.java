/*
 * Runs on the adapter's executor, submitted by PhotoGestureListener. It blocks that thread for 800
 * ms and then sets PostsAdapter2.enabled back to true, so photo gestures are accepted again.
 */
package im.tupu.tupu.ui.adapter;

class ThrottleResetTask implements Runnable {

    final PostPhotoHolder owner;

    ThrottleResetTask(PostPhotoHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(800);
            PostsAdapter2.enabled = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
