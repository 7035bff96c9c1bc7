/*
 * The application object. The analytics service it reported screens and exceptions to can't
 * be had here, so it only logs them.
 */
package com.tools.timesincefree;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "Screen: " + screenName);
    }

    public void trackException(Exception e) {
        Log.e(TAG, "Exception", e);
    }
}
