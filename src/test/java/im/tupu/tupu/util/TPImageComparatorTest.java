/*
 * Checks that sorting images with TPImageComparator groups them by status (success, then trying,
 * then waiting) and orders each group by a timestamp. Successful images sort by updateAt
 * ascending, so doneEarlier (updateAt 20) comes before done (updateAt 50) even though its
 * selectedAt of 9 is larger. Waiting images have equal updateAt, so they fall back to selectedAt:
 * 1 before 2.
 */
package im.tupu.tupu.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import im.tupu.tupu.entity.TPImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TPImageComparatorTest {
    /**
     * Sets only status and the two timestamps the cases vary; every other field keeps its default.
     */
    private static TPImage image(int status, long selectedAt, long updateAt) {
        TPImage image = new TPImage();
        image.setStatus(status);
        image.setSelectedAt(selectedAt);
        image.setUpdateAt(updateAt);
        return image;
    }

    @Test
    public void ordersByStatusThenByTheTimeItsStatusGoesBy() {
        TPImage done = image(TPImage.STATUS_SUCCESS, 1, 50);
        TPImage doneEarlier = image(TPImage.STATUS_SUCCESS, 9, 20);
        TPImage trying = image(TPImage.STATUS_TRYING, 5, 0);
        TPImage waiting = image(TPImage.STATUS_WAITING, 2, 0);
        TPImage waitingEarlier = image(TPImage.STATUS_WAITING, 1, 0);
        // The input mixes the statuses, so an unsorted or half-sorted list cannot pass the
        // assertion by accident.
        List<TPImage> images = new ArrayList<>(Arrays.asList(waiting, trying, done, waitingEarlier, doneEarlier));
        Collections.sort(images, new TPImageComparator());
        assertEquals(Arrays.asList(doneEarlier, done, trying, waitingEarlier, waiting), images);
    }
}
