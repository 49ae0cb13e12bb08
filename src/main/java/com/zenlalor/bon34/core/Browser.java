package com.zenlalor.bon34.core;

import com.zenlalor.bon34.utilities.LogWriter;

/**
 * Browser is the browser of one test thread, it holds the thread's log
 */
public class Browser {

    /**
     * The id is read when the Browser is built, so the file is named for the constructing thread,
     * which is the map key in BaseTest.
     */
    private final LogWriter logWriter = new LogWriter("browser-" + Thread.currentThread().getId() + ".log");

    /**
     * This method will return the log of this browser
     * @return the LogWriter of this browser
     */
    public LogWriter getLogWriter() {
        return logWriter;
    }
}
