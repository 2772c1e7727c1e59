package im.tupu.tupu.ui.activity.tupu;

/**
 * Redraws the "截止到" label from the activity's stored topScoresTime, so its friendly time
 * stays current.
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
        activity.showEndTime(activity.topScoresTime);
    }
}
