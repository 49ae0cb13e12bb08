package com.zenlalor.bon34.tests;

import java.sql.Connection;
import java.sql.Statement;

/**
 * DBExample is a short example of a test which uses DBTest on the local environment
 */
public class DBExample {

    /**
     * This method will create a table, read it through DBTest and wait for its row count
     * @param args not used
     * @throws Exception if the table could not be created or the wait is interrupted
     */
    public static void main(String[] args) throws Exception {
        Connection connection = DBTest.getConnection("local");
        Statement stmt = connection.createStatement();
        stmt.execute("create table city (id int, name varchar(20))");
        // Two rows, so the count below is 2.
        stmt.execute("insert into city values (1, 'Oslo'), (2, 'Lima')");
        // No ResultSet was opened, so null is passed for it.
        DBTest.closeConnection(connection, null, stmt);
        DBTest test = new DBTest();
        test.log("City 1 is " + DBTest.getDBValue("select name from city where id = 1;"));
        // A missing table is expected to give "" rather than throw.
        test.log("Missing table gives '" + DBTest.getDBValue("select name from town") + "'");
        // The count of 2 is within the tolerance of 1 from 3, so this returns.
        DBTest.waitForDBUpdate("select count(*) from city", "3", "1");
        test.log("Row count is within 1 of 3");
    }
}
