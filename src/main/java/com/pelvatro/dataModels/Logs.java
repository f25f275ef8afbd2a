package com.pelvatro.dataModels;

import android.util.Log;

public class Logs {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
