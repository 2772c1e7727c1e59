/*
 * Click listener for AllPhotoActivity that sends the caption when the tv_send view is clicked;
 * clicks on views with any other id do nothing.
 */
package im.tupu.tupu.ui.activity.user;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class SendClickListener extends OnSingleClickListener {
    final AllPhotoActivity activity;

    SendClickListener(AllPhotoActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.tv_send:
                this.activity.sendCaption();
                break;
        }

	}
}
