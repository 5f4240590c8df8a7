package com.fm.common.commonutils;

import android.util.Log;

import com.orhanobut.logger.LogLevel;

/**
 * Log工具类
 */
public class LogUtils {
    /**
     * Public and mutable. Writing it directly changes the gate in every method but skips the
     * logger setup that setLogEnabled performs.
     */
    public static boolean enabled = true;

    /**
     * @param isDebug logger 'ON'
     */
    public static void setLogEnabled(boolean isDebug) {
        // Every log method below checks this flag, and the branch reconfigures the logger to match
        // it.
        LogUtils.enabled = isDebug;
        if (enabled) {
            com.orhanobut.logger.Logger
                    .init("logger")
                    .methodCount(2)
                    .logLevel(LogLevel.FULL)
                    .methodOffset(0);
        } else {
            com.orhanobut.logger.Logger.init()
                    .methodCount(3)
                    .hideThreadInfo()
                    .logLevel(LogLevel.NONE)
                    .methodOffset(2);
        }
    }

    /**
     * @param type log type
     * @param msg  log body
     */
    public static void logWithTag(String type, String msg) {
        if (enabled) {
            com.orhanobut.logger.Logger.t(type).d(msg);
        }
    }

    /**
     * @param msg content
     */
    public static void logMessage(String msg) {
        if (enabled) {
            com.orhanobut.logger.Logger.d(msg, new Object[0]);
        }
    }

    /**
     * @param t    throwable
     * @param msg  log body
     * @param args log args
     */
    public static void logThrowable(Throwable t, String msg, Object... args) {
        if (enabled) {
            com.orhanobut.logger.Logger.e(t, msg, args);
        }
    }

    /**
     * @param msg  log body
     * @param args log args
     */
    public static void logFormat(String msg, Object... args) {
        if (enabled) {
            com.orhanobut.logger.Logger.e(msg, args);
        }
    }

    /**
     * @param type log type
     * @param msg  log body
     */
    public static void logTaggedMessage(String type, String msg) {
        if (enabled) {
            com.orhanobut.logger.Logger.t(type).e(msg, new Object[0]);
        }
    }

    /**
     * @param msg  log body
     * @param args log args
     */
    public static void logInfo(String msg, Object... args) {
        if (enabled) {
            com.orhanobut.logger.Logger.i(msg, args);
        }
    }

    /**
     * @param msg  log body
     * @param args log args
     */
    public static void logVerbose(String msg, Object... args) {
        if (enabled) {
            com.orhanobut.logger.Logger.v(msg, args);
        }
    }

    /**
     * @param msg  log body
     * @param args log args
     */
    public static void logDebug(String msg, Object... args) {
        if (enabled) {
            // Makes the same call as logVerbose, so debug and verbose messages take one path.
            com.orhanobut.logger.Logger.v(msg, args);
        }
    }

    /**
     * @param msg  log body
     * @param args log args
     */
    public static void logError(String msg, Object... args) {
        if (enabled) {
            com.orhanobut.logger.Logger.wtf(msg, args);
        }
    }

    /**
     * @param msg log body
     */
    public static void logJson(String msg) {
        if (enabled) {
            com.orhanobut.logger.Logger.json(msg);
        }
    }

    /**
     * @param msg log body
     */
    public static void logXml(String msg) {
        if (enabled) {
            com.orhanobut.logger.Logger.xml(msg);
        }
    }

    /**
     * @param type log type
     * @param msg  log body
     */
    public static void logErrorWithTag(String type, String msg) {
        if (enabled) {
            // Goes straight to android.util.Log, bypassing the logger library and its settings,
            // but still obeys enabled.
            Log.e(type, msg);
        }
    }
}
