/*
 * Read-only copy of a WeChat user profile. With no setters or constructor, its fields are set only
 * by reflective JSON parsing that matches the key names. A missing key leaves a string field null
 * and sex at 0, which reads as unknown.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * 描述: 微信用户信息, as WeChat's sns/userinfo call returns it; the field names are its JSON keys.
 */
public class WechatUserInfo implements Serializable {

    /**
     * openid and unionid are kept exactly as received; nothing here parses or checks them.
     */
    private String openid;
    private String unionid;
    private String nickname;
    /** 1 male, 2 female, 0 unknown. */
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    /**
     * Prints every field, including openid and unionid. Any log of this string therefore carries
     * the account identifiers.
     */
    @Override
    public String toString() {
        return "WechatUserInfo{" +
                "openid='" + openid + '\'' +
                ", unionid='" + unionid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                '}';
    }
}
