/*
 * Stores upload-queue images in tp_image. save upserts a TPImage keyed by img_uuid, readImage maps
 * a row back, and the finders feed the upload queue and album views. findNextImage picks one
 * unfinished image at a time. The requeue and reset methods move rows back to status 0 so that it
 * picks them again. Reads filter by the current user's uuid from AppContext; the bulk SQL updates
 * and delete3 do not.
 */
package im.tupu.tupu.db;

import android.content.ContentValues;
import android.database.Cursor;

import im.tupu.tupu.AppConstants;
import im.tupu.tupu.AppContext;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class ImageDao extends DbTable {

    private static ImageDao instance = null;
    private Logger logger = LoggerFactory.getLogger(ImageDao.class);

    private ImageDao() {
        super("tp_image");
    }

    public static ImageDao getInstance() {
        if (instance == null) {
            instance = new ImageDao();
        }
        return instance;
    }

    // 更新已有记录，不存在时插入
    public long save(TPImage image) {
        ContentValues values = new ContentValues();
        values.put("img_uuid", image.getImgUuid());
        values.put("user_uuid", image.getUserUuid());
        values.put("group_id", image.getGroupId());
        values.put("group_uuid", image.getGroupUuid());
        values.put("group_name", image.getGroupName());
        values.put("wifi_only", CursorReader.boolToInt(image.isWifiOnly()));
        values.put("is_last", CursorReader.boolToInt(image.isLast()));
        values.put("width", image.getWidth());
        values.put("height", image.getHeight());
        values.put("original_path", image.getOriginalPath());
        values.put("compress_path", image.getCompressPath());
        values.put("qiniu_url", image.getQiniuUrl());
        values.put("selected_at", image.getSelectedAt());
        values.put("update_at", image.getUpdateAt());
        values.put("status", image.getStatus());
        values.put("upload_info", image.getUploadInfo());
        values.put("extras", image.getExtras());

        // update2 returns the number of rows changed. Zero means no row has this img_uuid, so the
        // values are inserted and the new row id is returned; otherwise the result is the update
        // count, not an id.
        long id = update2(values, "img_uuid=?", "" + image.getImgUuid());
        return (id == 0) ? insert(values) : id;
    }

    /**
     * Find the next image to be uploaded.
     *
     * @return TPImage,  null if cannot find any TPImage.
     */
    public TPImage findNextImage(boolean takeWifiOnly) {
        Cursor cursor;
        // When true, no wifi_only filter is added, so Wi-Fi-only images are also eligible; when
        // false, only rows with wifi_only = 0 match.
        if (takeWifiOnly) {
            // Sorting by status desc puts FAILED (2) before UPLOADING (1) before status 0, and the
            // oldest selected_at first within a status. For example, a failed image selected at
            // 500 is taken before a status-0 image selected at 100. DONE rows never match.
            cursor = query("select * from tp_image where status != ? and user_uuid = ? order by status desc, selected_at asc limit 1",
                "" + AppConstants.IMG_STATUS_DONE, AppContext.getInstance().getUserUuid());
        } else {
            cursor = query("select * from tp_image where status != ? and wifi_only = ? and user_uuid = ? order by status desc, selected_at asc limit 1",
                "" + AppConstants.IMG_STATUS_DONE, "" + CursorReader.boolToInt(false), AppContext.getInstance().getUserUuid());
        }
        TPImage tpImage = null;
        if (cursor.moveToNext()) {
            tpImage = readImage(cursor);
        }
        // The cursor is closed here because readImage has already copied the values into the
        // TPImage.
        cursor.close();
        return tpImage;
    }

    /**
     * Delete TPImage
     */
    public void delete3(TPImage tpImage) {
        // Removes every row with this img_uuid, whatever its user.
        delete2("img_uuid=?", tpImage.getImgUuid());
    }

    /**
     * Puts the group's unfinished images back to status 0, so the queue uploads them again. DONE
     * rows are left untouched, and the user is not checked.
     */
    public void requeueByGroup(String groupUUID) {
        // Doubling single quotes keeps the uuid inside the SQL string literal; a null uuid becomes
        // the text 'null'.
        execSql("update tp_image set status = 0 where group_uuid = '" + String.valueOf(groupUUID).replace("'", "''") + "' and status != " + AppConstants.IMG_STATUS_DONE);
    }

    public void resetWifiOnlyByGroup(String groupUUID) {
        // Clears wifi_only on the group's unfinished rows, which makes them eligible for
        // findNextImage(false).
        execSql("update tp_image set wifi_only = " + CursorReader.boolToInt(false) + " where group_uuid = '" + String.valueOf(groupUUID).replace("'", "''") + "' and status != " + AppConstants.IMG_STATUS_DONE);
    }

    public List<TPImage> findByGroup(String groupUUID) {
        // Uses the same ordering as findNextImage, but DONE rows (3) are included and sort first.
        Cursor cursor = query("select * from tp_image where group_uuid = ? and user_uuid = ? order by status desc, selected_at asc",
            groupUUID, AppContext.getInstance().getUserUuid());
        List<TPImage> tpImageList = new ArrayList<>();
        while (cursor.moveToNext()) {
            tpImageList.add(readImage(cursor));
        }
        cursor.close();
        return tpImageList;
    }

    public void resetUploadingStatus() {
        // Applies to every user. Rows at UPLOADING (1) or FAILED (2) both drop to 0 and then rank
        // after any remaining FAILED or UPLOADING rows in findNextImage.
        execSql("update tp_image set status = 0 where status = " + AppConstants.IMG_STATUS_FAILED + " or status = "
            + AppConstants.IMG_STATUS_UPLOADING);
    }

    public List<ImageGroup> findGroups() {
        Cursor cursor = query("select group_uuid from tp_image where user_uuid = ? group by group_uuid"
            , AppContext.getInstance().getUserUuid());
        List<ImageGroup> tpImageList = new ArrayList<>();
        List<String> groupUUIDs = new ArrayList<>();
        // The UUIDs are collected and the cursor is closed before findByGroup runs one query per
        // group, so only one cursor is open at a time.
        while (cursor.moveToNext()) {
            groupUUIDs.add((new CursorReader(cursor)).getString("group_uuid"));
        }
        cursor.close();
        if (!CollectionUtils.isEmpty(groupUUIDs)) {
            for (String groupUUID : groupUUIDs) {
                tpImageList.add(AlbumUtils.buildImageGroup(findByGroup(groupUUID)));
            }
        }
        return tpImageList;
    }

    private TPImage readImage(Cursor cursor) {
        CursorReader reader = new CursorReader(cursor);
        // Absent columns fall back to CursorReader's defaults of null, 0 and false.
        TPImage image = new TPImage();
        image.setImgUuid(reader.getString("img_uuid"));
        image.setUserUuid(reader.getString("user_uuid"));
        image.setGroupId(reader.getString("group_id"));
        image.setGroupUuid(reader.getString("group_uuid"));
        image.setGroupName(reader.getString("group_name"));
        image.setWifiOnly(reader.getBoolean("wifi_only"));
        image.setIsLast(reader.getBoolean("is_last"));
        image.setWidth(reader.getInt("width"));
        image.setHeight(reader.getInt("height"));
        image.setOriginalPath(reader.getString("original_path"));
        image.setCompressPath(reader.getString("compress_path"));
        image.setQiniuUrl(reader.getString("qiniu_url"));
        image.setSelectedAt(reader.getLong("selected_at"));
        image.setUpdateAt(reader.getLong("update_at"));
        image.setStatus(reader.getInt("status"));
        image.setUploadInfo(reader.getString("upload_info"));
        image.setExtras(reader.getString("extras"));
        return image;
    }


}
