/*
 * When a share is cancelled, completes or fails, deletes the file at filePath and calls
 * ShareHelper.notifyJointPhoto with the activity AppManager reports as current.
 */
package im.tupu.tupu.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.galvafen.library.AppManager;
import io.galvafen.library.util.FileUtils;

import java.util.HashMap;

final class ShareCallback implements PlatformActionListener {

	final String filePath;

	ShareCallback(final String filePath) {
		this.filePath = filePath;
	}

	@Override
	public void onCancel(Platform platform, int i) {
		// Each of the three callbacks does the same cleanup, so the file does not outlive any
		// share attempt.
		FileUtils.deleteAllFile(filePath);
		ShareHelper.notifyJointPhoto(AppManager.getInstance().currentActivity());
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String,Object> hashMap) {
		FileUtils.deleteAllFile(filePath);
		ShareHelper.notifyJointPhoto(AppManager.getInstance().currentActivity());
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		FileUtils.deleteAllFile(filePath);
		ShareHelper.notifyJointPhoto(AppManager.getInstance().currentActivity());
	}
}
