/*
 * Describes an album: its identity (id, uuid, name, type), member and post counts, timestamps, a
 * cover, a list of the earliest members, a list of the latest posts, one random post, and whether
 * the current user has subscribed. It is a plain data holder. The counts are stored as given and
 * are not derived from the lengths of the two lists.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 专辑信息
 */
public class GroupInfo implements Serializable {

    private CoverInfo cover;
    private String created;
    /**
     * The setter stores the caller's list reference, so later changes made through that list or
     * through getEarliestMembers show up in this object.
     */
    private List<EarliestMemberInfo> earliestMembers;
    private int id;
    private List<PostsInfo> latestPosts;
    /**
     * Kept as an opaque string that nothing here interprets.
     */
    private String live;
    /**
     * Taken from the source rather than counted here, so it can differ from the size of
     * earliestMembers.
     */
    private int membersCount;
    private String name;
    private int postsCount;
    private PostsInfo random;
    /**
     * Read through isSubscribed rather than a get method, following the usual boolean getter
     * convention.
     */
    private boolean subscribed;
    private String type;
    private String updated;
    private String uuid;


    public CoverInfo getCover() {
        return cover;
    }

    public String getCreated() {
        return created;
    }

    public List<EarliestMemberInfo> getEarliestMembers() {
        return earliestMembers;
    }

    public int getId() {
        return id;
    }

    public List<PostsInfo> getLatestPosts() {
        return latestPosts;
    }

    public String getLive() {
        return live;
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

    public PostsInfo getRandom() {
        return random;
    }

    public String getType() {
        return type;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setCover(CoverInfo cover) {
        this.cover = cover;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setEarliestMembers(List<EarliestMemberInfo> earliestMembers) {
        this.earliestMembers = earliestMembers;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatestPosts(List<PostsInfo> latestPosts) {
        this.latestPosts = latestPosts;
    }

    public void setLive(String live) {
        this.live = live;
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

    public void setRandom(PostsInfo random) {
        this.random = random;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Prints both lists through List.toString, which calls each element's toString, so a group
        // with many latest posts or members yields a long string.
        return "GroupInfo{" +
                "created='" + created + '\'' +
                ", id=" + id +
                ", membersCount=" + membersCount +
                ", name='" + name + '\'' +
                ", postsCount=" + postsCount +
                ", updated='" + updated + '\'' +
                ", uuid='" + uuid + '\'' +
                ", type='" + type + '\'' +
                ", live='" + live + '\'' +
                ", latestPosts=" + latestPosts +
                ", earliestMembers=" + earliestMembers +
                ", subscribed=" + subscribed +
                ", cover=" + cover +
                '}';
    }
}
