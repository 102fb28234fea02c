/*
 * Backs the table that edits a graph's set displays, with one row per set and one column per
 * Columns constant. It works on its own copy of the context's list and replaces a row's SetDisplay
 * with a new one on each edit. The graph keeps drawing the old displays until saveDataToContext
 * hands a copy of the rows back.
 */
package nz.co.ixraria.asithappens.uiutil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import nz.co.ixraria.asithappens.cartgraph.GraphContext;

/**
 * A row per set display of a graph context. Edits change the model's own rows, and reach the
 * context only through saveDataToContext.
 */
public class SetDisplaysTableModel extends AbstractTableModel {

    /**
     * The columns, in the order that the table shows them.
     */
    public enum Columns {

        Label, Style, Color
    }
    protected GraphContext context;
    protected List<SetDisplay> rows;

    public SetDisplaysTableModel(GraphContext context) {
        this.context = context;
        // A copy, so edits here leave the context's list unchanged.
        rows = new ArrayList<SetDisplay>(context.getSetDisplays());
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return Columns.values().length;
    }

    public String getColumnName(int column) {
        // Column names are the enum names: Label, Style and Color.
        return Columns.values()[column].toString();
    }

    public boolean isCellEditable(int row, int column) {
        return true;
    }

    public Object getValueAt(int row, int column) {
        SetDisplay display = rows.get(row);
        // A column index maps to the Columns constant with that ordinal, so the enum's order is
        // the table's order.
        switch (Columns.values()[column]) {
            case Label:
                return display.getLabel();
            case Style:
                return display.getStyle();
            // Color is the only column left for the default.
            default:
                return display.getColor();
        }
    }

    /**
     * The style editor hands in the Style's name, which is kept as the Style itself.
     */
    public void setValueAt(Object value, int row, int column) {
        SetDisplay display = rows.get(row);
        switch (Columns.values()[column]) {
            case Label:
                display = new SetDisplay((String) value, display.getStyle(), display.getColor());
                break;
            case Style:
                // valueOf needs an exact Style name such as Fill and throws
                // IllegalArgumentException for anything else.
                display = new SetDisplay(display.getLabel(), SetDisplay.Style.valueOf((String) value), display.getColor());
                break;
            case Color:
                // The value must be a Color; any other type throws ClassCastException.
                display = new SetDisplay(display.getLabel(), display.getStyle(), (Color) value);
                break;
        }
        rows.set(row, display);
        // Tells the table to redraw only this cell.
        fireTableCellUpdated(row, column);
    }

    /**
     * Puts the rows back into the context, which then draws with them.
     */
    public void saveDataToContext() {
        // A fresh copy, so later edits in this model reach the context only when saved again.
        context.setSetDisplays(new ArrayList<SetDisplay>(rows));
    }
}
