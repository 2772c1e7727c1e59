package im.tupu.tupu;

public final class AppConstants {
    /**
     * The value of database version code.
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * The value of the database name.
     */
    public static final String DATABASE_NAME = "master.db";

    public static final String KEY_USER = "config_login_user";
    public static final String KEY_QINIU_TOKEN = "qiniu_token";

    /**
     * Upload states stored in tp_image.status. 0 is also used in ImageDao, meaning reset or
     * cancelled. Queries treat higher values as higher priority.
     */
    public static final int IMG_STATUS_UPLOADING = 1;
    public static final int IMG_STATUS_FAILED = 2;
    public static final int IMG_STATUS_DONE = 3;
}
