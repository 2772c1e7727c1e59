/*
 * Event object describing a data change, tagged by an UpdataType. Each constructor fills a
 * different subset of fields, and the rest keep Java defaults (0, false, null), so a reader must
 * know which fields go with which type before trusting a value. userInfo is never set by any
 * constructor, only through setUserInfo.
 */
package im.tupu.tupu.ui.event;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.enums.UpdataType;

import io.galvafen.library.core.event.Event;

/**
 * 是否更新数据
 */
public class UpdataEvent implements Event {

    /** 群组ID */
    private int groupId;
    /** 用户ID */
    private int userId;
    /** 删除图片 */
    private boolean isDeletePhoto = false;
    /** 更新类型 */
    private UpdataType type;
    /** 评论信息 */
    private PostsInfo postsInfo;
    /** 评论数 */
    private int commentCount;
    /** 群组实体 */
    private GroupInfo groupInfo;
    /** 位置 */
    private int index;
    /** 更新在live */
    private String live;
    /** 用户信息 */
    private UserInfo userInfo;

    /**
     * Fills group, user and type only; postsInfo, groupInfo, live and userInfo stay null, and
     * isDeletePhoto stays false.
     */
    public UpdataEvent(int groupId, int userId, UpdataType type) {
        this.groupId = groupId;
        this.userId = userId;
        this.type = type;
    }


    /**
     * 删除图片属性
     *
     * @param groupId
     * @param userId
     * @param isDeletePhoto
     * @param type
     */
    public UpdataEvent(int groupId, int userId, boolean isDeletePhoto, UpdataType type) {
        this.groupId = groupId;
        this.userId = userId;
        this.type = type;
        // Apart from setDeletePhoto, only this constructor and the boolean-only one can make
        // isDeletePhoto true.
        this.isDeletePhoto = isDeletePhoto;
    }

    /**
     * Carries a comment count with the post. groupInfo stays null here, so readers have only the
     * integer groupId to find the group.
     */
    public UpdataEvent(int groupId, PostsInfo postsInfo, int commentCount, UpdataType type) {
        this.groupId = groupId;
        this.postsInfo = postsInfo;
        this.commentCount = commentCount;
        this.type = type;
    }

    /**
     * Adds an index, which every other constructor leaves at 0, so an index of 0 cannot be told
     * apart from no index.
     */
    public UpdataEvent(GroupInfo groupInfo, PostsInfo postsInfo, int index, UpdataType type) {
        this.groupInfo = groupInfo;
        this.postsInfo = postsInfo;
        this.type = type;
        this.index = index;
    }

    public UpdataEvent(GroupInfo groupInfo, PostsInfo postsInfo, UpdataType type) {
        this.groupInfo = groupInfo;
        this.postsInfo = postsInfo;
        this.type = type;
    }

    public UpdataEvent(GroupInfo groupInfo, UpdataType type) {
        this.groupInfo = groupInfo;
        this.type = type;
    }


    /**
     * live is set only here or through setLive; every other constructor leaves it null.
     */
    public UpdataEvent(GroupInfo groupInfo, String live, UpdataType type) {
        this.groupInfo = groupInfo;
        this.live = live;
        this.type = type;
    }

    /**
     * Sets only the delete flag and leaves type null, so a switch on getType would throw
     * NullPointerException unless it checks for null first.
     */
    public UpdataEvent(boolean isDeletePhoto) {
        this.isDeletePhoto = isDeletePhoto;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getGroupId() {
        return groupId;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public int getIndex() {
        return index;
    }

    public String getLive() {
        return live;
    }

    public PostsInfo getPostsInfo() {
        return postsInfo;
    }

    public UpdataType getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isDeletePhoto() {
        return isDeletePhoto;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDeletePhoto(boolean deletePhoto) {
        isDeletePhoto = deletePhoto;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setPostsInfo(PostsInfo postsInfo) {
        this.postsInfo = postsInfo;
    }

    public void setType(UpdataType type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
