/*
 * Exercises AppManager's activity stack: activities are pushed with addActivity, currentActivity
 * reads the top, and finishActivity closes them either by class or by instance.
 */
package io.galvafen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppManagerTest {

    @Test
    public void finishingByClassClosesEveryOneOfThatClassOnly() {
        AppManager manager = AppManager.getInstance();
        // The stack is reached statically, so it is cleared first; activities left by other tests
        // would otherwise change the size and the top.
        AppManager.getActivityStack().clear();
        Activity main = Robolectric.buildActivity(Activity.class).create().get();
        ListActivity first = Robolectric.buildActivity(ListActivity.class).create().get();
        ListActivity second = Robolectric.buildActivity(ListActivity.class).create().get();
        manager.addActivity(main);
        manager.addActivity(first);
        manager.addActivity(second);
        // The activity added last is the current one.
        assertSame(second, manager.currentActivity());

        // Only ListActivity instances are finished; main is a plain Activity and survives, leaving
        // one entry with main on top.
        manager.finishActivity(ListActivity.class);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(1, AppManager.getActivityStack().size());
        assertSame(main, manager.currentActivity());

        // Finishing the last entry empties the stack, and currentActivity then returns null rather
        // than throwing.
        manager.finishActivity(manager.currentActivity());
        assertNull(manager.currentActivity());
    }
}
