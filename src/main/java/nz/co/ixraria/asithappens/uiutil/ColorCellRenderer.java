/*
 * Renders a Color cell as a plain patch of that colour.
 */
package nz.co.ixraria.asithappens.uiutil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a colour cell as a patch of the colour.
 */
public class ColorCellRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Passing null instead of the colour keeps text out of the cell while still applying the
        // selection and focus looks.
        super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        // Set after super so it replaces the background super chose.
        setBackground((Color) value);
        return this;
    }
}
