package im.tupu.tupu.ui.listener;

import im.tupu.tupu.entity.PostsInfo;

/**
 * 评论监听
 */
public interface PostsChangeListener {

    /**
     * 评论变化
     *
     * @param entity
     */
    void onPostsChanged(PostsInfo entity);

}
