package im.tupu.tupu.ui.activity.tupu;

 /**
  * Opens the caption editor on the page whose menu was used.
  */
 class PhotoDetailPlayRunnable implements Runnable {
    final PhotoDetailActivity activity;

    PhotoDetailPlayRunnable(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        activity.onItemViewClick(activity.itemView, activity.currentPosition);
    }
}
