/*
 * Holds one page of the user's own picture sets with the paging info for loading more. The
 * accessors store and return references unchanged, and both fields start as null.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.PaginationInfo;
import im.tupu.tupu.entity.PostsInfo;

import java.util.List;

/**
 * 我的中->我的照片
 *
 */
public class MyPhotosDTO {

    /**
     * 分页信息
     */
    private PaginationInfo pagination;

    /**
     * 个人的图片信息集合
     */
    private List<PostsInfo> posts;

    public PaginationInfo getPagination() {
        return pagination;
    }

    public List<PostsInfo> getPosts() {
        return posts;
    }

    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    public void setPosts(List<PostsInfo> posts) {
        this.posts = posts;
    }
}
