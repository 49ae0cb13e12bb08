package com.zenlalor.bon34.core;

import com.zenlalor.bon34.drivers.SupportedDriver;

/**
 * BaseTest is the base class of the tests, it gives the current thread its Browser
 */
public abstract class BaseTest {

    /**
     * This constructor will create a Browser for the current thread if it has none
     */
    public BaseTest() {
        // computeIfAbsent on the ConcurrentHashMap is atomic, so each thread id gets only one
        // Browser, which later tests on that thread reuse.
        SupportedDriver.getBrowsers().computeIfAbsent(Thread.currentThread().getId(), id -> new Browser());
    }

    /**
     * This method will write a message to the test's log
     * @param s message to log
     */
    public abstract void log(String s);
}
