/*
 * Holds the details of a single picture set in one field, which starts as null.
 */
package im.tupu.tupu.dto;

import im.tupu.tupu.entity.PostsInfo;

/**
 * 图片集详情DTO
 *
 */
public class PhotoDTO {

    private PostsInfo post;

    public PostsInfo getPost() {
        return post;
    }

    public void setPost(PostsInfo post) {
        this.post = post;
    }
}
