package im.tupu.tupu.ui.listener;

import android.view.View;

import im.tupu.tupu.entity.UserInfo;

/**
 * 用户操作点击事件
 */
public interface UserActionListener {

    /** 用户操作点击 */
    void onUserItemClick(int position);

    /** 用户点击视图 */
    void onUserItemViewClick(int type, View view);

    /** 用户选择回调 */
    void onUserSelected(UserInfo info);

    /** 用户长按 */
    void onUserItemLongClick(int position);

}
