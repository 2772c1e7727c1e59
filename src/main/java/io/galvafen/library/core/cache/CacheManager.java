/*
 * Stores strings as files named by the MD5 of their key, in a folder under the app's cache
 * directory, and reads them back as UTF-8. getString and put are synchronized on the single
 * instance, so a read never overlaps a write made through this class. A missing entry reads as
 * null, while a failed write throws.
 */
package io.galvafen.library.core.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import io.galvafen.library.BaseContext;

/**
 * A disk cache of strings (e.g. the last JSON of a list), one file a key in the app's cache
 * folder, so cached content is still there after a restart.
 */
public class CacheManager {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final CacheManager instance = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * The cached value of the key, or null when there is none.
     */
    public synchronized String getString(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length, so the whole entry is read in one pass.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends early.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a file that shrank after its length was
            // taken gives a shorter string.
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Caches the value under the key, replacing what was there.
     */
    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // value must not be null, since getBytes is called on it.
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cache write failed: " + key, e);
        } finally {
            close(out);
        }
    }

    private File fileOf(String key) {
        try {
            // Hashing gives every key a file name of fixed length made only of hex characters,
            // whatever the key contains.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            File dir = new File(BaseContext.getInstance().getCacheDir(), "cache");
            // %032x pads with zeros because BigInteger drops leading zero digits; a digest
            // starting 0x0a would otherwise name a file of 31 characters.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
