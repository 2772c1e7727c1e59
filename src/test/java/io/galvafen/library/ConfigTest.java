/*
 * Checks that CacheManager, under the BaseContext application, keeps strings on disk under
 * cacheDir/cache. A second put with the same key overwrites the first.
 */
package io.galvafen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.galvafen.library.core.cache.CacheManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseContext.class)
public class ConfigTest {

    @Test
    public void cacheKeepsStringsOnDisk() {
        assertNull(CacheManager.getInstance().getString("ablum_history_key7"));
        // Two writes to one key must leave one value ("1") and, per the file count below, exactly
        // one file rather than one per write.
        CacheManager.getInstance().put("ablum_history_key7", "2");
        CacheManager.getInstance().put("ablum_history_key7", "1");
        assertEquals("1", CacheManager.getInstance().getString("ablum_history_key7"));
        java.io.File[] files = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cache").listFiles();
        assertEquals(1, files.length);
    }
}
