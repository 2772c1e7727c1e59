/*
 * Bundles what an album page shows: the album itself, its championship ranking, its picture sets
 * and most-liked sets, paging info, recent membership changes, and whether the current user
 * administers the group. Each getter and setter pair reads or writes one field directly. Reference
 * fields stay null and admin stays false until they are set. It implements Event, so the whole
 * bundle can be passed wherever that type is expected.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.ChampionshipInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PaginationInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.RecentMemebershipChangesInfo;

import io.galvafen.library.core.event.Event;

import java.util.List;

/***
 * 专辑列表附加相关信息
 */
public class AblumPhotoDTO  implements Event {


    /**
     * 所属专辑信息
     */
    private GroupInfo group;

    /**
     * 专辑群图片冠亚军列表
     */
    private ChampionshipInfo championship;

    /**
     * 专辑群图片列表
     */
    private List<PostsInfo> posts;

    /**
     * 专辑下最受欢迎的图片集
     */
    private List<PostsInfo> mostLikedPosts;

    /**
     * 附加相关分页信息
     */
    private PaginationInfo pagination;


    /**
     * 本地推送信息
     */
    private RecentMemebershipChangesInfo recentMembershipChanges;

    /**
     * 是否组的管理员
     */
    private boolean admin;

    /**
     * 所属专辑信息
     * @return
     */
    public GroupInfo getGroup() {
        return group;
    }
    /**
     * 专辑群图片冠亚军列表
     * @return
     */
    public ChampionshipInfo getChampionship() {
        return championship;
    }
    /**
     * 专辑下最受欢迎的图片集
     */
    public List<PostsInfo> getMostLikedPosts() {
        return mostLikedPosts;
    }

    /**
     * 专辑群图片列表
     * @return
     */
    public List<PostsInfo> getPosts() {
        // Returns the same list that was passed to setPosts, so adding to it also changes this
        // object's contents.
        return posts;
    }

    /**
     * 附加相关分页信息
     * @return
     */
    public PaginationInfo getPagination() {
        return pagination;
    }

    /**
     * 本地推送信息
     * @return
     */
    public RecentMemebershipChangesInfo getRecentMemebershipChanges() {
        // The getter and setter spell the name as Memebership while the field uses Membership, so
        // callers must use the accessor names exactly as written.
        return recentMembershipChanges;
    }

    /**
     * 本地推送信息
     * @param recentMembershipChanges
     */
    public void setRecentMemebershipChanges(RecentMemebershipChangesInfo recentMembershipChanges) {
        this.recentMembershipChanges = recentMembershipChanges;
    }

    /***
     * 是否组的管理员
     * @param admin
     */
    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /***
     * 是否组的管理员
     * @return
     */
    public boolean isAdmin() {
        // Returns false when setAdmin was never called, because a primitive boolean field starts
        // as false, so callers cannot tell an unset value from not-admin.
        return admin;
    }

    /**
     * 所属专辑信息
     * @param group
     */
    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    /**
     * 专辑群图片冠亚军列表
     * @param championship
     */
    public void setChampionship(ChampionshipInfo championship) {
        this.championship = championship;
    }

    /**
     * 专辑下最受欢迎的图片集
     * @param mostLikedPosts
     */
    public void setMostLikedPosts(List<PostsInfo> mostLikedPosts) {
        this.mostLikedPosts = mostLikedPosts;
    }

    /**
     * 专辑群图片列表
     * @param posts
     */
    public void setPosts(List<PostsInfo> posts) {
        this.posts = posts;
    }

    /**
     * 附加相关分页信息
     * @param pagination
     */
    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // Starts the output at championship and labels the membership changes as
        // recent_memebership_changes; group is not among the printed fields.
        return "AblumPhotoDTO{" +
                "championship=" + championship +
                ", mostLikedPosts=" + mostLikedPosts +
                ", pagination=" + pagination +
                ", posts=" + posts +
                ", recent_memebership_changes=" + recentMembershipChanges +
                ", admin=" + admin +
                '}';
    }
}
