/*
 * A runnable that replaces the activity's member list with the album's earliest members and
 * redraws the avatars; if that list is empty, the current members stay as they are instead of
 * being cleared.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.CollectionUtils;

/*package*/ class EarliestMembersRefresher implements Runnable {
	
	final AblumActivity activity;
	
	/*package*/EarliestMembersRefresher(final AblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (CollectionUtils.isNotEmpty(activity.groupInfo.getEarliestMembers())) {
			activity.members.clear();
			activity.members.addAll(activity.groupInfo.getEarliestMembers());
			activity.updateMemberAvatars(activity.members);
		}
	}

}
