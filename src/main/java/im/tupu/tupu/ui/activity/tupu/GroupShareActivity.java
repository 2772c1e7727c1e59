/*
 * Lets the user compose an album share made of text and at most one photo, then submit it to the
 * server. A photo chosen elsewhere comes back through onActivityResult with request code 2. Its
 * local path is stored and previewed, and compressing and uploading it is handed to a task on the
 * thread pool. Upload status is pushed back onto Tasks' handler, and uploadDone decides whether
 * onShareClick may call GroupApi.createGroupHit. Leaving with a photo or text asks for
 * confirmation first.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.AblumChoicenessShareDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.ui.listener.PhotoUploadListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.ui.widget.TuPuProgressBar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 参加精彩相册分享页面
 * </pre>
 */
public class GroupShareActivity extends BaseSwipeBackActivity {
  private Logger logger = LoggerFactory.getLogger(GroupShareActivity.class);
  /**
   * 专辑信息
   */
  GroupInfo album;
  /**
   * 分享内容
   */
  EditText shareContentEdit;
  /**
   * 分享内容字数记数板
   */
  TextView textCountView;
  /**
   * 清空分享内容按钮
   */
  View clearButton;
  /**
   * 添加照片view
   */
  View addPhotoView;
  /**
   * 上传照片时的view
   */
  View upPhotoView;
  /**
   * 图片
   */
  private ImageView photoView;
  /**
   * 取消上传图片ImageView
   */
  ImageView cancelView;
  /**
   * 上传失败重新上传ImageView
   */
  ImageView reloadView;
  /**
   * 更改图片文本
   */
  TextView changePhotoView;
  /**
   * 上传图片进度条view
   */
  TuPuProgressBar uploadProgressBar;
  /**
   * 点击事件处理
   */
  private OnSingleClickListener clickListener = new GroupShareClickListener(this);
  /**
   * 内容输入框输入监听
   */
  private TextWatcher textWatcher = new GroupShareTextWatcher(this);
  /**
   * 标题
   */
  private Topbar topbar;
  /**
   * 上传完成的图片
   */
  TPImage uploadImage;

  /**
   * Local path of the most recently picked photo. It is set in onImageSelected before the
   * background task starts, and handleCancel reads it to decide whether leaving needs a
   * confirmation.
   */
  String imagePath;
  /**
   * 是否上传完成
   */
  boolean uploadDone = true;
  /**
   * 帖子信息
   */
  private PostsInfo postInfo;

  //======================= 上传图片 ======================

  UploadOptions uploadOptions = new UploadOptions(null, null, false, new UploadProgressListener(this), null);

  /**
   * Like the UploadOptions above, whose progress handler is bound to this activity, this listener
   * is created at field initialization with a reference to this activity.
   */
  PhotoUploadListener uploadListener = new PhotoUpdateListener(this);

  //======================= 结束 ======================

  final void handleCancel() {
    // Confirmation is needed only when something would be lost: a picked photo path or non-empty
    // text. With neither, the screen closes immediately.
    if (StringUtils.isNotEmpty(imagePath) ||
        StringUtils.isNotEmpty(shareContentEdit.getText().toString())) {
      AlbumUtils.showConfirmDialog(this, getResources().getString(R.string.choiceness_group_share_cancle),
          getResources().getString(R.string.choiceness_group_share_cancle_confirm),
          new GroupShareFinishListener(this));
    } else {
      finish();
    }
  }

  /**
   * May be called off the UI thread. The status is wrapped in a runnable and posted to Tasks'
   * handler rather than applied on the caller's thread.
   */
  void uploadStatusUpdate(final int status) {

    Tasks.handler().post(new UploadStatusUpdater(this, status));
  }

