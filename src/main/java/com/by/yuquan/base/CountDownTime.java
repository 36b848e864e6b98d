package com.by.yuquan.base;

import android.os.Handler;
import android.os.Message;

/**
 * The 60-second wait before another SMS code may be asked for. Each second the handler gets
 * what=0 with the seconds left in arg1; at the end it gets what=1.
 */
public class CountDownTime {

    private static final int SECONDS = 60;

    /** Runs once when a countdown starts (sends the SMS request). */
    public interface OnExecuteChangeListerner {
        void execute();
    }

    private Handler handler;
    private int secondsLeft;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                Message message = handler.obtainMessage(0);
                message.arg1 = secondsLeft;
                handler.sendMessage(message);
                secondsLeft--;
                handler.postDelayed(this, 1000);
            } else {
                running = false;
                handler.sendEmptyMessage(1);
            }
        }
    };

    /** Starts a countdown on handler and calls listener.execute(); does nothing while one runs. */
    public void start(Handler handler, OnExecuteChangeListerner listener) {
        if (running) {
            return;
        }
        running = true;
        this.handler = handler;
        secondsLeft = SECONDS;
        if (listener != null) {
            listener.execute();
        }
        tick.run();
    }

    /** Ends the countdown without sending the end message. */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
        running = false;
    }
}
