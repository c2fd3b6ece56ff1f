/*
 * Adapts the Logger interface to static EMLog calls, tagging each message with the name given at
 * construction. The level is not kept per instance: the constructor and setLevel write the shared
 * EMLog.debugMode flag, so configuring any one logger changes verbosity for all of them.
 */
package com.galvovex.im.util;

import com.easemob.util.EMLog;

public class EMLogger implements Logger {

    private String tag;

    public EMLogger(String tag, int level) {
        this.tag = tag;
        this.setLevel(level);
    }

    @Override
    public void setLevel(int level) {
        // Levels 4 to 6 turn debug mode off and anything lower turns it on, so passing LEVEL_INFO
        // (3) also enables trace and debug output.
        if (level >= Logger.LEVEL_WARN) {
            EMLog.debugMode = false;
        }
        else {
            EMLog.debugMode = true;
        }
    }

    @Override
    public int getLevel() {
        // Only two values come back: after setLevel(LEVEL_DEBUG) this returns LEVEL_TRACE.
        return (EMLog.debugMode)? Logger.LEVEL_TRACE:Logger.LEVEL_WARN;
    }

    @Override
    public boolean isTraceEnable() {
        return EMLog.debugMode;
    }

    @Override
    public boolean isDebugEnable() {
        return EMLog.debugMode;
    }

    @Override
    public boolean isInfoEnable() {
        return EMLog.debugMode;
    }

    @Override
    public boolean isWarnEnable() {
        return true;
    }

    @Override
    public boolean isErrorEnable() {
        return true;
    }

    @Override
    public boolean isFatalEnable() {
        return true;
    }

    @Override
    public void trace(String message) {
        EMLog.v(tag, message);
    }

    @Override
    public void trace(String message, Throwable t) {
        // Only the throwable's message is kept, so its stack trace is dropped, and a null t throws
        // NullPointerException.
        EMLog.v(tag, message + "\n" + t.getMessage());
    }

    @Override
    public void debug(String message) {
        EMLog.d(tag, message);
    }

    @Override
    public void debug(String message, Throwable t) {
        EMLog.d(tag, message, t);
    }

    @Override
    public void info(String message) {
        EMLog.i(tag, message);
    }

    @Override
    public void info(String message, Throwable t) {
        EMLog.i(tag, message + "\n" + t.getMessage());
    }

    @Override
    public void warn(String message) {
        EMLog.w(tag, message);
    }

    @Override
    public void warn(String message, Throwable t) {
        EMLog.w(tag, message, t);
    }

    @Override
    public void error(String message) {
        EMLog.e(tag, message);
    }

    @Override
    public void error(String message, Throwable t) {
        EMLog.e(tag, message, t);
    }

    @Override
    public void fatal(String message) {
        // Fatal has no channel of its own and is written at error level.
        EMLog.e(tag, message);
    }

    @Override
    public void fatal(String message, Throwable t) {
        EMLog.e(tag, message, t);
    }

}
