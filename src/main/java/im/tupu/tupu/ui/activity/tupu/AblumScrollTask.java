/*
 * While the screen's focused flag is set, polls every 10 ms until the visible bottom stops
 * changing. Then it scrolls the list so the clicked view's bottom meets the foot bar's top.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.Tasks;

class AblumScrollTask implements Runnable {
    final AblumActivity activity;

    AblumScrollTask(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void run() {
        int p = this.activity.getVisibleBottom();
        // A changed reading, or one equal to screenHeight, keeps polling.
        if (this.activity.offset != p || p == this.activity.screenHeight) {
            this.activity.offset = p;
            if (this.activity.focused) {
                Tasks.handler().postDelayed(this, 10);
                return;
            }
            return;
        }
        if (this.activity.clickedView != null) {
            int[] iArr = new int[2];
            this.activity.footBar.getLocationOnScreen(iArr);
            // Worked example: clickY 900 plus height 100, minus foot bar y 700, minus top 0, gives
            // 300. After that, top is 300, so the same click gives 0.
            p = ((this.activity.clickY + this.activity.clickedView.getHeight()) - iArr[1]) - this.activity.top;
            this.activity.listView.smoothScrollBy(p, 100);
            this.activity.top += p;
            this.activity.offset = 0;
        }
        Tasks.handler().removeCallbacks(this);
    }
}
