package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The tap throttle that the screens' click handlers rest on. */
@RunWith(RobolectricTestRunner.class)
public class ActionThrottleTest {

    @Test
    public void secondTapInsideTheWindowIsRefusedAndTheFirstTapIsKept() {
        ActionThrottle.lastTapTime = 0;
        assertFalse(ActionThrottle.isQuickTap());
        long accepted = ActionThrottle.lastTapTime;
        ActionThrottle.lastTapTime = accepted - 100;
        assertTrue(ActionThrottle.isQuickTap());
        assertEquals(accepted - 100, ActionThrottle.lastTapTime);
        ActionThrottle.lastTapTime = accepted - 700;
        assertFalse(ActionThrottle.isRepeatTap());
    }

    @Test
    public void delayedTaskRunsOnTheMainLooperAfter800Ms() {
        AtomicInteger runs = new AtomicInteger();
        ActionThrottle.runDelayed(runs::incrementAndGet);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
        assertEquals(0, runs.get());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, runs.get());
    }
}
