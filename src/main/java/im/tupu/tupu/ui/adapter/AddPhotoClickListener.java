/*
 * Opens the multi-image picker when the add-photo row is tapped, then plays a slide-from-bottom
 * transition. The picker starts from the activity given to the adapter's setActivity, and nothing
 * happens while that is null. The transition is applied to the activity passed to the adapter's
 * constructor.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;
import im.tupu.tupu.bean.Constants;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

import java.util.ArrayList;

class AddPhotoClickListener extends OnSingleClickListener {
    final AddPhotoHolder holder;

    AddPhotoClickListener(AddPhotoHolder holder){
        this.holder = holder;
    }

  @Override
  public void onSingleClick(View view) {
      if (holder.adapter.activity != null) {
          AlbumUtils.pickImages(holder.adapter.activity, "42", Constants.MODE_MULTI, new ArrayList<String>());
          holder.adapter.owner.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
      }
  }
};
