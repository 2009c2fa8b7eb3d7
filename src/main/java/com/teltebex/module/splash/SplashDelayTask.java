/*
 * Runs when the splash delay expires and hands control to the activity's jumpToMain.
 */
package com.teltebex.module.splash;

class SplashDelayTask implements Runnable {
    final SplashActivity activity;

    SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToMain();
    }
}
