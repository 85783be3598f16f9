// Small replacement for the CountDownTimerSupport library's CountDownTimerSupport (com.dyhdyh.support.countdowntimer).
package com.dyhdyh.support.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread: after {@link #start()} the listener's onTick is called at once
 * and then every interval with the time left, and onFinish when the time is up. {@link #stop()}
 * ends it without onFinish; {@link #reset()} stops it and makes the next start count the whole
 * time again. The listener may start the timer again from onFinish.
 */
public class CountDownTimerSupport {

    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FINISHED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private long millisInFuture;
    private final long countDownInterval;
    private OnCountDownTimerListener listener;
    private int state = STATE_IDLE;
    /** elapsedRealtime at which the running countdown ends. */
    private long stopTime;

    /**
     * @param millisInFuture    length of the countdown
     * @param countDownInterval time between ticks
     */
    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval > 0 ? countDownInterval : 1000;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Sets the length used by the next {@link #start()} from the beginning. */
    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    /** Starts counting down the whole time; does nothing while already running. */
    public void start() {
        if (state == STATE_RUNNING) {
            return;
        }
        state = STATE_RUNNING;
        stopTime = SystemClock.elapsedRealtime() + Math.max(0, millisInFuture);
        handler.removeCallbacks(tickTask);
        tick();
    }

    /** Ends the countdown without calling onFinish. */
    public void stop() {
        handler.removeCallbacks(tickTask);
        if (state == STATE_RUNNING) {
            state = STATE_FINISHED;
        }
    }

    /** Stops the countdown and makes it ready to start again from the whole time. */
    public void reset() {
        handler.removeCallbacks(tickTask);
        state = STATE_IDLE;
    }

    private void tick() {
        if (state != STATE_RUNNING) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long left = stopTime - now;
        if (left <= 0) {
            state = STATE_FINISHED;
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        if (listener != null) {
            listener.onTick(left);
        }
        if (state != STATE_RUNNING) {
            return;
        }
        // Next tick one interval later, less the time onTick took; never past the end.
        long spent = SystemClock.elapsedRealtime() - now;
        long delay = Math.min(left, countDownInterval) - spent;
        while (delay < 0) {
            delay += countDownInterval;
        }
        handler.postDelayed(tickTask, delay);
    }
}
