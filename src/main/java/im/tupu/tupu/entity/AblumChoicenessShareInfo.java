/*
 * Holds the hero image size and URL plus the intro text for sharing a featured album. Gson fills
 * it from JSON through the annotated keys, and callers read it back through plain getters.
 */
package im.tupu.tupu.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 精选专辑分享信息
 */
public class AblumChoicenessShareInfo implements Serializable {

    /**
     * Gson reads this from the snake_case key hero_height rather than the field name, and leaves
     * it at 0 when the key is missing.
     */
    @SerializedName("hero_height")
    private int heroHeight;

    @SerializedName("hero_url")
    private String heroUrl;

    @SerializedName("hero_width")
    private int heroWidth;

    /**
     * Has no SerializedName, so Gson matches it by the field name intro itself.
     */
    private String intro;

    public int getHeroHeight() {
        return heroHeight;
    }

    public String getHeroUrl() {
        return heroUrl;
    }

    public int getHeroWidth() {
        return heroWidth;
    }

    public String getIntro() {
        return intro;
    }

    public void setHeroHeight(int heroHeight) {
        this.heroHeight = heroHeight;
    }

    public void setHeroUrl(String heroUrl) {
        this.heroUrl = heroUrl;
    }

    public void setHeroWidth(int heroWidth) {
        this.heroWidth = heroWidth;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public String toString() {
        return "AblumChoicenessShareInfo{" +
                "heroHeight=" + heroHeight +
                ", heroUrl='" + heroUrl + '\'' +
                ", heroWidth=" + heroWidth +
                ", intro='" + intro + '\'' +
                '}';
    }
}
