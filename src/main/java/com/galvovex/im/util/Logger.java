/*
 * Logging contract with six severity levels numbered 1 (trace) to 6 (fatal), each with an enabled
 * check and plain and throwable-taking log methods.
 */
package com.galvovex.im.util;

public interface Logger {

    /**
     * A higher number means a more severe, less verbose threshold; EMLogger, for example, treats
     * any value from LEVEL_WARN upward as quiet.
     */
    int LEVEL_TRACE = 1;
    
    int LEVEL_DEBUG = 2;
    
    int LEVEL_INFO = 3;
    
    int LEVEL_WARN = 4;
    
    int LEVEL_ERROR = 5;
    
    int LEVEL_FATAL= 6;
    
    public void setLevel(int level);
    
    public int getLevel();
    
    public boolean isTraceEnable();
    
    public boolean isDebugEnable();
    
    public boolean isInfoEnable();
    
    public boolean isWarnEnable();
    
    public boolean isErrorEnable();
    
    public boolean isFatalEnable();
    
    public void trace(String message);
    
    public void trace(String message, Throwable t);
    
    public void debug(String message);
    
    public void debug(String message, Throwable t);
    
    public void info(String message);
    
    public void info(String message, Throwable t);
    
    public void warn(String message);
    
    public void warn(String message, Throwable t);
    
    public void error(String message);
    
    public void error(String message, Throwable t);
    
    public void fatal(String message);
    
    public void fatal(String message, Throwable t);
    
}
