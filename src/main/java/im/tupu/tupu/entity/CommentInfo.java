/*
 * Models one comment on a picture: its text, creation time and id, the author in user, a second
 * user in toUser, and the post it belongs to. All fields are set and read directly, with no
 * validation.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * 描述: 图片的评论
 */
public class CommentInfo implements Serializable {

    private String comment; //评论详情
    private String created; //该评论发布时间
    private int id;           // 评论ID
    private UserInfo user; //评论用户对象
    /**
     * Separate from user, which holds the comment's author.
     */
    private UserInfo toUser;
    private PostsInfo post;


    public String getComment() {
        return comment;
    }

    public String getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public PostsInfo getPost() {
        return post;
    }

    public UserInfo getToUser() {
        return toUser;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPost(PostsInfo post) {
        this.post = post;
    }

    public void setToUser(UserInfo toUser) {
        this.toUser = toUser;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }


    @Override
    public String toString() {
        // Prints the nested user, toUser and post through their own toString, and any null
        // reference shows as the word null.
        return "CommentInfo{" +
                "comment='" + comment + '\'' +
                ", created='" + created + '\'' +
                ", id=" + id +
                ", user=" + user +
                ", toUser=" + toUser +
                ", post=" + post +
                '}';
    }
}
