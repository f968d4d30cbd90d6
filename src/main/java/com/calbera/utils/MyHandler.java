package com.calbera.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A handler on a thread of its own, named after its user.
 */
public class MyHandler {
    private final Handler handler;

    public MyHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        // The thread is started before getLooper. The thread is never quit here.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
