/*
 * Builds all four fragments once, adds them to one container, and switches tabs by showing one and
 * hiding the rest, so each fragment keeps its state. The tab index is the shared key into
 * tabViews, fragments and REFRESH_TYPES, so the three arrays must keep the same order. The start
 * intent, onNewIntent and SetOpenMessageTabEvent can each switch to the album or message tab.
 * Fragments reach the dots through the getters.
 */
package im.tupu.tupu.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.enums.DoubleClickType;
import im.tupu.tupu.ui.event.DoubleClickRefreshEvent;
import im.tupu.tupu.ui.event.SetOpenMessageTabEvent;
import im.tupu.tupu.ui.fragment.AlbumFragment;
import im.tupu.tupu.ui.fragment.MessageFragment;
import im.tupu.tupu.ui.fragment.PhotosFragment;
import im.tupu.tupu.ui.fragment.UserFragment;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.ui.extend.BaseActivity;
import io.galvafen.library.util.Tasks;

/**
 * Main screen: four tabs (albums, photos, messages, me) over one fragment container. Tapping the
 * shown tab again asks its fragment to refresh; the tab dots belong here and the fragments drive
 * them.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    static final int TAB_ALBUM = 0;
    static final int TAB_PHOTOS = 1;
    static final int TAB_MESSAGE = 2;
    static final int TAB_USER = 3;

    private static final DoubleClickType[] REFRESH_TYPES = {DoubleClickType.REFRESH_ABLUM,
            DoubleClickType.REFRESH_PHOTOS, DoubleClickType.REFRESH_MESSAGE, DoubleClickType.REFRESH_USER};

    private TextView[] tabViews;
    private Fragment[] fragments;
    private TextView messageDot;
    private TextView userDot;
    private TextView failureDot;
    /**
     * Stays -1 until initData selects the album tab, so no tap can count as a repeat before then.
     */
    private int currentTab = -1;

    public TextView getMessageDot() {
        return messageDot;
    }

    public TextView getUserDot() {
        return userDot;
    }

    public TextView getFailureDot() {
        return failureDot;
    }

    /**
     * Shows the fragment of the tab and hides the others; the message tab also clears its dot.
     */
    private void selectTab(int tab) {
        // A fresh transaction on every switch; show and hide only change visibility, and the
        // fragments stay added.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabViews[i].setSelected(i == tab);
            if (i == tab) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        // Recorded so that onClick can tell a second tap on the same tab from a switch.
        currentTab = tab;
        if (tab == TAB_MESSAGE && messageDot.getVisibility() == View.VISIBLE) {
            ((MessageFragment) fragments[TAB_MESSAGE]).setHintVisible(false);
        }
    }

    /**
     * The extra AlbumUtils.openMainTab passes: true opens the message tab, false the album tab.
     */
    private void selectTabFromIntent(Intent intent) {
        // Without the extra the current tab stays. For example, a plain launch keeps the album tab
        // that initData chose.
        if (intent.hasExtra("DATA_ACTIVITY_MAIN_TAB2")) {
            selectTab(intent.getBooleanExtra("DATA_ACTIVITY_MAIN_TAB2", false) ? TAB_MESSAGE : TAB_ALBUM);
        }
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        tabViews = new TextView[]{(TextView) findViewById(R.id.tv_tab_album),
                (TextView) findViewById(R.id.tv_tab_photos),
                (TextView) findViewById(R.id.tv_tab_message),
                (TextView) findViewById(R.id.tv_tab_user)};
        messageDot = (TextView) findViewById(R.id.tv_message_dot);
        userDot = (TextView) findViewById(R.id.tv_user_dot);
        failureDot = (TextView) findViewById(R.id.tv_failure_dot);

        // Every tab is added at once, so the message and me tabs drive their dots while hidden.
        fragments = new Fragment[]{new AlbumFragment(), new PhotosFragment(), new MessageFragment(),
                new UserFragment()};
        // The fragments must be added before selectTab runs, because it shows and hides these same
        // instances.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.fl_main_content, fragment);
        }
        transaction.commit();
    }

    @Override
    protected void initData() {
        // The album tab is selected first and the intent may override it. For example, true in
        // DATA_ACTIVITY_MAIN_TAB2 ends on the message tab.
        selectTab(TAB_ALBUM);
        selectTabFromIntent(getIntent());
        // Posted to the handler, so this work runs after setup returns rather than inside it.
        Tasks.handler().post(new MainStartupRunnable(this));
        Tasks.handler().post(new MainBackgroundRunnable(this));
        AlbumUtils.resumePush(this);
        AlbumUtils.registerJPushId(this);
    }

    @Override
    protected void initListener() {
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent for any later read.
        setIntent(intent);
        selectTabFromIntent(intent);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                // A tap on the tab already shown posts that tab's refresh type; for example,
                // tapping photos twice posts REFRESH_PHOTOS.
                if (i == currentTab) {
                    EventHub.post(new DoubleClickRefreshEvent(REFRESH_TYPES[i]));
                } else {
                    selectTab(i);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never reaches the default finish; the app-level exit confirmation handles it
        // instead.
        AlbumUtils.confirmExitApp(getAppContext());
    }

    @Subscribe
    public void onSetOpenMessageTabEvent(SetOpenMessageTabEvent event) {
        selectTab(event.isMessageFragment() ? TAB_MESSAGE : TAB_ALBUM);
    }
}
