/*
 * Records the running application as a static instance, opens the app's database on creation, and
 * lazily builds the single Volley queue that addToRequestQueue tags and fills.
 */
package com.evsatix.base;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evsatix.database.AppDatabase;

/**
 * The application: opens the app's database and holds the one Volley queue.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    public static AppController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;

        new AppDatabase().open(this);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if (mRequestQueue == null) {
            // Built on the first request only; later calls reuse it.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        req.setTag(tag);
        mRequestQueue.add(req);
    }
}
