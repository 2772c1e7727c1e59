/*
 * Keeps one optional server base in a static field and rewrites URLs of the listed hosts to point
 * at it. init has to run before any rewriting happens, because server stays null until then. init
 * also hooks map into GImageLoader, so image requests are rewritten the same way. newURLBuilder
 * and uploadConfiguration read the same field.
 */
package im.tupu.tupu.util;

import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.Zone;

import io.galvafen.library.core.http.util.URLBuilder;
import io.galvafen.library.core.image.GImageLoader;

import java.net.URI;

/**
 * Builds the URLs of the server calls. When the system property {@link #SERVER_PROPERTY} holds a
 * base URL (such as http://127.0.0.1:8080), calls to the hosts below go there instead, path and
 * query kept.
 */
public class NetworkSetup {
    public static final String SERVER_PROPERTY = "app.server";

    private static final String[] HOSTS = {
            "https://api.photo-groups.example",
            "https://api.app.example",
            "https://images.example",
            "https://api.weixin.qq.com"
    };

    private static String server;

    /**
     * Reads the setting; call again after changing it.
     */
    public static void init() {
        String value = System.getProperty(SERVER_PROPERTY);
        // One trailing slash is dropped, so joining the base with the rest of a URL, which starts
        // with a slash, does not double it. A missing property leaves server null and turns
        // rewriting off.
        server = value != null && value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
        GImageLoader.setUriMapper(new GImageLoader.UriMapper() {
            @Override
            public String map(String uri) {
                return NetworkSetup.map(uri);
            }
        });
    }

    public static URLBuilder newURLBuilder(String url) {
        return new URLBuilder(map(url));
    }

    /**
     * The address a call to the given URL goes to: the same URL, or the server's with the setting.
     */
    public static String map(String url) {
        if (server != null && !server.isEmpty()) {
            for (String host : HOSTS) {
                // The host has to be followed by a slash, so a bare host, or a longer host name
                // that merely starts with the same text, is left alone. The first match wins, and
                // everything after the host, path and query, is kept.
                if (url.startsWith(host + "/")) {
                    url = server + url.substring(host.length());
                    break;
                }
            }
        }
        return url;
    }

    /**
     * The Qiniu SDK's configuration: with the setting, its upload host and port are the server's.
     */
    public static Configuration uploadConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        if (server != null && !server.isEmpty()) {
            URI uri = URI.create(server);
            // Without an explicit port the scheme's default is used: 443 for https, 80 otherwise.
            // URI.create throws IllegalArgumentException on a malformed setting.
            int port = uri.getPort() != -1 ? uri.getPort() : "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
            builder.zone(new Zone(uri.getHost(), uri.getHost(), uri.getHost(), uri.getHost())).upPort(port);
        }
        return builder.build();
    }
}
