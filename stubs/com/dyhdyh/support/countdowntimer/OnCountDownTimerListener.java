// Small replacement for the CountDownTimerSupport library's OnCountDownTimerListener (com.dyhdyh.support.countdowntimer).
package com.dyhdyh.support.countdowntimer;

/** Told, on the main thread, of each tick of a {@link CountDownTimerSupport} and of its end. */
public interface OnCountDownTimerListener {

    /** @param millisUntilFinished time left until the countdown ends */
    void onTick(long millisUntilFinished);

    /** The countdown has reached zero. */
    void onFinish();
}
