/*
 * Describes one post: creation and last-update times kept as strings, the groups it sits in, its
 * likes and like count, the PhotosInfo it shows, the UserInfo who uploaded it, a uuid, a comment
 * count, and liked, picked and sticky flags. showWidth and showheight are stored apart from the
 * photo's own size. Two posts are equal when their integer ids match, so list lookups such as
 * contains or indexOf find a post by id even when its other fields differ.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;
import java.util.List;

public class PostsInfo implements Serializable {
    private String created;//创建时间
    private List<GroupInfo> groups;//所在活动/专辑
    private int id;//ID
    private List<LikeInfo> likes;//赞
    private PhotosInfo photo;//图片
    private String updated;//最后更新时间
    private UserInfo user;//上传用户
    private String uuid;//uuid
    /**
     * Only setShowWidth fills this. Nothing here derives it from photo.getWidth(), so it stays 0
     * until a caller sets it. The same holds for showheight.
     */
    private int showWidth;
    private int showheight;
    private int commentsCount;//评论数
    private boolean liked;//是否已点赞
    private boolean picked;//是否已精选
    private boolean sticky;// 是否已置顶
    /**
     * Kept apart from the likes list, so the count and likes.size() can differ. setLikesCount
     * leaves the list untouched, and setLikes leaves the count untouched.
     */
    private int likesCount;

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof PostsInfo)
            return this.getId() == ((PostsInfo)o).getId();
        return super.equals(o);
    }

    @Override
    public String toString() {
        return "PostsInfo{" +
                "created='" + created + '\'' +
                ", groups=" + groups +
                ", id=" + id +
                ", likes=" + likes +
                ", photo=" + photo +
                ", updated='" + updated + '\'' +
                ", user=" + user +
                ", uuid='" + uuid + '\'' +
                ", showWidth=" + showWidth +
                ", showheight=" + showheight +
                ", commentsCount=" + commentsCount +
                ", liked=" + liked +
                ", picked=" + picked +
                ", sticky=" + sticky +
                ", likesCount=" + likesCount +
                '}';
    }

    public boolean isPicked() {
        return picked;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getCreated() {
        return created;
    }

    public List<GroupInfo> getGroups() {
        return groups;
    }

    public int getId() {
        return id;
    }

    public List<LikeInfo> getLikes() {
        return likes;
    }

    public PhotosInfo getPhoto() {
        return photo;
    }

    public String getUpdated() {
        return updated;
    }

    public UserInfo getUser() {
        return user;
    }

    public String getUuid() {
        return uuid;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getShowWidth() {
        return showWidth;
    }

    public void setShowWidth(int showWidth) {
        this.showWidth = showWidth;
    }

    public int getShowheight() {
        return showheight;
    }

    public void setShowheight(int showheight) {
        this.showheight = showheight;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setGroups(List<GroupInfo> groups) {
        this.groups = groups;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikes(List<LikeInfo> likes) {
        this.likes = likes;
    }

    public void setPhoto(PhotosInfo photo) {
        this.photo = photo;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
