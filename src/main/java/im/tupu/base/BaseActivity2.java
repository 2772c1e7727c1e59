/*
 * Closes itself as soon as it is created and again whenever it is reused. onNewIntent stores the
 * new intent before finishing, so getIntent returns the latest one.
 */
package im.tupu.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the WeChat callback activity (wxapi.WXEntryActivity) that the WeChat client opens when
 * it returns from a sign-in or a share. Sign-in and share results reach the app through the
 * ShareSDK listeners, so this screen shows nothing: it takes the intent it was opened with and
 * closes.
 */
public class BaseActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored before finishing, so getIntent returns the intent that reopened this instance
        // rather than the one it was created with.
        setIntent(intent);
        finish();
    }
}
