/*
 * Application class that installs MultiDex before super.onCreate, then calls
 * SolmeRaSdk.initAdjust, so this runs before any activity starts.
 */
package com.zenvatra.gpknt;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.app.common_mg.SolmeRaSdk;

public class app extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("app", "appappappapp: " );
    }

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        SolmeRaSdk.initAdjust(this);
    }
}
