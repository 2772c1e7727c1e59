/*
 * Splash screen whose setup all happens in initData. It calls QiniuManager.refreshConfig(true),
 * schedules LaunchNextTask, clears a cached Weibo account and starts clearing the image disk cache
 * on a thread pool. These steps run at once, while the next screen waits for the timer.
 */
package im.tupu.tupu.ui.activity.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.util.QiniuManager;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.ui.extend.BaseActivity;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.TimerUtil;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity {

	protected void jumpToNext() {
		// Delay of 3000 passed to TimerUtil.setTimeout.
		TimerUtil.setTimeout(new LaunchNextTask(this), 3000);
	}

	@Override
	protected void beforeInitView() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		QiniuManager.refreshConfig(true);
		jumpToNext();
		clearWeiboAccount();
		clearImageCache();
	}

	/**
	 * Acts only when a Weibo account string is cached and the Weibo client is installed. It then
	 * blanks the cached string and, if the platform session is valid, removes the account from the
	 * platform and its database.
	 */
	private void clearWeiboAccount() {
		if(StringUtils.isNotEmpty(AlbumUtils.getCachedString("weibo_account"))) {
			if (AlbumUtils.isWeiboInstalled(this)) {
				AlbumUtils.cacheString("weibo_account", "");
				Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
				if(weibo.isValid()) {
					weibo.removeAccount();
					weibo.getDb().removeAccount();
				}
			}
		}
	}

	private void clearImageCache() {
		Tasks.runOnThreadPool(new GlideCacheClearTask(this));
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
