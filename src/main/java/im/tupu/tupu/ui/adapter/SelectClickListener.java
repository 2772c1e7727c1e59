/*
 * Toggles a photo in the adapter's selectedPosts, which is capped at maxSelect. Selecting appends
 * the post and labels the checkmark with the new count, which is its 1-based order; at the cap a
 * reminder dialog is shown instead. Deselecting refreshes the whole list so later picks renumber:
 * deselecting the 2nd of 3 makes the 3rd show 2.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.ui.dialog.ReminderDialog;

class SelectClickListener implements View.OnClickListener {

	final PhotoGroupHolder holder;
	final TextView checkView;
	final PostsInfo info;

	SelectClickListener(PhotoGroupHolder holder, TextView checkView, PostsInfo info) {
		this.holder = holder;
		this.checkView = checkView;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (checkView.isSelected()) {
			checkView.setSelected(false);
			holder.adapter.selectedPosts.remove(info);
			holder.adapter.notifyDataSetChanged();
		} else {
			if (holder.adapter.selectedPosts.size() < holder.adapter.maxSelect) {
				checkView.setSelected(true);
				holder.adapter.selectedPosts.add(info);
				checkView.setText(holder.adapter.selectedPosts.size() + "");
			} else {
				AlbumUtils.showReminderWithListener(holder.adapter.context,
						holder.adapter.context.getString(R.string.joint_photo_max_hint),
						(ReminderDialog.SureListener) null);
			}
		}
	}
}
