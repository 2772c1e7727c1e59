/*
 * Read-only entry of the member preview list. With no setters and no constructor arguments, its
 * fields are set only by reflective JSON parsing. A missing key leaves id at 0 and the strings
 * null.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * 描述: 删除成员时预览的成员, one entry of the member preview list; the field names are the JSON
 * keys of a user.
 */
public class PreviewMember implements Serializable {

    private int id;
    private String uuid;
    private String nickname;
    private String headimgurl;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    @Override
    public String toString() {
        return "PreviewMember{" +
                "id=" + id +
                ", uuid='" + uuid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                '}';
    }
}
