/*
 * Splits posts into rows whose photos share one height. Everything follows from the screen width
 * and the spacing taken at construction. fillHeight finds the common height at which a row's
 * photos span the width, and buildPhotoList closes a row as soon as that height drops to rowHeight
 * or below. layoutRow writes rounded sizes into each PostsInfo, so the posts themselves are
 * changed.
 */
package im.tupu.tupu.util;

import android.content.Context;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.PhotosInfo;
import im.tupu.tupu.entity.PostsInfo;

import io.galvafen.library.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays posts out in the rows of the photo grids: each row (a PhotoListDTO) holds posts of one
 * height that, with a spacing gap left of every photo and at the row's end, fill the screen width.
 * The size of each photo goes into the post's showWidth and showheight.
 */
public class PhotoLayoutCalculator {

    private final int width;
    private final int spacing;
    /** A row is closed once its photos, scaled to fill the width, are this tall or less. */
    private final int rowHeight;

    public PhotoLayoutCalculator(Context context) {
        width = AndroidUtils.getScreenWidth(context);
        spacing = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        // three square photos to a row
        rowHeight = (width - spacing * 4) / 3;
    }

    /**
     * One post to a row, each photo as wide as the row allows.
     */
    public List<PhotoListDTO> toPhotoDtos(List<PostsInfo> posts) {
        List<PhotoListDTO> rows = new ArrayList<>();
        for (PostsInfo post : posts) {
            List<PostsInfo> row = new ArrayList<>();
            row.add(post);
            // A lone photo fills the width minus two gaps whatever its shape: at width 1080 and
            // spacing 36, a square comes out 1008 by 1008.
            rows.add(layoutRow(row, fillHeight(row), true));
        }
        return rows;
    }

    /**
     * Posts in order, as many to a row as fit at about rowHeight. The last row may fall short:
     * while more pages follow (hasNext) it keeps rowHeight, as it is laid out again with the next
     * page; on the last page it is stretched to the full width, at most twice rowHeight tall.
     */
    public List<PhotoListDTO> buildPhotoList(List<PostsInfo> posts, boolean hasNext) {
        List<PhotoListDTO> rows = new ArrayList<>();
        List<PostsInfo> row = new ArrayList<>();
        for (PostsInfo post : posts) {
            row.add(post);
            float height = fillHeight(row);
            if (height <= rowHeight) {
                rows.add(layoutRow(row, height, true));
                // A new list is needed because the finished row's list goes into its PhotoListDTO
                // as it is. At rowHeight 312, squares give 1008, then 486, then 312, so three of
                // them close a row. Photos of ratio 2 give 504, then 243, so two close it, each
                // 486 by 243.
                row = new ArrayList<>();
            }
        }
        if (!row.isEmpty()) {
            if (hasNext) {
                rows.add(layoutRow(row, rowHeight, false));
            } else {
                float height = fillHeight(row);
                // With width 1080 and spacing 36, a lone leftover square would be 1008 tall. It is
                // therefore capped at 624 and not stretched. Two leftover squares come to 486 and
                // do fill the row.
                rows.add(layoutRow(row, Math.min(height, rowHeight * 2), height <= rowHeight * 2));
            }
        }
        return rows;
    }

    /** The height at which the row's photos fill the width. */
    private float fillHeight(List<PostsInfo> row) {
        float ratios = 0;
        for (PostsInfo post : row) {
            ratios += ratioOf(post);
        }
        // The integer pixels left after n + 1 gaps, divided by the summed ratios. Rows passed here
        // are never empty and every ratio is positive, so the divisor is always above zero.
        return (width - spacing * (row.size() + 1)) / ratios;
    }

    /** Width over height; a photo of unknown size counts as square. */
    private static float ratioOf(PostsInfo post) {
        PhotosInfo photo = post.getPhoto();
        if (photo == null || photo.getWidth() <= 0 || photo.getHeight() <= 0) {
            return 1f;
        }
        return (float) photo.getWidth() / photo.getHeight();
    }

    /**
     * Sizes every photo of the row at the given height. When fill is set the last photo also takes
     * the pixels lost to rounding, so the row ends exactly at the width.
     */
    private PhotoListDTO layoutRow(List<PostsInfo> row, float height, boolean fill) {
        int used = spacing;
        for (PostsInfo post : row) {
            post.setShowheight(Math.round(height));
            post.setShowWidth(Math.round(ratioOf(post) * height));
            used += spacing + post.getShowWidth();
        }
        if (fill) {
            PostsInfo last = row.get(row.size() - 1);
            // used counts the leading gap plus one gap and one width per photo. If that comes to
            // 1079, the last photo grows by 1 pixel; a total over the width narrows it instead.
            last.setShowWidth(last.getShowWidth() + width - used);
        }
        PhotoListDTO dto = new PhotoListDTO();
        dto.setList(row);
        return dto;
    }
}
