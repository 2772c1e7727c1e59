/*
 * Checks the library's Base64 encoder, the rounding in NumberUtils.formatDecimal, and recursive
 * folder deletion in FileUtils.
 */
package io.galvafen.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import io.galvafen.library.util.crypto.Base64;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    @Test
    public void authHeaderBase64HasNoLineBreakAndSizesRoundHalfUp() {
        // The encoded header must be a single line with padding and no line break.
        assertEquals("YW2fetcjg3KhTtkxeAzdi1ZnxmR8Im==", Base64.encode("anonymous:<api-secret>".getBytes()));
        // The half-way case 2.35 rounds up to "2.4", and 0.04 rounds down to "0.0", keeping the
        // one decimal digit instead of printing "0".
        assertEquals("2.4", NumberUtils.formatDecimal(2.35f, 1));
        assertEquals("0.0", NumberUtils.formatDecimal(0.04f, 1));
    }

    @Test
    public void deleteAllFileRemovesAFolderWithItsContent() throws Exception {
        File root = Files.createTempDirectory("tasks").toFile();
        File nested = new File(root, "group/sub");
        // Fully qualified because java.nio.file.Files is also imported. Both missing levels must
        // be created in one call.
        assertTrue(io.galvafen.library.util.Files.makeDirs(nested.getPath()));
        Files.write(new File(nested, "a.jpg").toPath(), new byte[]{1});
        Files.write(new File(root, "b.jpg").toPath(), new byte[]{2});
        // Content sits at two depths, and the root itself must be removed as well.
        FileUtils.deleteAllFile(root.getPath());
        assertFalse(root.exists());
    }
}
