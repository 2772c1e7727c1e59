/*
 * Holds one page of the picture sets the user liked, plus paging info for fetching more. The
 * accessors keep the list reference they are given.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.PaginationInfo;
import im.tupu.tupu.entity.PostsInfo;

import java.util.List;

/**
 * 我的喜欢 列表类
 *
 */
public class MyLikesDTO {

    /**
     * 喜欢的图片集列表
     */
    private List<PostsInfo> liked_posts;

    /**
     * 更多
     */
    private PaginationInfo pagination;


    /**
     * Returns null until setLiked_posts is called, because the field has no default value.
     */
    public List<PostsInfo> getLiked_posts() {
        return liked_posts;
    }

    public PaginationInfo getPagination() {
        return pagination;
    }

    public void setLiked_posts(List<PostsInfo> liked_posts) {
        this.liked_posts = liked_posts;
    }

    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        return "MyLikesDTO{" +
                "liked_posts=" + liked_posts +
                ", pagination=" + pagination +
                '}';
    }
}
