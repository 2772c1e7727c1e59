/*
 * Holds an album's member listing: the full member list, a blacklist, the album, paging info, and
 * two flags for the current user's admin and muted state. The getters and setters read and write
 * the fields directly. It is Serializable, and writing it out that way also requires each list and
 * entity it refers to to be serializable.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PaginationInfo;
import im.tupu.tupu.entity.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑人员DTO
 *
 */
public class GroupsUsersDTO implements Serializable {

    /**
     * 当前用户是否是专辑管理员
     */
    private boolean admin;

    /**
     * 是否禁止当前用户发言
     */
    private boolean muted;

    /**
     * 所有成员列表
     */
    private List<UserInfo> users;

    /**
     * 黑名单列表
     */
    private List<UserInfo> blacklist;

    /**
     * 专辑
     */
    private GroupInfo group;

    /**
     * 更多
     */
    private PaginationInfo pagination;


    /**
     * 黑名单列表
     * @return
     */
    public List<UserInfo> getBlacklist() {
        // Returns the list reference that setBlacklist stored, or null if none was set.
        return blacklist;
    }

    /**
     * 专辑
     * @return
     */
    public GroupInfo getGroup() {
        return group;
    }

    /**
     * 更多
     * @return
     */
    public PaginationInfo getPagination() {
        return pagination;
    }

    /**
     * Alias of getPagination: both return the same pagination field, so either name sees a value
     * set through setPagination or setPaginationInfo.
     */
    public PaginationInfo getPaginationInfo() {
        return pagination;
    }

    /**
     * 所有成员列表
     * @return
     */
    public List<UserInfo> getUsers() {
        return users;
    }

    /**
     * 当前用户是否是专辑管理员
     * @return
     */
    public boolean isAdmin() {
        // Both primitive flags start as false, so an admin or muted value that was never set reads
        // as not admin and not muted.
        return admin;
    }

    /**
     * 是否禁止当前用户发言
     * @return
     */
    public boolean isMuted() {
        return muted;
    }

    /**
     * 当前用户是否是专辑管理员
     * @param admin
     */
    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * 黑名单列表
     * @param blacklist
     */
    public void setBlacklist(List<UserInfo> blacklist) {
        this.blacklist = blacklist;
    }

    /**
     * 专辑
     * @param group
     */
    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    /**
     * 是否禁止当前用户发言
     * @param muted
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * 更多
     * @param pagination
     */
    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    /**
     * Writes the same field as setPagination, so whichever of the two is called last wins.
     */
    public void setPaginationInfo(PaginationInfo paginationInfo) {
        this.pagination = paginationInfo;
    }

    /**
     * 所有成员列表
     * @param users
     */
    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        return "GroupsUsersDTO{" +
                "admin=" + admin +
                ", muted=" + muted +
                ", users=" + users +
                ", blacklist=" + blacklist +
                ", group=" + group +
                ", pagination=" + pagination +
                '}';
    }
}
