/*
 * Runs a task over and over on its own thread at a beats-per-minute rate. start() must come before
 * schedule(), because schedule() launches the thread and the loop ends at once if running is still
 * false.
 */
package com.dordenex.rockguitar.utils;

import java.util.TimerTask;

public class CustomTimer {

    private volatile boolean running = false;
    private int bpm = 120;

    private TimerTask timerTask;
    private Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while(running) {
                long start = System.currentTimeMillis();
                timerTask.run();
                long sleep = 60000 / bpm;
                try {
                    // Sleeping only for what is left of the interval keeps the ticks even: bpm 120
                    // is stored as 240, which gives 250 ms ticks. If the remainder is negative,
                    // sleep throws and the loop stops.
                    Thread.sleep(sleep - (System.currentTimeMillis() - start));
                } catch (InterruptedException | IllegalArgumentException e) {
                    running = false;
                }
            }
        }
    }); // Calls timerTask bpm times per minute while running.

    public void setBpm(int bpm) {
        this.bpm = bpm * 2;
    } // Ticks twice per beat.
    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void schedule(TimerTask timerTask, int bpm) {
        this.timerTask = timerTask;
        this.bpm = bpm * 2;
        thread.start();
    }
}
