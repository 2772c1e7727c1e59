/*
 * Single-click listener for the owner PhotosFragment that calls submitCaption when the clicked
 * view has id tv_send. Clicks on any other view are ignored.
 */
package im.tupu.tupu.ui.fragment;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class SendClickListener extends OnSingleClickListener {

    final PhotosFragment owner;

    SendClickListener(PhotosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View v) {

        switch (v.getId()) {
            // 发送评论
            case R.id.tv_send:
                owner.submitCaption();
                break;

        }
    }

}
