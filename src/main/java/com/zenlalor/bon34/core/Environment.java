package com.zenlalor.bon34.core;

import com.zenlalor.bon34.utilities.PropertyManager;

import java.util.HashMap;

/**
 * Environment is a class which reads the details of an environment from the settings
 */
public class Environment {

    /**
     * This method will return the JDBC details of the environment
     * @param environment environment whose details are read
     * @return URL, SCHEMA and PASSWORD of the environment, or null if its URL is not set
     */
    public HashMap<String, String> getEnvJDBCDetails(String environment) {
        HashMap<String, String> jdbcDetails = new HashMap<>();
        // Keys are read as "<environment>.URL", for example "local.URL"; each call rereads the
        // settings file.
        for (String key : new String[] {"URL", "SCHEMA", "PASSWORD"}) {
            jdbcDetails.put(key, PropertyManager.getProperty(environment + "." + key));
        }
        // Only a missing URL gives null; SCHEMA or PASSWORD may still map to null.
        return jdbcDetails.get("URL") == null ? null : jdbcDetails;
    }
}
