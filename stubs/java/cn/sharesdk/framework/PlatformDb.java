// Stands in for ShareSDK's cn.sharesdk.framework.PlatformDb (ShareSDK is not served): the account
// a platform is signed in with, held in memory.
package cn.sharesdk.framework;

public class PlatformDb {

    private String token;

    PlatformDb() {
    }

    public String getToken() {
        return token;
    }

    public void removeAccount() {
        token = null;
    }

    void putAccount(String token) {
        this.token = token;
    }

    /**
     * Only checks that a token is held, whereas ShareSDK's PlatformDb also counts an empty or
     * expired token as invalid.
     */
    boolean isValid() {
        return token != null;
    }
}
