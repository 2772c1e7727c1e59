/*
 * Holds settings read as one object: whether email sign-in is allowed, whether an update exists
 * along with its link, note and version, how long invitations and QR-code invitations last, and a
 * host string. The three update fields carry Gson SerializedName annotations, so Gson reads and
 * writes them under the keys update_link, update_note and update_version whatever field naming
 * policy it is given. The other fields have no annotation.
 */
package im.tupu.tupu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TupuConfig implements Serializable {
    private boolean allowEmailAuth;
    private boolean hasUpdate;
    /**
     * Both expiry spans are longs that start at 0, and they stay 0 if nothing fills them. No unit
     * is fixed in this class.
     */
    private long invitationExpiresIn;
    private long qrcodeInvitationExpiresIn;
    private String host;

    /**
     * The annotation string, not the Java field name, is the JSON key. Renaming the field keeps
     * JSON input working; changing the string does not.
     */
    @SerializedName("update_link")
    private String updateLink;

    @SerializedName("update_note")
    private String updateNote;

    @SerializedName("update_version")
    private String updateVersion;


    public boolean isAllowEmailAuth() {
        return allowEmailAuth;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public long getInvitationExpiresIn() {
        return invitationExpiresIn;
    }

    public long getQrcodeInvitationExpiresIn() {
        return qrcodeInvitationExpiresIn;
    }

    public String getHost() {
        return host;
    }

    public String getUpdateLink() {
        return updateLink;
    }

    public String getUpdateNote() {
        return updateNote;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setAllowEmailAuth(boolean allowEmailAuth) {
        this.allowEmailAuth = allowEmailAuth;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setInvitationExpiresIn(long invitationExpiresIn) {
        this.invitationExpiresIn = invitationExpiresIn;
    }

    public void setQrcodeInvitationExpiresIn(long qrcodeInvitationExpiresIn) {
        this.qrcodeInvitationExpiresIn = qrcodeInvitationExpiresIn;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUpdateLink(String updateLink) {
        this.updateLink = updateLink;
    }

    public void setUpdateNote(String updateNote) {
        this.updateNote = updateNote;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    @Override
    public String toString() {
        // Prints all eight fields, with the string fields in single quotes.
        return "TupuConfig{" +
                "allowEmailAuth=" + allowEmailAuth +
                ", hasUpdate=" + hasUpdate +
                ", invitationExpiresIn=" + invitationExpiresIn +
                ", qrcodeInvitationExpiresIn=" + qrcodeInvitationExpiresIn +
                ", host='" + host + '\'' +
                ", updateLink='" + updateLink + '\'' +
                ", updateNote='" + updateNote + '\'' +
                ", updateVersion='" + updateVersion + '\'' +
                '}';
    }
}
