package com.zenlalor.bon34.utilities;

/**
 * AAssert is a class which contains the assertions of the tests
 */
public class AAssert {

    /**
     * This method will fail the test if the condition is false
     * @param condition condition to check
     * @param message message of the failure
     */
    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            // AssertionError is an Error, so catch blocks for Exception do not stop it.
            throw new AssertionError(message);
        }
    }
}
