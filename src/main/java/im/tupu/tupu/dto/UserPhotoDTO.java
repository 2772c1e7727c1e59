/*
 * Holds one page of a user's picture sets together with the album they belong to and paging info
 * for the next page. The accessors store and return references unchanged, and each field is null
 * until its setter runs.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PaginationInfo;
import im.tupu.tupu.entity.PostsInfo;

import java.util.List;

/**
 * 用户图片集响应类
 *
 */
public class UserPhotoDTO {

    /**
     * 翻页信息
     */
    private PaginationInfo pagination;

    /**
     * 图片集列表
     */
    private List<PostsInfo> posts;

    /**
     * 专辑信息
     */
    private GroupInfo group;

    /**
     * 翻页信息
     * @return
     */
    public PaginationInfo getPagination() {
        return pagination;
    }

    /**
     * 图片集列表
     * @return
     */
    public List<PostsInfo> getPosts() {
        return posts;
    }

    /**
     * 专辑信息
     * @return
     */
    public GroupInfo getGroup() {
        return group;
    }

    /**
     * 翻页信息
     * @param pagination
     */
    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    /**
     * 图片集列表
     * @param posts
     */
    public void setPosts(List<PostsInfo> posts) {
        this.posts = posts;
    }

    /**
     * 专辑信息
     * @param group
     */
    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    @Override
    public String toString() {
        // Prints pagination first, then posts and group, so a logged response shows the paging
        // state before the possibly long post list.
        return "UserPhotoDTO{" +
                "pagination=" + pagination +
                ", posts=" + posts +
                ", group=" + group +
                '}';
    }
}
