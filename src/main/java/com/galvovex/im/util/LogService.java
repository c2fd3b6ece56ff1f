/*
 * Factory for named loggers, plus one log level shared by them.
 */
package com.galvovex.im.util;

import com.galvovex.im.IMException;

public interface LogService {

    Logger getLogger(String name) throws IMException;

    void setLoggerLevel(int level);

    int getLoggerLevel();

}
