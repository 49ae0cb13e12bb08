/*
 * Checks DBTest against the "local" environment through one shared person table that is created
 * once and filled with two rows. The tests expect getDBValue to read the first column of the first
 * row and to give an empty string for a failing query, and closeConnection to close all three
 * objects it is given. The wait test adds a third row while two background waits poll for it.
 */
package com.zenlalor.bon34.tests;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * DBTestTest is a class which checks DBTest on the local environment
 */
public class DBTestTest {

    @BeforeAll
    static void createTable() throws Exception {
        Connection connection = DBTest.getConnection("local");
        Statement stmt = connection.createStatement();
        // Runs once before all tests, so each test starts from rows 1 alpha and 2 beta unless an
        // earlier test has added row 3.
        stmt.execute("create table person (id int, name varchar(20))");
        stmt.execute("insert into person values (1, 'alpha'), (2, 'beta')");
        DBTest.closeConnection(connection, null, stmt);
    }

    @Test
    void getDBValueReadsFirstColumnOfFirstRow() {
        assertEquals("alpha", DBTest.getDBValue("select name, id from person order by id;"));
        assertEquals("", DBTest.getDBValue("select name from nobody"));
    }

    @Test
    void getConnectionOpensAndCloseConnectionCloses() throws Exception {
        // An environment with no URL setting is expected to fail with a RuntimeException instead
        // of returning a connection.
        assertThrows(RuntimeException.class, () -> DBTest.getConnection("unknown"));
        Connection connection = DBTest.getConnection("local");
        Statement stmt = connection.createStatement();
        ResultSet rs = stmt.executeQuery("select id from person");
        DBTest.closeConnection(connection, rs, stmt);
        assertTrue(rs.isClosed() && stmt.isClosed() && connection.isClosed());
    }

    @Test
    void waitForDBUpdateReturnsForMatchingValue() throws Exception {
        DBTest.waitForDBUpdate("select name from person where id = 2", "bet", "0");
        // The count is 2, and tolerance "1" is expected to accept it for 3.
        DBTest.waitForDBUpdate("select count(*) from person", "3", "1");
        ExecutorService executor = Executors.newCachedThreadPool();
        Future<Object> number = executor.submit(() -> {
            DBTest.waitForDBUpdate("select max(id) from person where id > 2", "3", "1");
            return null;
        });
        Future<Object> text = executor.submit(() -> {
            DBTest.waitForDBUpdate("select max(name) from person where id > 2", "gam", "0");
            return null;
        });
        // The pause lets both waits start polling before row 3 exists, so they must see the later
        // insert to return.
        Thread.sleep(1000);
        Connection connection = DBTest.getConnection("local");
        Statement stmt = connection.createStatement();
        stmt.execute("insert into person values (3, 'gamma')");
        DBTest.closeConnection(connection, null, stmt);
        // A 30-second limit makes a wait that never matches fail the test instead of hanging it.
        number.get(30, TimeUnit.SECONDS);
        text.get(30, TimeUnit.SECONDS);
    }

    @Test
    void logWritesToBrowserLog() throws Exception {
        new DBTest().log("logged by DBTestTest");
        // The file name follows Browser's log file name, which is built from the current thread's
        // id.
        Path log = Path.of("browser-" + Thread.currentThread().getId() + ".log");
        assertTrue(Files.readAllLines(log).contains("logged by DBTestTest"));
    }
}
