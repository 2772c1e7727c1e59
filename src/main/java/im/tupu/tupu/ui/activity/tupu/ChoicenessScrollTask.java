/*
 * While the focused flag is set, polls every 10 ms, storing the visible bottom in pendingIndex. It
 * stops once two readings match and differ from screenHeight. Then it scrolls the list so the
 * clicked view's bottom meets the foot bar.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.Tasks;

class ChoicenessScrollTask implements Runnable {
    final AblumChoicenessActivity activity;

    ChoicenessScrollTask(AblumChoicenessActivity ablumChoicenessActivity) {
        this.activity = ablumChoicenessActivity;
    }

    @Override
    public void run() {
        int visibleBottom = this.activity.getVisibleBottom();
        if (this.activity.pendingIndex != visibleBottom || visibleBottom == this.activity.screenHeight) {
            this.activity.pendingIndex = visibleBottom;
            if (this.activity.focused) {
                Tasks.handler().postDelayed(this, 10);
                return;
            }
            return;
        }
        if (this.activity.clickedView != null) {
            int[] iArr = new int[2];
            this.activity.footBar.getLocationOnScreen(iArr);
            // savedFlag holds scroll already applied. For example, clickedTop 800 plus height 120,
            // minus foot bar y 600, minus savedFlag 0, gives 320, and savedFlag becomes 320.
            visibleBottom = ((this.activity.clickedTop + this.activity.clickedView.getHeight()) - iArr[1]) - this.activity.savedFlag;
            this.activity.listView.smoothScrollBy(visibleBottom, 100);
            this.activity.savedFlag += visibleBottom;
            this.activity.pendingIndex = 0;
        }
        Tasks.handler().removeCallbacks(this);
    }
}
