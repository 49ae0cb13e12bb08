package com.zenlalor.bon34.drivers;

import com.zenlalor.bon34.core.Browser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SupportedDriver is a class which holds the Browser of each test thread
 */
public class SupportedDriver {

    /**
     * A concurrent map, because BaseTest constructors on several threads add to it at once.
     */
    private static final Map<Long, Browser> browsers = new ConcurrentHashMap<>();

    /**
     * This method will return the Browsers of all threads
     * @return map of thread id to Browser
     */
    public static Map<Long, Browser> getBrowsers() {
        return browsers;
    }
}
