package im.tupu.tupu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens master.db. The version comes from AppConstants.DATABASE_VERSION.
 */
final class MasterDbHelper extends SQLiteOpenHelper {

    MasterDbHelper(Context context,
                   String name,
                   SQLiteDatabase.CursorFactory factory,
                   int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs only when the database file is first created. Any schema change after that has to go
     * through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        /**
         * @param img_uuid 图片的唯一标识
         * @param user_uuid 用户的唯一标识
         * @param group_id 图片所属组
         * @param group_uuid group_id对应的唯一标识
         * @param group_name 组名
         * @param wifi_only 是否只在wifi下上传
         * @param is_last 是否是一个组中的最后一条
         * @param width 原始图片的宽
         * @param height 原始图片的高
         * @param original_path 原始图片路径
         * @param compress_path 压缩后的图片路径
         * @param qiniu_url 七牛云存储的图片地址
         * @param selected_at 从图库选择的时间
         * @param upload_info 上传的信息
         * @param extras 额外信息
         */
        db.execSQL("CREATE TABLE " + "tp_image" + " ( "
            + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " img_uuid VARCHAR ,"
            + " user_uuid VARCHAR ,"
            + " group_id VARCHAR,"
            + " group_uuid VARCHAR,"
            + " group_name VARCHAR,"
            + " wifi_only INTEGER,"
            + " is_last INTEGER,"
            + " width INTEGER,"
            + " height INTEGER,"
            + " original_path VARCHAR,"
            + " compress_path VARCHAR,"
            + " qiniu_url VARCHAR,"
            + " selected_at INTEGER,"
            + " update_at INTEGER,"
            + " status INTEGER,"
            + " upload_info VARCHAR,"
            + " extras VARCHAR)");
    }

    /**
     * Has no body, so raising DATABASE_VERSION changes no tables. The old schema stays as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
