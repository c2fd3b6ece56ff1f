/*
 * Bridges LogService to the shared EMLog.debugMode flag, so any level set or read collapses to two
 * states: trace when debug mode is on, warn when it is off.
 */
package com.galvovex.im.util;

import com.easemob.util.EMLog;
import com.galvovex.im.IMException;

public class EMLogService implements LogService {

    @Override
    public Logger getLogger(String name) throws IMException {
        return new EMLogger(name, this.getLoggerLevel());
    }

    @Override
    public void setLoggerLevel(int level) {
        if (level >= Logger.LEVEL_WARN) {
            EMLog.debugMode = false;
        }
        else {
            EMLog.debugMode = true;
        }
    }

    @Override
    public int getLoggerLevel() {
        return (EMLog.debugMode)? Logger.LEVEL_TRACE:Logger.LEVEL_WARN;
    }

}
