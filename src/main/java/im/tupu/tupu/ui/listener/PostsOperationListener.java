package im.tupu.tupu.ui.listener;

import im.tupu.tupu.entity.PostsInfo;

/**
 * 评论操作列表
 *
 */
public interface PostsOperationListener {


    /**
     * 删除评论
     * @param entity
     */
    void onPostsDelete(PostsInfo entity);

    /**
     * 编辑评论
     * @param entity
     */
    void onPostsEdit(PostsInfo entity);


    /**
     * 分享评论
     * @param entity
     */
    void onPostsShare(PostsInfo entity);

    /**
     * 点赞评论
     * @param entity
     */
    void onPostsLike(PostsInfo entity);

}
