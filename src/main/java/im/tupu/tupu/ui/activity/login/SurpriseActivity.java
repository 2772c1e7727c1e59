/*
 * Swipe-back screen that closes itself with the alpha transition. It closes either on a tap on its
 * surprise view or when SurpriseExitTask runs 3000 ms after start. Both paths end in
 * exitWithAnimation.
 */
package im.tupu.tupu.ui.activity.login;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.R;

import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.Tasks;

public class SurpriseActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private View surpriseView;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_surprise);
    }

    @Override
    protected void initView() {
        surpriseView = findViewById(R.id.ll_surprise);
    }

    @Override
    protected void initData() {
        // Posted once and never removed, so the task runs even if a tap closed the screen first.
        Tasks.handler().postDelayed(new SurpriseExitTask(this), 3000);
    }

    @Override
    protected void initListener() {
        surpriseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_surprise:
                exitWithAnimation();
                break;
        }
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

    /**
     * overridePendingTransition follows finish so the transition applies to the close.
     * Package-private for SurpriseExitTask.
     */
    final void exitWithAnimation() {
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
