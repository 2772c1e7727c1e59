/*
 * Loads the agreement page from ShareHelper's base URL in a ProgressWebView with JavaScript turned
 * on and downloads passed to a listener. A double tap on the top bar scrolls the page back to the
 * top. Pause and resume are reported to the analytics agent.
 */
package im.tupu.tupu.ui.activity.user;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.widget.ProgressWebView;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;

public class TermServiceActivity extends BaseSwipeBackActivity implements View.OnClickListener, DoubleClickListener {
    private ProgressWebView webView;
    private Topbar topbar;
    private String url;
    

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_terms_service);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initView() {
        webView = (ProgressWebView) findViewById(R.id.wv_html);
        topbar = (Topbar) findViewById(R.id.topbar);
    }

    @Override
    protected void initData() {
        // The address is the shared base URL followed by "agreement/", so it changes whenever the
        // base URL does.
        url = ShareHelper.baseUrl() + "agreement/";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(new TermServiceDownloadListener(this));
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
        topbar.setActionBack(this);
        topbar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click, including one on the topbar itself, goes through double-click detection,
        // which calls onDoubleClick.
        AlbumUtils.handleDoubleClick(v, this);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onDoubleClick(View view) {
        // Only the web view's scroll offset is reset; the page is not reloaded.
        webView.scrollTo(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
