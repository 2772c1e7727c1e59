/*
 * Receives the post whose delete button was tapped in a non-selectable photo list.
 */
package im.tupu.tupu.ui.adapter;

import im.tupu.tupu.entity.PostsInfo;

public interface PhotoSelectListener {

	void onPhotoClick(PostsInfo info);
}
