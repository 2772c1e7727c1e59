/*
 * Serializable holder of one cover image address, so it can be serialized together with an album
 * object that holds it.
 */
package im.tupu.tupu.entity;

import java.io.Serializable;

/**
 * 描述: 相册封面
 */
public class CoverInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "CoverInfo{" +
                "url='" + url + '\'' +
                '}';
    }
}
