/*
 * Holds the details behind one notification, with a slot for each kind: championship, comment,
 * album, like, post and user. Each slot is an independent field that may stay null, and nothing
 * here enforces which ones are filled.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * 描述：消息提醒的具体数据
 */
public class MessageData implements Serializable {

    private ChampionshipInfo championship;  //描述锦标赛事件的相关信息
    private CommentInfo comment;                  //图片的评论
    private GroupInfo group;  //相关的专辑
    private GroupInfo groups;  //相关的专辑
    private EventsLikeInfo like;       //描述喜欢动态的事件
    private PostsInfo post;               //新建动态的相关信息
    private UserInfo user;               //新增关注者的相关信息

    public ChampionshipInfo getChampionship() {
        return championship;
    }

    public CommentInfo getComment() {
        return comment;
    }

    public GroupInfo getGroup() {
        return group;
    }

    public EventsLikeInfo getLike() {
        return like;
    }

    public PostsInfo getPost() {
        return post;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setChampionship(ChampionshipInfo championship) {
        this.championship = championship;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    public void setLike(EventsLikeInfo like) {
        this.like = like;
    }

    public void setPost(PostsInfo post) {
        this.post = post;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Prints every slot, including groups, each through its own toString, so an empty slot
        // shows as null.
        return "MessageData{" +
                "group=" + group +
                ", groups=" + groups +
                ", post=" + post +
                ", like=" + like +
                ", user=" + user +
                ", championship=" + championship +
                ", comment=" + comment +
                '}';
    }
}
