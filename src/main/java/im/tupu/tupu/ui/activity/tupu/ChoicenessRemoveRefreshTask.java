/*
 * Posted by ChoicenessRemoveTask after a post removal succeeds. It reads the activity through the
 * parent task at run time and asks it to notify its adapter.
 */
package im.tupu.tupu.ui.activity.tupu;

class ChoicenessRemoveRefreshTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    private ChoicenessRemoveTask parent;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoicenessRemoveRefreshTask(ChoicenessRemoveTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.notifyAdapter();
    }
}
