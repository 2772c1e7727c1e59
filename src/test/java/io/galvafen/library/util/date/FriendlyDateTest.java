/*
 * Fixes the JVM default zone at Asia/Shanghai and a reference instant, noon of 10 June 2015 at
 * +08:00, then checks the Chinese relative labels FriendlyDate gives for times around it and
 * DateTimeZone's parsing and formatting. The instant is passed in, so no result depends on the
 * real clock; tearDown restores the saved zone because setDefault affects the whole JVM.
 */
package io.galvafen.library.util.date;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FriendlyDateTest {
    private TimeZone saved;
    private long now;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        now = DateTimeZone.parseFor("2015-06-10T12:00:00+08:00").getTime();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    private String friendly(String time, boolean withTime) {
        return new FriendlyDate(time).toFriendlyDate(withTime, now);
    }

    @Test
    public void pastTimesReadAsTheirAge() {
        // Thirty seconds back reads "just now". A time on the previous calendar day reads
        // "yesterday" even though it is 28 hours earlier. Older dates in the same year drop the
        // year.
        assertEquals("刚刚", friendly("2015-06-10T11:59:30+08:00", false));
        assertEquals("5分钟前", friendly("2015-06-10T11:55:00+08:00", false));
        assertEquals("3小时前", friendly("2015-06-10T09:00:00+08:00", false));
        assertEquals("昨天", friendly("2015-06-09T08:00:00+08:00", false));
        assertEquals("昨天 08:00", friendly("2015-06-09T08:00:00+08:00", true));
        assertEquals("6月1日", friendly("2015-06-01T08:00:00+08:00", false));
        assertEquals("2014年12月31日", friendly("2014-12-31T08:00:00+08:00", false));
    }

    @Test
    public void deadlinesAheadReadAsDayAndTime() {
        // Future times show the clock time even when withTime is false.
        assertEquals("今天 18:00", friendly("2015-06-10T18:00:00+08:00", false));
        assertEquals("明天 18:00", friendly("2015-06-11T18:00:00+08:00", false));
        assertEquals("6月20日 18:00", friendly("2015-06-20T18:00:00+08:00", true));
    }

    @Test
    public void serverTimesKeepTheirOffsetAndLocalOnesRoundTrip() {
        // 03:55Z is 11:55 at +08:00. The string without an offset is read in the default zone.
        assertEquals("5分钟前", friendly("2015-06-10T03:55:00Z", false));
        assertEquals("5分钟前", friendly("2015-06-10T11:55:00", false));
        // Formatting uses the default zone's offset, and parsing the result gives back the same
        // millisecond value.
        DateTimeZone created = new DateTimeZone(now);
        assertEquals("2015-06-10T12:00:00+08:00", created.toDateTimeZone());
        assertEquals(now, DateTimeZone.parseFor(created.toDateTimeZone()).getTime());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsTextThatIsNoTime() {
        DateTimeZone.parseFor("yesterday");
    }
}
