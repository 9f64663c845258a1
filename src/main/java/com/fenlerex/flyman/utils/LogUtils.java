/*
 * Static wrappers that forward messages to the Logger library.
 */
package com.fenlerex.flyman.utils;

import com.orhanobut.logger.Logger;

public class LogUtils {

    public static void d(String content) {
        Logger.d(content);
    }

    public static void e(String content) {
        Logger.e(content);
    }

    /**
     * Both i and v forward to Logger.d, so they print at debug level.
     */
    public static void i(String content) {
        Logger.d(content);
    }

    public static void v(String content) {
        Logger.d(content);
    }
}
