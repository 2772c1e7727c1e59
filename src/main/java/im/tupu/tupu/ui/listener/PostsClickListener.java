package im.tupu.tupu.ui.listener;

import im.tupu.tupu.entity.PostsInfo;

/**
 * 评论点击
 *
 */
public interface PostsClickListener {

    /**
     * 评论点击
     *
     * @param entity
     */
    void onPostsClicked(PostsInfo entity);

}
