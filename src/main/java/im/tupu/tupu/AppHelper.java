/*
 * Hands a page of posts straight to the image manager held by the application singleton, which
 * builds the rows. The helper keeps no state of its own.
 */
package im.tupu.tupu;

import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.PostsInfo;

import java.util.List;

/**
 * The application's photo-list helper (AppContext.getPhotoListHelper): turns a page of posts into
 * grid rows with the application's PhotoLayoutCalculator.
 */
public class AppHelper {

    /**
     * The rows of the posts; hasNext says whether more pages follow (see
     * PhotoLayoutCalculator.buildPhotoList).
     */
    public List<PhotoListDTO> toPhotoList(List<PostsInfo> posts, boolean hasNext) {
        return AppContext.getInstance().getImageManager().buildPhotoList(posts, hasNext);
    }
}
