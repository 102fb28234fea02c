/*
 * Builds DataGraphDAO objects, each on a new JDBC connection made from settings on the classpath.
 */
package nz.co.ixraria.asithappens.core;

import java.io.IOException;
import java.io.InputStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import nz.co.ixraria.asithappens.cartgraph.DataGraphDAO;

/**
 * Opens the database connections that the data access objects work on.
 */
public class DAOFactory {

    /**
     * Connects with the settings in database.properties. Each DAO gets a connection of its own,
     * which its closeConnection ends.
     */
    public static DataGraphDAO getDataGraphDAO() throws DBException {
        Properties settings = new Properties();
        // The file is read again on every call. The stream is closed once the connection is made
        // or has failed.
        try (InputStream in = DAOFactory.class.getResourceAsStream("/database.properties")) {
            settings.load(in);
            // A db.url system property, when set, overrides the file's URL. User and password come
            // only from the file.
            return new DataGraphDAO(DriverManager.getConnection(System.getProperty("db.url", settings.getProperty("db.url")),
                    settings.getProperty("db.user"), settings.getProperty("db.password")));
        } catch (SQLException | IOException e) {
            // A bad file and a failed connection both reach the caller as DBException.
            throw new DBException(e);
        }
    }
}
