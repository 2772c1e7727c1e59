/*
 * Dispatches single clicks on BestPrizeActivity by view id. The user-info action opens the
 * championship winner's profile within the championship's group and passes the activity's isAdmin
 * flag. The two share rows send championshipInfo through the same ShareHelper method and differ
 * only in the platform name. A click on any other id matches no case and does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.R;

import im.tupu.tupu.util.AlbumUtils;

import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class BestPrizeClickListener extends OnSingleClickListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    BestPrizeActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    BestPrizeClickListener(BestPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.action_user_info:
                AlbumUtils.openUserInfo(activity, activity.championshipInfo.getWinner(), activity.championshipInfo.getGroup(), activity.isAdmin);
                break;
            case R.id.ll_wechat:
                // Wechat.NAME and WechatMoments.NAME select the ShareSDK platform; both rows call
                // shareChampionToWechat.
                ShareHelper.shareChampionToWechat(activity, activity.championshipInfo, Wechat.NAME);
                break;
            case R.id.ll_moments:
                ShareHelper.shareChampionToWechat(activity, activity.championshipInfo, WechatMoments.NAME);
                break;
        }
    }
}
