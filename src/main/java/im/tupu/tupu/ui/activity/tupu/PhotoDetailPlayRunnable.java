package im.tupu.tupu.ui.activity.tupu;

 /**
  * Updates the comment count for the current page's view when posted.
  */
 class PhotoDetailPlayRunnable implements Runnable {
    final PhotoDetailActivity activity;

    PhotoDetailPlayRunnable(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void run() {
        activity.updateCommentCount(activity.itemView, activity.currentPosition);
    }
}
