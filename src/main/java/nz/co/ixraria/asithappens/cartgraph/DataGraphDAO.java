/*
 * Writes a graph's settings and set displays to the database over the connection it is given.
 * updateGraph reads everything from the graph's GraphContext and keys it by the data's id. The
 * caller ends the connection with closeConnection when done.
 */
package nz.co.ixraria.asithappens.cartgraph;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import nz.co.ixraria.asithappens.core.DBException;
import nz.co.ixraria.asithappens.uiutil.SetDisplay;

/**
 * Stores graphs in the tables of schema.sql. Made by DAOFactory on a connection of its own.
 */
public class DataGraphDAO {

    /**
     * Owned by this DAO; only closeConnection closes it.
     */
    protected Connection connection;

    public DataGraphDAO(Connection connection) {
        this.connection = connection;
    }

    /**
     * Writes the graph's row, with its title and options, and a row per set display, in one
     * transaction. The graph's earlier rows are replaced, so a graph not yet stored gets its rows
     * now and a stored one keeps one row.
     */
    public void updateGraph(DataGraph graph) throws DBException {
        GraphContext context = graph.getContext();
        // The key for both tables. A DataSets has an id only when its session is stored.
        String id = context.getData().getId();
        try {
            // With auto-commit off, the delete and all the inserts are committed together by the
            // commit at the end.
            connection.setAutoCommit(false);
            PreparedStatement delete = connection.prepareStatement("DELETE FROM data_graph WHERE data_id = ?");
            delete.setString(1, id);
            delete.executeUpdate();
            PreparedStatement graphRow = connection.prepareStatement("INSERT INTO data_graph VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            // The order must match the data_graph columns, one value per placeholder, 17 in all.
            // Enums go in by name and the unit character as a one-character string.
            Object[] values = {id, context.getData().getTitle(), context.getStickyWindow(), context.getShowLabels(),
                context.getShowTrim(), context.horizontalGridLines(), context.horizontalMinorLines(),
                context.verticalGridLines(), context.verticalMinorLines(), context.linesInFront(),
                context.getSetsPositioning().name(), context.getAggregation().name(), context.getInterpolation().name(),
                context.getXAxisAbsoluteTimes(), context.getFixedGraphTop(), context.getUseFixedGraphTop(),
                context.getFixedGraphTopUnits().toString()};
            for (int i = 0; i < values.length; i++) {
                graphRow.setObject(i + 1, values[i]);
            }
            graphRow.executeUpdate();
            // One row per set display, keyed by id and the display's index, which keeps their
            // order. The colour is stored as the packed int from getRGB.
            PreparedStatement setRow = connection.prepareStatement("INSERT INTO set_display VALUES (?, ?, ?, ?, ?)");
            List<SetDisplay> displays = context.getSetDisplays();
            for (int i = 0; i < displays.size(); i++) {
                setRow.setString(1, id);
                setRow.setInt(2, i);
                setRow.setString(3, displays.get(i).getLabel());
                setRow.setString(4, displays.get(i).getStyle().name());
                setRow.setInt(5, displays.get(i).getColor().getRGB());
                setRow.executeUpdate();
            }
            connection.commit();
        } catch (SQLException e) {
            // Wraps the driver's error and keeps its message.
            throw new DBException(e);
        }
    }

    public void closeConnection() throws DBException {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new DBException(e);
        }
    }
}
