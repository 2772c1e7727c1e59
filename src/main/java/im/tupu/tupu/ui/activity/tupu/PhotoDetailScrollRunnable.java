/*
 * Polls the visible display bottom every 10 ms while inputFocused is set. When two readings in a
 * row match and differ from the screen height, it scrolls itemScrollView so the bottom of
 * photoView lines up with the top of the foot bar.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.Tasks;

class PhotoDetailScrollRunnable implements Runnable {
    final PhotoDetailActivity activity;

    PhotoDetailScrollRunnable(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        int visibleBottom = activity.getVisibleDisplayBottom();
        int scrollLocation[] = new int[2];
        activity.itemScrollView.getLocationOnScreen(scrollLocation);
        activity.itemScrollView.getHeight();
        if (activity.savedScrollY != visibleBottom || visibleBottom == activity.screenHeight) {
            activity.savedScrollY = visibleBottom;
            if (activity.inputFocused) {
                Tasks.handler().postDelayed(this, 10);
            }
        } else {
            if (activity.photoView != null) {
                int footBarLocation[] = new int[2];
                activity.footBar.getLocationOnScreen(footBarLocation);
                int photoLocation[] = new int[2];
                activity.photoView.getLocationOnScreen(photoLocation);
                // Example: photo top 400 plus height 600, minus a foot bar top of 820, gives
                // savedBottom 180, so the view scrolls down 180 pixels.
                activity.savedBottom = photoLocation[1] + activity.photoView.getHeight() - footBarLocation[1];
                activity.itemScrollView.scrollBy(0, activity.savedBottom);
                activity.savedScrollY = 0;
            }
            Tasks.handler().removeCallbacks(this);
        }
    }
}
