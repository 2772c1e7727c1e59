/*
 * Fades the given image view from fully opaque to transparent over one second, with
 * FadeOutListener2 hiding it at the end. PostListAdapter posts this task five seconds after fading
 * a view in.
 */
package im.tupu.tupu.ui.adapter;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class FadeOutTask2 implements Runnable {
    final PostListAdapter adapter;
    final ImageView view;

    FadeOutTask2(PostListAdapter adapter, ImageView view){
        this.adapter = adapter;
        this.view = view;
    }

  @Override
  public void run() {
      AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
      fadeOut.setDuration(1000);
      view.startAnimation(fadeOut);
      fadeOut.setAnimationListener(new FadeOutListener2(this));
  }
};
