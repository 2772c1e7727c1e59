package im.tupu.tupu.ui.activity.tupu;

/**
 * Reloads the best scores using the activity's stored topScoresTime.
 */
class ContendBestRefreshTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    ContendBestActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ContendBestRefreshTask(ContendBestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The value is read when this runs, not when the task was created.
        ContendBestActivity.loadBestScores(activity, activity.topScoresTime);
    }
}
