/*
 * Wraps the single user of the WeChat sign-in reply. The field starts unset, so callers test
 * getUser for null to detect a failed sign-in.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.UserInfo;

/**
 * Reply to the WeChat sign-in: the app's user for that WeChat account. A missing user means the
 * sign-in failed.
 */
public class WeChatLoginUserDTO {

    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "WeChatLoginUserDTO{" +
                "user=" + user +
                '}';
    }
}