  private void onImageSelected(Intent data) {
    // The picker result carries an ArrayList of paths under "select_result". Only the first path
    // is used, and an empty list leaves the current photo unchanged.
    ArrayList<String> imagePaths = (ArrayList<String>) data.getSerializableExtra("select_result");

    if (CollectionUtils.isNotEmpty(imagePaths)) {
      String path = imagePaths.get(0);
      imagePath = path;
      GImageLoader.getInstance().displayImage("file://" + path,
          photoView);
      asyncLoadImage(path);
    }
  }

  /**
   * Forwards the server result together with this screen's album and post, and the photo_count
   * extra this screen was started with (0 if absent).
   */
  void handleSuccessResult(AblumChoicenessShareDTO model) {
    Intent intent = new Intent(this, AblumChoicenessPreviewActivity.class);
    intent.putExtra("ablum_championship_preview", model);
    intent.putExtra("ablum_info", album);
    intent.putExtra("post_info", postInfo);
    intent.putExtra("photo_count", getIntent().getIntExtra("photo_count", 0));
    startActivity(intent);

  }

  // 上传图片
  void asyncLoadImage(String filePath) {
    Tasks.runOnThreadPool(new ImageCompressTask(this, filePath));
  }


  final void onShareClick() {
    // uploadDone starts as true, so a text-only share without a photo is allowed. While it is
    // false, the user only gets a toast.
    if (uploadDone) {
      submitShare();
    } else {
      UIHelper.toastMessage(this, "请先上传完照片");
    }
  }

  private void submitShare() {
    String content = shareContentEdit.getText().toString();
    // uploadImage is null when no photo finished uploading, and content may be an empty string.
    // album must already have been read in initData.
    GroupApi.createGroupHit(album.getId(), content, uploadImage,
        new ShareResponseListener(this));
  }

  @Override
  protected void beforeInitView() {
    // The layout must be set before initView looks up its views.
    setContentView(R.layout.activity_group_share);
    AndroidUtils.setBarTranslucent(this);
  }

  @Override
  protected void initData() {
    // Both objects come from serializable extras. album is dereferenced without a check in
    // submitShare.
    album = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
    postInfo = (PostsInfo) getIntent().getSerializableExtra("post_info");
  }

  @Override
  protected void initListener() {
    // Every view used here is assigned in initView, so initView must run before this method.
    addPhotoView.setOnClickListener(clickListener);
    clearButton.setOnClickListener(clickListener);
    reloadView.setOnClickListener(clickListener);
    cancelView.setOnClickListener(clickListener);
    changePhotoView.setOnClickListener(clickListener);
    shareContentEdit.addTextChangedListener(textWatcher);
    topbar.getTv_title_left().setOnClickListener(clickListener);
    topbar.getTv_title_right().setOnClickListener(clickListener);
  }

  @Override
  protected void initView() {
    shareContentEdit = (EditText) findViewById(R.id.et_share_content);
    textCountView = (TextView) findViewById(R.id.tv_text_num);
    addPhotoView = findViewById(R.id.ll_add_photo);
    upPhotoView = findViewById(R.id.ll_up_photo);
    photoView = (ImageView) findViewById(R.id.iv_photo);
    cancelView = (ImageView) findViewById(R.id.iv_cancel);
    reloadView = (ImageView) findViewById(R.id.iv_reload);
    uploadProgressBar = (TuPuProgressBar) findViewById(R.id.pb_up_photo);
    clearButton = findViewById(R.id.ibtn_clear);
    topbar = (Topbar) findViewById(R.id.topbar);
    changePhotoView = (TextView) findViewById(R.id.tv_change_photo);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Request code 2 carries the picker's selection, and only a successful result is processed.
      case 2:
        if (resultCode == RESULT_OK) {
          onImageSelected(data);
        }
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled;
    switch (keyCode) {
      // The back key is always reported as consumed. handleCancel alone decides whether to finish
      // or to ask first.
      case KeyEvent.KEYCODE_BACK:
        handleCancel();
        handled = true;
        break;
      default:
        handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Umeng analytics sessions are paired: pause here, resume in onResume.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
