/*
 * Application subclass that stores itself in a static field during onCreate; getInstance returns
 * that field, which is null before then.
 */
package tools.videoplayforiphone.com;

import android.app.Application;

public class MainApps extends Application {
    public static int counter;
    public static MainApps instance;

    public static synchronized MainApps getInstance() {
        MainApps app;
        synchronized (MainApps.class) {
            app = instance;
        }
        return app;
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
