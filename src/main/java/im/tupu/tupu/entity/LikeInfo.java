/*
 * Records one like on a picture: when it happened, its id, the liked post's id and the user who
 * liked it. It refers to the post only by postId, whereas EventsLikeInfo carries the whole post
 * object.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * 描述:图片被喜欢的信息
 */
public class LikeInfo implements Serializable {

    private String created;         //点击喜欢的时间
    private int id;                   //点击喜欢的ID
    /**
     * A plain int that stays 0 when never set.
     */
    private int postId;   //点击喜欢的图片ID
    private UserInfo user;            //点击喜欢的用户

    public String getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public int getPostId() {
        return postId;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
    @Override
    public String toString() {
        return "LikeInfo{" +
                "created='" + created + '\'' +
                ", id=" + id +
                ", postId=" + postId +
                ", user=" + user +
                '}';
    }
}
