package com.zenlalor.bon34.utilities;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * PropertyManager is a class which reads the settings from config.properties
 */
public class PropertyManager {

    public static final String ENVIRONMENT = "environment";

    /**
     * This method will return the value of the setting
     * @param key name of the setting
     * @return the value, or null if the setting or the file is missing
     */
    public static String getProperty(String key) {
        Properties properties = new Properties();
        // The relative name is resolved against the working directory, and the file is reread on
        // every call.
        try (FileInputStream in = new FileInputStream("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // After a read failure the Properties stay empty, so every key returns null.
            System.out.print("Unable to read config.properties");
        }
        return properties.getProperty(key);
    }
}
