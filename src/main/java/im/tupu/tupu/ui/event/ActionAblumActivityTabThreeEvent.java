/*
 * Event object that carries push extras and an optional tab string. Readers get both through
 * getters, and the setters let a holder replace either one after construction.
 */
package im.tupu.tupu.ui.event;

import im.tupu.tupu.entity.JpushExtras;

import io.galvafen.library.core.event.Event;

public class ActionAblumActivityTabThreeEvent implements Event {

    private JpushExtras jpushExtras;
    private String tab;


    /**
     * Leaves tab null, so a reader calling getTab must handle null when this constructor was used.
     */
    public ActionAblumActivityTabThreeEvent(JpushExtras jpushExtras) {
        this.jpushExtras = jpushExtras;
    }

    public ActionAblumActivityTabThreeEvent(JpushExtras jpushExtras, String tab) {
        this.jpushExtras = jpushExtras;
        this.tab = tab;
    }

    public JpushExtras getJpushExtras() {
        return jpushExtras;
    }

    public String getTab() {
        return tab;
    }

    public void setJpushExtras(JpushExtras jpushExtras) {
        this.jpushExtras = jpushExtras;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    @Override
    public String toString() {
        return "ActionAblumActivityTabThreeEvent{" +
            "jpushExtras=" + jpushExtras +
            ", tab='" + tab + '\'' +
            '}';
    }
}
