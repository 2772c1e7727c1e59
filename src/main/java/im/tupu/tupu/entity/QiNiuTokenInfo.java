/*
 * Carries an upload token with its bucket name, an HTTPS domain, a creation time in the library's
 * own Date type, and expiry and update times as longs. bucketUrl is the only field with a starting
 * value; the rest stay null or 0 until their setters run.
 */
package im.tupu.tupu.entity;

import io.galvafen.library.util.date.Date;

import java.io.Serializable;

public class QiNiuTokenInfo implements Serializable {
    private String bucket;
    private Date createTime;
    private long expiresAt;
    private String httpsDomain;
    private String token;
    private long updateTime;
    /**
     * Set when the object is built, so getBucketUrl returns this address until setBucketUrl
     * replaces it. It does not follow bucket or httpsDomain.
     */
    private String bucketUrl = "https://images.example/";


    public String getBucketUrl() {
        return bucketUrl;
    }

    public void setBucketUrl(String bucketUrl) {
        this.bucketUrl = bucketUrl;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getHttpsDomain() {
        return httpsDomain;
    }

    public void setHttpsDomain(String httpsDomain) {
        this.httpsDomain = httpsDomain;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
