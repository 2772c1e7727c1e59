/*
 * Describes one entry in an album's earliest-members list, pairing a user with counts, a name, a
 * type, timestamps and a uuid. Gson maps the two count fields from snake_case keys and matches the
 * rest by field name. The single-argument constructor lets code build an entry from a user alone.
 */
package im.tupu.tupu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 描述: 最先参与该专辑的用户
 */
public class EarliestMemberInfo implements Serializable {

    private String created;
    private int id;
    /**
     * Read from the JSON key members_count, and stays 0 when the key is missing.
     */
    @SerializedName("members_count")
    private int membersCount;
    private String name;
    /**
     * Read from the key posts_count in the same way as membersCount.
     */
    @SerializedName("posts_count")
    private int postsCount;
    private String type;
    private String updated;
    private String uuid;
    private UserInfo user;

    public EarliestMemberInfo() {
    }

    /**
     * Sets only user. id and both counts stay 0 and every string stays null, so the entry carries
     * no other details until its setters run.
     */
    public EarliestMemberInfo(UserInfo user) {
        this.user = user;
    }

    public String getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public String getName() {
        return name;
    }

    public int getPostsCount() {
        return postsCount;
    }


    public String getType() {
        return type;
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

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostsCount(int postsCount) {
        this.postsCount = postsCount;
    }

    public void setType(String type) {
        this.type = type;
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

    @Override
    public String toString() {
        // Prints user last, through UserInfo's toString, after all the scalar fields.
        return "EarliestMemberInfo{" +
                "created='" + created + '\'' +
                ", id=" + id +
                ", membersCount=" + membersCount +
                ", name='" + name + '\'' +
                ", postsCount=" + postsCount +
                ", type='" + type + '\'' +
                ", updated='" + updated + '\'' +
                ", uuid='" + uuid + '\'' +
                ", user=" + user +
                '}';
    }
}
