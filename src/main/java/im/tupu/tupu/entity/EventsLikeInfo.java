/*
 * Describes a like event carrying the whole PostsInfo that was liked and the user who liked it,
 * plus its id and time. Unlike LikeInfo, it holds the post object rather than only its id.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * 描述:   描述喜欢动态的事件
 */
public class EventsLikeInfo implements Serializable {

    private String created; //喜欢发生的时间
    private int id;           //相关喜欢的id
    private PostsInfo post;   //喜欢相关的图片
    private UserInfo user;    //点击喜欢时用户的信息

    public String getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public PostsInfo getPost() {
        return post;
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

    public void setPost(PostsInfo post) {
        this.post = post;
    }

    /**
     * The class defines no toString, so printing it gives Object's default class name and hash.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }
}
