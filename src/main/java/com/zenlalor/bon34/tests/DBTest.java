package com.zenlalor.bon34.tests;

import com.zenlalor.bon34.core.BaseTest;
import com.zenlalor.bon34.core.Environment;
import com.zenlalor.bon34.drivers.SupportedDriver;
import com.zenlalor.bon34.utilities.AAssert;
import com.zenlalor.bon34.utilities.PropertyManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

/**
 * DBTest is a class which contains methods to interact with Database
 */
public class DBTest extends BaseTest {

    @Override
    public void log(String s) {
        // A driver must already be registered under the current thread's id.
        SupportedDriver.getBrowsers().get(Thread.currentThread().getId()).getLogWriter().log(s);
    }

    /**
     * This method will return the Database connection
     * @param environment environment whose JDBC details are used
     * @return the connection, or null if it could not be opened
     */
    public static Connection getConnection(String environment) {
        HashMap<String, String> jdbcDetails = new Environment().getEnvJDBCDetails(environment);
        try {
            // A driver that fails to load is only printed, and the connection attempt still runs.
            Class.forName("oracle.jdbc.driver.OracleDriver");
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        Connection connection = null;
        int iterationCounter = 0;
        // The pre-increment stops the loop when the counter reaches 5, so at most four attempts
        // are made, with no pause between them.
        while (connection == null && ++iterationCounter < 5) {
            // Missing JDBC details fail at once instead of being retried.
            if (jdbcDetails == null) {
                throw new RuntimeException("DB details are not available while getting connection");
            }
            try {
                connection = DriverManager.getConnection(jdbcDetails.get("URL"),jdbcDetails.get("SCHEMA"),jdbcDetails.get("PASSWORD"));
                return connection;
            } catch (SQLException e) {
                System.out.print("Connection failed" + e.getMessage());
            } catch (NullPointerException e) {
                System.out.print("Failed to retrieve Environment Details");
            }
        }
        return null;
    }

    /**
     * This method will close the database connection
     * @param connection connection to close, may be null
     * @param rs result set to close, may be null
     * @param stmt statement to close, may be null
     */
    public static void closeConnection(Connection connection, ResultSet rs, Statement stmt) {
        // Each close failure is printed and does not stop the remaining closes.
        if (rs != null)
            try {
                rs.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        if (stmt != null)
            try {
                stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        if (connection != null)
            try {
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
    }

    /**
     * This method will return the result which is returned by the query passed
     * @param query query to execute
     * @return first column of the first row, or an empty string if nothing could be read
     */
    public static String getDBValue(String query) {
        ResultSet rs = null;
        Statement stmt = null;
        int count, col = 0;
        String stringvalue = "";
        Connection connection = null;
        try {
            connection = getConnection(PropertyManager.getProperty(PropertyManager.ENVIRONMENT));
        } catch (Exception e) {
        }
        if (query.endsWith(";"))
            query = query.replace(";", "");
        try {
            // When getConnection returned null, this throws and the catch below returns an empty
            // string.
            stmt = connection.createStatement();
            System.out.print("Executing query :" + query);
            rs = stmt.executeQuery(query);
            ResultSetMetaData rsMetaData = rs.getMetaData();
            count = rsMetaData.getColumnCount();
            if (count > 1)
                System.out.print("More than one value return from Database");
            // Only the first column of the first row is returned. An empty result gives "".
            while (rs.next()) {
                col = 1;
                if (col <= count) {
                    stringvalue = rs.getString(1);
                    return stringvalue;
                }
            }
            return stringvalue;
        } catch (Exception e) {
            System.out.print("Unable to retrieve the value from query " + query);
            return "";
        } finally {
            // This runs on every return path, including the early return inside the loop.
            closeConnection(connection, rs, stmt);
        }
    }

    /**
     * This method will wait for the DB to update with the value provided
     *
     * @param query query whose result is polled
     * @param expectedResult value expected from the query
     * @param diff allowed numeric difference; 0 or unparsable means a text match is used
     * @throws InterruptedException if interrupted while waiting
     */
    public static void waitForDBUpdate(String query, String expectedResult, String diff) throws InterruptedException {
        long timeout, waitTime, currentTime;
        String actualResult;
        boolean result;
        int intResult, intExpectedResult, intDiff, difference;
        timeout = 10L;
        currentTime = System.currentTimeMillis();
        try {
            intDiff = Integer.parseInt(diff);
        } catch (Exception e) {
            intDiff = 0;
        }
        // 10 × 1000 × 18 = 180000 ms, so polling stops after about three minutes.
        waitTime = currentTime + (timeout * 1000 * 18);
        result = false;
        actualResult = DBTest.getDBValue(query);
        while (!result && currentTime < waitTime) {
            // A diff of zero, a negative diff or one that cannot be parsed falls back to the text
            // match below.
            if (intDiff>0) {
                try {
                    intResult = Integer.parseInt(actualResult);
                    intExpectedResult = Integer.parseInt(expectedResult);
                    difference = intExpectedResult - intResult;
                    if (intResult == intExpectedResult) {
                        System.out.print("value for query" + query + " is updated ");
                        result = true;
                    } else if ((difference <= intDiff && difference >= 0) || (difference >= -intDiff && difference <= 0)) {
                        System.out.print("Wait for DB Update :");
                        result = true;
                    } else{
                        Thread.sleep(10000);
                        currentTime = System.currentTimeMillis();
                        System.out.print("Query " + query + " returned" + actualResult + "when" + expectedResult + "was expected");
                        actualResult = DBTest.getDBValue(query);
                    }
                } catch (Exception e) {
                    Thread.sleep(10000);
                    currentTime = System.currentTimeMillis();
                    actualResult = DBTest.getDBValue(query);
                }
            } else{
                // This is a substring match, so an expected value of "5" is met by a result of
                // "150". A null result from an SQL NULL never matches.
                if(actualResult != null && actualResult.contains(expectedResult)){
                    System.out.print("Value :" +expectedResult +" for query "+ query +" updated");
                    result = true;
                }else{
                    Thread.sleep(10000);
                    currentTime = System.currentTimeMillis();
                    System.out.print("Query " + query + " returned" + actualResult + "when" + expectedResult + "was expected");
                    actualResult = DBTest.getDBValue(query);
                }
            }
        }
        AAssert.assertTrue(result, "Value "+expectedResult+"for query not found, actual result is" + actualResult);
    }

}
