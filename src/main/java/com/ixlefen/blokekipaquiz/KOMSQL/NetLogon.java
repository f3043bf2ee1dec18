/*
 * Keeps one Volley request queue for the whole process behind a lazily created singleton. It
 * builds the queue from the application context, never from the activity passed in.
 */
package com.ixlefen.blokekipaquiz.KOMSQL;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetLogon {

    private static NetLogon mInstance;
    private RequestQueue requestQueue;
    private static Context mCtx;

    private NetLogon(Context context) {
        // Keeping only the application context stops the static field from holding an activity
        // after that activity is destroyed.
        mCtx = context.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    /**
     * Synchronized so two threads making the first call cannot build two instances; once one
     * exists, any later context is ignored.
     */
    public static synchronized NetLogon getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NetLogon(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mCtx.getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
