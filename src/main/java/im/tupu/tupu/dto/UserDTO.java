/*
 * Holds the profile data shown in the user's own section: the basic user info, that user's
 * personal albums, and paging info for more albums. The accessors read and write the fields
 * directly. Any field that is never set stays null, and a list that is set is shared with the
 * caller.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PaginationInfo;
import im.tupu.tupu.entity.UserInfo;

import java.util.List;

/**
 *
 * 我的中各项个人信息主类
 */
public class UserDTO {



    /**
     * 用户基本信息
     */
    private UserInfo user;

    /**
     * 个人专辑列表
     */
    private List<GroupInfo> personalGroups;

    /**
     * 翻页信息
     */
    private PaginationInfo pagination;

    public PaginationInfo getPagination() {
        return pagination;
    }

    public List<GroupInfo> getPersonalGroups() {
        return personalGroups;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    public void setPersonalGroups(List<GroupInfo> personalGroups) {
        this.personalGroups = personalGroups;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "UserDTO{" +
                "user=" + user +
                ", personalGroups=" + personalGroups +
                ", pagination=" + pagination +
                '}';
    }
}
