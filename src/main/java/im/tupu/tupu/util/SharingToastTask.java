/*
 * When run, shows a toast with the sharing string resource, which is resolved through the given
 * context at run time.
 */
package im.tupu.tupu.util;

import android.content.Context;

import im.tupu.tupu.R;

import io.galvafen.library.common.UIHelper;

final class SharingToastTask implements Runnable {

	final Context context;

	SharingToastTask(final Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		UIHelper.toastMessage(context, context.getResources().getString(R.string.sharing));
	}
}
