/*
 * Wraps one java.util.Timer. After stop() cancels it, schedule throws IllegalStateException, so a
 * new TimerScheduler is needed.
 */
package com.elvano.net;

import java.util.Timer;
import java.util.TimerTask;

public class TimerScheduler {
    Timer timer;

    public TimerScheduler() {
        timer = new Timer();
    }

    public void stop(){
        timer.cancel();
    }
    public void schedule(TimerTask task, long delay, long period) {
        timer.schedule(task, delay, period);
    }
}
