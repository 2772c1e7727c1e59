/*
 * Holds one page of likes on a picture set, used to show who liked it, plus paging info. It
 * implements Event so it can be passed where that type is expected, and both fields start as null.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.LikeInfo;
import im.tupu.tupu.entity.PaginationInfo;

import io.galvafen.library.core.event.Event;

import java.util.List;

/**
 * 图片集点赞集合
 * 已点赞用户集合展示
 */
public class
        PhotoLikesDTO implements Event {


    /**
     * 图片集点赞集合
     */
    private List<LikeInfo> likes;

    /**
     * 更多
     */
    private PaginationInfo pagination;


    public List<LikeInfo> getLikes() {
        return likes;
    }

    public PaginationInfo getPagination() {
        return pagination;
    }

    public void setLikes(List<LikeInfo> likes) {
        this.likes = likes;
    }

    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }
}
