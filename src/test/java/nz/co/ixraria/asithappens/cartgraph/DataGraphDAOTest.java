/*
 * Tests that pressing OK in the options dialog stores the graph's title, aggregation and set
 * colours in the database, and that a database failure shows an error box while the graph still
 * takes the new title. Each test builds a one-set context, its graph and options dialog, loads the
 * dialog, edits controls by reflection through DialogTestSupport and presses buttons. Error boxes
 * are caught by a timer watching for a JOptionPane. The db.url system property picks the database
 * for a test and is cleared afterwards.
 */
package nz.co.ixraria.asithappens.cartgraph;

import static nz.co.ixraria.asithappens.cartgraph.DialogTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import nz.co.ixraria.asithappens.core.DAOFactory;
import nz.co.ixraria.asithappens.core.DataSets;
import nz.co.ixraria.asithappens.uiutil.SetDisplaysTableModel.Columns;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Needs the database of database.properties, with schema.sql applied.
 */
class DataGraphDAOTest {

    GraphContext context = new GraphContext(new DataSets("Load", new String[] {"cpu"}, true));
    DataGraph graph = new DataGraph(context);
    GraphOptionsDialog dialog = new GraphOptionsDialog(graph, context);

    @AfterEach
    void close() {
        // Cleared so the next test does not reuse a broken URL set here.
        System.clearProperty("db.url");
        graph.dispose();
    }

    @Test
    void okStoresTheTitleOptionsAndSetDisplaysInOneRow() throws Exception {
        dialog.loadOptions();
        ((JTextField) field(dialog, "titleField")).setText("Stored");
        click(dialog, "maximumAggregationButton");
        dialog.setDisplaysTable.setValueAt(Color.GREEN, 0, Columns.Color.ordinal());
        // The watch runs through Apply and OK and is then stopped; a null message proves no error
        // box appeared during either.
        AtomicReference<Object> error = new AtomicReference<>();
        Timer errors = whenShown(JOptionPane.class, pane -> error.set(pane.getMessage()));
        click(dialog, "applyButton");
        click(dialog, "okButton");
        errors.stop();
        assertNull(error.get());
        DataGraphDAO dao = DAOFactory.getDataGraphDAO();
        // The join yields one row per graph row and set row pair for this data set, so with one
        // set a count of 1 means exactly one row in each table; a second graph row written by OK
        // after Apply would give 2.
        PreparedStatement query = dao.connection.prepareStatement("SELECT count(*), max(g.title), max(g.aggregation), max(s.color)"
                + " FROM data_graph g JOIN set_display s USING (data_id) WHERE data_id = ?");
        query.setString(1, context.getData().getId());
        ResultSet row = query.executeQuery();
        row.next();
        assertEquals(1, row.getInt(1));
        assertEquals("Stored", row.getString(2));
        assertEquals("Maximum", row.getString(3));
        // The colour is compared as its packed RGB integer.
        assertEquals(Color.GREEN.getRGB(), row.getInt(4));
        dao.closeConnection();
    }

    @Test
    void anUnreachableDatabaseShowsTheErrorAndStillRetitles() throws Exception {
        // Port 1 on localhost is not expected to accept connections, so connecting fails.
        System.setProperty("db.url", "jdbc:postgresql://localhost:1/asithappens");
        dialog.loadOptions();
        ((JTextField) field(dialog, "titleField")).setText("Away");
        AtomicReference<Object> message = new AtomicReference<>();
        // This watch stops itself after the first box it answers.
        whenShown(JOptionPane.class, pane -> message.set(pane.getMessage()));
        click(dialog, "okButton");
        assertTrue(message.get().toString().startsWith("Cannot update title in database\nCheck database connectivity\n"));
        // The title still reaches the graph although the database step failed.
        assertEquals("Away", graph.getTitle());
    }

    @Test
    void aFailedUpdateShowsTheErrorAndClosesItsConnection() throws Exception {
        // The connection opens, but the schema setting makes the update fail; the application name
        // tags this connection so pg_stat_activity can find it.
        System.setProperty("db.url", "jdbc:postgresql://localhost:5432/asithappens?currentSchema=none&ApplicationName=failedSave");
        dialog.loadOptions();
        AtomicReference<Object> message = new AtomicReference<>();
        whenShown(JOptionPane.class, pane -> message.set(pane.getMessage()));
        click(dialog, "okButton");
        assertTrue(message.get().toString().startsWith("Cannot update title in database\n"));
        // Cleared first so the checking DAO connects without the failing options.
        System.clearProperty("db.url");
        DataGraphDAO dao = DAOFactory.getDataGraphDAO();
        int open = 1;
        // Polls up to 20 times, 50 ms apart, because a closed connection may not leave
        // pg_stat_activity at once; open starts at 1 so the query runs at least once, and the loop
        // ends early when it reads 0.
        for (int i = 0; i < 20 && open > 0; i++, Thread.sleep(50)) {
            ResultSet row = dao.connection.createStatement().executeQuery("SELECT count(*) FROM pg_stat_activity WHERE application_name = 'failedSave'");
            row.next();
            open = row.getInt(1);
        }
        dao.closeConnection();
        assertEquals(0, open);
    }
}
