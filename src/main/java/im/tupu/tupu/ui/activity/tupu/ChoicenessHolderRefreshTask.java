/*
 * A Runnable that tells the activity of a ChoicenessAddPostTask to notify its adapter. It keeps
 * only the task and reads the task's activity field when it runs, so the adapter sees the list
 * state as it is at that moment.
 */
package im.tupu.tupu.ui.activity.tupu;

class ChoicenessHolderRefreshTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    private ChoicenessAddPostTask holder;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoicenessHolderRefreshTask(ChoicenessAddPostTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.notifyAdapter();
    }
}
