package com.zenlalor.bon34.utilities;

import java.io.FileWriter;
import java.io.IOException;

/**
 * LogWriter is a class which appends messages to a log file
 */
public class LogWriter {

    private final String fileName;

    /**
     * This constructor will make a LogWriter for the file
     * @param fileName file the messages are appended to
     */
    public LogWriter(String fileName) {
        this.fileName = fileName;
    }

    /**
     * This method will append the message as one line to the log file
     * @param s message to log
     */
    public void log(String s) {
        // Append mode opens and closes the file on each call, creating it if absent and keeping
        // earlier lines.
        try (FileWriter writer = new FileWriter(fileName, true)) {
            writer.write(s + System.lineSeparator());
        } catch (IOException e) {
            // A write failure is only printed, and the test goes on without the line.
            System.out.print("Unable to write to log " + fileName);
        }
    }
}
