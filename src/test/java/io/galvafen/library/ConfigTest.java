package io.galvafen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import io.galvafen.library.core.cache.CacheManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseContext.class)
public class ConfigTest {

    @Test
    public void valuesAreStoredInPreferencesAndRemovable() {
        assertNull(Config.getString("user"));
        Config.putString("user", "{\"uuid\":\"u1\"}");
        // a new handle on the stored preferences sees the value, not only Config itself
        assertEquals("{\"uuid\":\"u1\"}", RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE).getString("user", null));
        assertTrue(Config.containsKey("user"));
        Config.remove("user");
        assertNull(Config.getString("user"));
        assertFalse(Config.containsKey("user"));

        assertTrue(Config.getBoolean("remind", true));
        Config.putBoolean("remind", false);
        assertFalse(Config.getBoolean("remind", true));
    }

    @Test
    public void cacheKeepsStringsOnDisk() {
        assertNull(CacheManager.getInstance().getString("ablum_history_key7"));
        CacheManager.getInstance().put("ablum_history_key7", "2");
        CacheManager.getInstance().put("ablum_history_key7", "1");
        assertEquals("1", CacheManager.getInstance().getString("ablum_history_key7"));
        java.io.File[] files = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cache").listFiles();
        assertEquals(1, files.length);
    }
}
