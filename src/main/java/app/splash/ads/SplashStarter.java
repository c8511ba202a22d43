/*
 * A Runnable that, when run, calls the static SplashActivity.proceedToStart with the activity
 * captured at construction.
 */
package app.splash.ads;

import tools.app.hdvideoplayer.SplashActivity;

public class SplashStarter implements Runnable {
    public final SplashActivity activity;

    public SplashStarter(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void run() {
        SplashActivity.proceedToStart(this.activity);
    }
}
