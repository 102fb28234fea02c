/*
 * Describes how one set is drawn: its label, style and colour. All are fixed at construction,
 * since there are no setters. GraphContext keeps one per set and DataGraph reads them on each
 * paint. SetDisplaysTableModel edits by replacing whole instances.
 */
package nz.co.ixraria.asithappens.uiutil;

import java.awt.Color;

/**
 * How one data set is drawn: its label, its style and its colour. A SetDisplay does not change;
 * an edit makes a new one.
 */
public class SetDisplay {

    /**
     * Grounded sets each start at zero. Stacked sets each start on the sum of the sets before
     * them.
     */
    public enum Positioning {

        /**
         * DataGraph works out stacked sums per pixel column.
         */
        Grounded, Stacked
    }

    /**
     * Line joins the values. Fill also colours the area beneath them.
     */
    public enum Style {

        /**
         * Fill is drawn as vertical lines from each value down to the set's base.
         */
        Line, Fill
    }
    protected String label;
    protected Style style;
    protected Color color;

    public SetDisplay(String label, Style style, Color color) {
        this.label = label;
        this.style = style;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public Style getStyle() {
        return style;
    }

    public Color getColor() {
        return color;
    }
}
