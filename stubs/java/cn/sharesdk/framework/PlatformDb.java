// Stands in for ShareSDK's cn.sharesdk.framework.PlatformDb (ShareSDK is not served): the account
// a platform is signed in with, held in memory.
package cn.sharesdk.framework;

public class PlatformDb {

    private String token;
    private String userId;

    PlatformDb() {
    }

    public String getToken() {
        return token;
    }

    public void removeAccount() {
        token = null;
        userId = null;
    }

    void putAccount(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    boolean isValid() {
        return token != null;
    }
}
