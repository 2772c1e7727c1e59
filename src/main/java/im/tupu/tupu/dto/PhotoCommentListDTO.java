/*
 * Holds one page of comments on a picture set plus paging info. It is a Serializable holder whose
 * accessors store and return the references unchanged.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.CommentInfo;
import im.tupu.tupu.entity.PaginationInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 图片集评论列表
 *
 */
public class PhotoCommentListDTO implements Serializable{

    /**
     * 图片集评论列表
     */
    private List<CommentInfo> comments;

    /**
     * 更多
     */
    private PaginationInfo pagination;

    public List<CommentInfo> getComments() {
        return comments;
    }

    public PaginationInfo getPagination() {
        return pagination;
    }

    public void setComments(List<CommentInfo> comments) {
        this.comments = comments;
    }

    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // Prints the comment list and the paging info; each shows as null if it was never set.
        return "PhotoCommentListDTO{" +
                "comments=" + comments +
                ", pagination=" + pagination +
                '}';
    }
}
