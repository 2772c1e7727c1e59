/*
 * Tracks one image through upload: its original and compressed file paths, the resulting URL,
 * pixel size, group and user identifiers, a wifiOnly flag, selected and updated timestamps, upload
 * info, extras, and a status code. The five STATUS constants list the values status is meant to
 * take. Unlike the other entities here, it is not Serializable. Every member is a plain getter,
 * setter or toString, so setStatus accepts any int, and nothing here checks which status may
 * follow which.
 */
package im.tupu.tupu.entity;

public class TPImage {
    /**
     * The values run from -2 to 3 and do not rise with the names' order: FAILED is 1, yet TRYING
     * is 2. Test status against each constant with == rather than with < or >.
     */
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_REMOVED = -2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_TRYING = 2;
    public static final int STATUS_WAITING = 0;
    private String compressPath;
    private String extras;
    private String imgUuid;
    /**
     * Starts false. It is written only through setIsLast and read through isLast.
     */
    private boolean isLast;
    private String originalPath;
    private String qiniuUrl;
    private long selectedAt;
    /**
     * A new TPImage has status 0, the same value as STATUS_WAITING, until setStatus runs.
     */
    private int status;
    private long updateAt;
    private String uploadInfo;
    /**
     * Width and height are ints here, while UpLaodImageInfo keeps its size as strings.
     */
    private int width;
    private int height;
    private boolean wifiOnly;
    /**
     * groupId, groupUuid and groupName are stored separately, and none is checked against the
     * others.
     */
    private String groupId;
    private String groupUuid;
    private String groupName;
    private String userUuid;

    public String getCompressPath() {
        return this.compressPath;
    }

    public String getExtras() {
        return this.extras;
    }

    public String getImgUuid() {
        return this.imgUuid;
    }

    public String getOriginalPath() {
        return this.originalPath;
    }

    public String getQiniuUrl() {
        return this.qiniuUrl;
    }

    public long getSelectedAt() {
        return this.selectedAt;
    }

    public int getStatus() {
        return this.status;
    }

    public long getUpdateAt() {
        return this.updateAt;
    }

    public String getUploadInfo() {
        return this.uploadInfo;
    }

    public boolean isLast() {
        return this.isLast;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setImgUuid(String imgUuid) {
        this.imgUuid = imgUuid;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setQiniuUrl(String qiniuUrl) {
        this.qiniuUrl = qiniuUrl;
    }

    public void setSelectedAt(long selectedAt) {
        this.selectedAt = selectedAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setUploadInfo(String uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getGroupUuid() {
        return this.groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isWifiOnly() {
        return this.wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public String getUserUuid() {
        return this.userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    /**
     * Prints every field, with string fields in single quotes. An unset string shows as null
     * inside the quotes, for example qiniuUrl='null'.
     */
    public String toString() {
        return "TPImage{ imgUuid='" + this.imgUuid + '\'' + ", userUuid='" + this.userUuid + '\'' + ", groupId='" + this.groupId + '\'' + ", groupUuid='" + this.groupUuid + '\'' + ", groupName='" + this.groupName + '\'' + ", wifiOnly=" + this.wifiOnly + ", isLast=" + this.isLast + ", width=" + this.width + ", height=" + this.height + ", originalPath='" + this.originalPath + '\'' + ", compressPath='" + this.compressPath + '\'' + ", qiniuUrl='" + this.qiniuUrl + '\'' + ", selectedAt=" + this.selectedAt + ", updateAt=" + this.updateAt + ", status=" + this.status + ", uploadInfo='" + this.uploadInfo + '\'' + ", extras='" + this.extras + '\'' + '}';
    }
}
