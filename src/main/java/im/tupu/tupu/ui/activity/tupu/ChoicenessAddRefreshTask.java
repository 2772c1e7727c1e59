/*
 * Posted to the main handler by ChoicenessAddTask after a post has been removed. It reaches the
 * activity through the parent task and tells it to notify its adapter, so the list redraws.
 */
package im.tupu.tupu.ui.activity.tupu;

class ChoicenessAddRefreshTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    private ChoicenessAddTask parent;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoicenessAddRefreshTask(ChoicenessAddTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.notifyAdapter();
    }
}
