/*
 * Posted by ChoicenessPositionTask once a comment count has changed. It reaches the activity
 * through that parent task and has it notify its adapter, so the updated count is redrawn.
 */
package im.tupu.tupu.ui.activity.tupu;

class ChoicenessPositionRefreshTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    private ChoicenessPositionTask parent;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoicenessPositionRefreshTask(ChoicenessPositionTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.notifyAdapter();
    }
}
