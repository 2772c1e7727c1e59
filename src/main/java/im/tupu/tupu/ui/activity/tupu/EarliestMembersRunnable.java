/*
 * Refreshes the joint-photo screen's member views from the earliest members held in its album
 * info, when run.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * 加载最早的成员
 */
class EarliestMembersRunnable implements Runnable {
    final JointPhotoActivity activity;

    EarliestMembersRunnable(JointPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateMemberViews(activity.albumInfo.getEarliestMembers());
    }
}
