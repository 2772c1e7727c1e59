// Stand-in for Umeng's update service (com.umeng.update.UpdateConfig): the service is not rebuilt,
// so the call is accepted and does nothing.
package com.umeng.update;

public class UpdateConfig {

    private UpdateConfig() {
    }

    public static void setDebug(boolean debug) {
    }
}
