/*
 * Forwards each message to logcat at debug level under the given tag.
 */
package com.support.editor.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
