/*
 * Carries the share data for a featured album: an intro object, a preview link and a share link,
 * each kept exactly as its setter received it.
 */
package im.tupu.tupu.dto;

import com.google.gson.annotations.SerializedName;

import im.tupu.tupu.entity.AblumChoicenessShareInfo;

import java.io.Serializable;

/**
 * 底片精选专辑分享数据
 *
 */
public class AblumChoicenessShareDTO implements Serializable{


    private AblumChoicenessShareInfo intro;
    /**
     * Gson reads and writes this field under the JSON key preview_url rather than under its Java
     * name.
     */
    @SerializedName("preview_url")
    private String previewUrl;
    private String url;

    public AblumChoicenessShareInfo getIntro() {
        return intro;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setIntro(AblumChoicenessShareInfo intro) {
        this.intro = intro;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Puts the two URL strings in quotes, so an empty value still shows up in logs and can be
        // told apart from null.
        return "AblumChoicenessShareDTO{" +
                "intro=" + intro +
                ", previewUrl='" + previewUrl + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
