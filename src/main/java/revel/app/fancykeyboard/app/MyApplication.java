/*
 * Stores the application context in a static field once the application has been created.
 */
package revel.app.fancykeyboard.app;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
    }
}
