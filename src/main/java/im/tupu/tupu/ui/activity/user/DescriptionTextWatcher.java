/*
 * Watches the photo description field in AllPhotoActivity. It switches the hint and font size
 * depending on whether the field is empty. When the field's height changes, it schedules the
 * activity's keyboard task.
 */
package im.tupu.tupu.ui.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import im.tupu.tupu.R;

import io.galvafen.library.util.Tasks;

class DescriptionTextWatcher implements TextWatcher {
    final AllPhotoActivity activity;

    DescriptionTextWatcher(AllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
 
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	
    	// Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel sizes from the dimens are
    	// applied as they are. An empty field gets the hint and the larger font_18; any text
    	// switches to font_13.
    	if(TextUtils.isEmpty(activity.messageEditText.getText().toString())){
    		activity.messageEditText.setHint("填写照片说明");
    		activity.messageEditText.setTextSize(0, activity.getResources().getDimensionPixelSize(R.dimen.font_18));
    		
    	} else {
    		activity.messageEditText.setTextSize(0, activity.getResources().getDimensionPixelSize(R.dimen.font_13));
    	}
    	// defaultTab holds the last measured height of the field. When the height differs, for
    	// example because the text wrapped to a new line, it is stored and showKeyboardTask is
    	// posted 20 ms later.
    	if (activity.defaultTab != activity.messageEditText.getHeight()) {

			activity.defaultTab = activity.messageEditText.getHeight();
			Tasks.handler().postDelayed(activity.showKeyboardTask, 20);
		}
    }
}
