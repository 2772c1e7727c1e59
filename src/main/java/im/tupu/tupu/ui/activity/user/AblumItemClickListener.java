/*
 * Handles taps on the album tab's list in AllPhotoActivity. It opens the tapped album group either
 * as a personal album or as the current user's photos in that group, depending on the type
 * AlbumUtils reports.
 */
package im.tupu.tupu.ui.activity.user;

import android.view.View;
import android.widget.AdapterView;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;

class AblumItemClickListener extends OnSingleItemClickListener {
    final AllPhotoActivity activity;

    AblumItemClickListener(AllPhotoActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onSingleItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    	// Taps count only on tab 2. The first two list positions are not album rows, so position 2
    	// maps to albumGroups index 0. Positions past the last group are ignored: with 3 groups,
    	// only positions 2 to 4 act.
    	if(activity.currentTab ==2 && position > 1 && position < activity.albumGroups.size()+2){
    		 GroupInfo group = activity.albumGroups.get(position -2);
    		 if (AlbumUtils.getAblumType(group) == AblumType.PERSONAL_ABLUM) {
    			 AlbumUtils.openPersonalAblumDefault(activity, group);
             } else {
                UserInfo current = AppContext.getInstance().getCurrentUser();
                AlbumUtils.openUserPhotos(activity, current, group, false);
                
            }
	    }
    }
}
