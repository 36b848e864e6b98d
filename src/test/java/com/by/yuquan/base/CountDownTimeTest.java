/*
 * Runs CountDownTime on the main looper with a recording Handler and listener, and uses
 * Robolectric's paused clock to advance whole seconds. Ticks arrive with what 0 and the seconds
 * left in arg1, and the end arrives as what 1. The listener counts how many times a countdown
 * really started.
 */
package com.by.yuquan.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimeTest {

    private final List<String> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Ticks (what 0) are recorded with their arg1, for example "0:60"; any other message
            // is recorded by its what alone, for example "1".
            messages.add(msg.what == 0 ? msg.what + ":" + msg.arg1 : String.valueOf(msg.what));
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
    private int executed;

    private final CountDownTime.OnExecuteChangeListerner listener = new CountDownTime.OnExecuteChangeListerner() {
        @Override
        public void execute() {
            executed++;
        }
    };

    @Test
    public void countsDownSixtySecondsThenEndsAndIgnoresRestartWhileRunning() {
        CountDownTime countDownTime = new CountDownTime();
        countDownTime.start(handler, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, executed);
        // The first tick, with 60 seconds left, is sent without waiting a second.
        assertEquals("0:60", messages.get(0));

        // A second start while the countdown runs does not call the listener again.
        countDownTime.start(handler, listener);
        assertEquals(1, executed);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // 60 more seconds give 59 further ticks, 59 down to 1, plus the end message: 61 messages
        // in all.
        assertEquals(61, messages.size());
        assertEquals("0:1", messages.get(59));
        assertEquals("1", messages.get(60));

        // Once the countdown has ended, start runs again.
        countDownTime.start(handler, listener);
        assertEquals(2, executed);
    }

    @Test
    public void stopEndsTheTicks() {
        CountDownTime countDownTime = new CountDownTime();
        countDownTime.start(handler, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After stop, no further tick or end message arrives, even well past the full 60 seconds.
        countDownTime.stop();
        int count = messages.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(count, messages.size());
    }
}
