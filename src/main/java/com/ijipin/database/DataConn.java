/*
 * Opens one JDBC connection when constructed and hands it out through getConnection until close is
 * called. Class.forName loads the named driver class so it can register with DriverManager before
 * getConnection looks up a driver for the URL.
 */
package com.ijipin.database;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * One database connection, opened from database.properties on the classpath
 * (driver, url, user, password).
 */
public class DataConn {

    private Connection conn;

    public DataConn() throws Exception {
        Properties settings = new Properties();
        InputStream in = DataConn.class.getResourceAsStream("/database.properties");
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        Class.forName(settings.getProperty("driver"));
        conn = DriverManager.getConnection(settings.getProperty("url"),
                settings.getProperty("user"), settings.getProperty("password"));
    }

    public Connection getConnection() {
        return conn;
    }

    /**
     * Closes the shared connection, so statements made from it after this call fail.
     */
    public void close() throws SQLException {
        conn.close();
    }
}
