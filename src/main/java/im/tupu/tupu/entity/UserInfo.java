/*
 * Profile record for one user: a numeric id and a uuid, nickname, avatar URL, city and province, a
 * sex code, counts of posts, groups, championships and likes, an inGroup GroupInfo with a post
 * count for it, and a userInGroup flag. Every member is a plain getter, setter or toString, so
 * counts are stored as given and never recomputed. Being Serializable, it writes inGroup along
 * with it, and that requires GroupInfo to be serializable.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * All the counts are ints that start at 0. A 0 can mean none or not filled in, since nothing
     * records which fields were set. Setters accept any int, negatives included.
     */
    private int championshipsCount;//我赢得的冠军数
    private String city;//城市
    private int groupsCount;//我上传到专辑的图片数
    private String headimgurl;//头像地址
    /**
     * equals is not overridden here, so two UserInfo objects are equal only when they are the same
     * reference. PostsInfo, by contrast, compares by id.
     */
    private int id;//ID
    private GroupInfo inGroup;//领队活动
    private int inGroupPostsCount;//活动的上传图片数
    private int joinedGroupsCount;//参与的活动数
    private int likedPostsCount;//收到赞的图片数
    private String nickname;//昵称
    private int personalGroupsCount;//专辑个数
    private int postsCount;//上传图片数
    private int postedGroupsCount;//上传专辑数
    private String uuid;//uuid
    /**
     * A bare int code with no constants defined for its values. 0 is also what an unset value
     * reads as.
     */
    private int sex;
    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * An ordinary field despite sitting below the province accessors. It defaults to false and is
     * read through isUserInGroup.
     */
    private boolean userInGroup;

    @Override
    public String toString() {
        // Prints all seventeen fields, though not in declaration order. inGroup is printed through
        // its own toString, or as null when unset.
        return "UserInfo{" +
                "championshipsCount=" + championshipsCount +
                ", city='" + city + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", id=" + id +
                ", joinedGroupsCount=" + joinedGroupsCount +
                ", likedPostsCount=" + likedPostsCount +
                ", nickname='" + nickname + '\'' +
                ", postedGroupsCount=" + postedGroupsCount +
                ", postsCount=" + postsCount +
                ", uuid='" + uuid + '\'' +
                ", sex=" + sex +
                ", inGroupPostsCount=" + inGroupPostsCount +
                ", inGroup=" + inGroup +
                ", userInGroup=" + userInGroup +
                ", personalGroupsCount=" + personalGroupsCount +
                ", groupsCount=" + groupsCount +
                ", province='" + province + '\'' +
                '}';
    }

    public int getChampionshipsCount() {
        return championshipsCount;
    }

    public int getInGroupPostsCount() {
        return inGroupPostsCount;
    }

    public String getCity() {
        return city;
    }

    public int getGroupsCount() {
        return groupsCount;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getId() {
        return id;
    }

    public GroupInfo getInGroup() {
        return inGroup;
    }

    public int getJoinedGroupsCount() {
        return joinedGroupsCount;
    }

    public int getLikedPostsCount() {
        return likedPostsCount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPersonalGroupsCount() {
        return personalGroupsCount;
    }

    public int getPostedGroupsCount() {
        return postedGroupsCount;
    }

    public int getPostsCount() {
        return postsCount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setChampionshipsCount(int championshipsCount) {
        this.championshipsCount = championshipsCount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGroupsCount(int groupsCount) {
        this.groupsCount = groupsCount;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInGroup(GroupInfo inGroup) {
        this.inGroup = inGroup;
    }

    public void setJoinedGroupsCount(int joinedGroupsCount) {
        this.joinedGroupsCount = joinedGroupsCount;
    }

    public void setLikedPostsCount(int likedPostsCount) {
        this.likedPostsCount = likedPostsCount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPersonalGroupsCount(int personalGroupsCount) {
        this.personalGroupsCount = personalGroupsCount;
    }

    public void setPostedGroupsCount(int postedGroupsCount) {
        this.postedGroupsCount = postedGroupsCount;
    }

    public void setPostsCount(int postsCount) {
        this.postsCount = postsCount;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setInGroupPostsCount(int inGroupPostsCount) {
        this.inGroupPostsCount = inGroupPostsCount;
    }

    public int getSex() {
        return sex;
    }

    public boolean isUserInGroup() {
        return userInGroup;
    }

    public void setUserInGroup(boolean userInGroup) {
        this.userInGroup = userInGroup;
    }
}
