/*
 * Holds the result of an album list request: a general album list, paging info, and two further
 * album lists. The field comments describe those two as the albums the user was invited to join
 * and the user's own albums. The getters and setters read and write these fields directly and keep
 * the caller's list references, so a list changed after it was set is also seen through the
 * getter.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PaginationInfo;

import java.util.List;

/**
 * 专辑列表请求返回附加数据
 *
 */
public class AblumListDTO {

    /**
     * 专辑列表
     */
    private List<GroupInfo> groups;

    /**
     * 更多
     */
    private PaginationInfo pagination;

    /**
     * 被邀请加入的
     */
    private List<GroupInfo> postedGroups;

    /**
     * 我的
     */
    private List<GroupInfo> personalGroups;

    /**
     * 专辑列表
     * @return
     */
    public List<GroupInfo> getGroups() {
        // Stays null unless setGroups is called, because no field in this class is given a default
        // value.
        return groups;
    }

    /**
     * 更多
     * @return
     */
    public PaginationInfo getPagination() {
        return pagination;
    }

    /**
     * 我的
     * @return
     */
    public List<GroupInfo> getPersonalGroups() {
        return personalGroups;
    }

    /**
     * 被邀请加入的
     * @return
     */
    public List<GroupInfo> getPostedGroups() {
        return postedGroups;
    }

    /**
     * 专辑列表
     * @param groups
     */
    public void setGroups(List<GroupInfo> groups) {
        this.groups = groups;
    }

    /**
     * 更多
     * @param pagination
     */
    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    /**
     * 我的
     * @param personalGroups
     */
    public void setPersonalGroups(List<GroupInfo> personalGroups) {
        this.personalGroups = personalGroups;
    }

    /**
     * 被邀请加入的
     * @param postedGroups
     */
    public void setPostedGroups(List<GroupInfo> postedGroups) {
        this.postedGroups = postedGroups;
    }

    @Override
    public String toString() {
        // Prints every field, and shows null for any list that was never set.
        return "AblumListDTO{" +
                "groups=" + groups +
                ", pagination=" + pagination +
                ", postedGroups=" + postedGroups +
                ", personalGroups=" + personalGroups +
                '}';
    }
}
