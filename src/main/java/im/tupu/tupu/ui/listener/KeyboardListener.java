package im.tupu.tupu.ui.listener;

/**
 * 照片"更多"菜单的操作回调 (PhotoMoreDialog): one method per menu item.
 */
public interface KeyboardListener {

    /** 查看TA的照片 */
    void onLookPhotos();

    /** 删除照片 */
    void onDeletePhoto();

    /** 从相册移出照片 */
    void onRemovePhoto();

    /** 保存照片 */
    void onSavePhoto();

    /** 举报照片 */
    void onReportPhoto();

    /** 加入或撤出精选 */
    void onChoiceness();

    /** 编辑照片描述 */
    void onEditCaption();

    /** 置顶或取消置顶 */
    void onStickies();
}
