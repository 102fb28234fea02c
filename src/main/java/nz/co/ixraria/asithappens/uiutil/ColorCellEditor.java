/*
 * Lets a JTable edit a Color cell through a colour dialog. The table calls
 * getTableCellEditorComponent, which loads the cell's colour and shows it as the button's
 * background. Pressing the button opens JColorChooser. fireEditingStopped then makes the table
 * read the result through getCellEditorValue.
 */
package nz.co.ixraria.asithappens.uiutil;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a colour cell in a colour chooser. The click that starts editing presses the editor's
 * button, which opens the chooser on the cell's colour.
 */
public class ColorCellEditor extends AbstractCellEditor implements TableCellEditor {

    protected JButton button = new JButton();
    /**
     * The colour being edited, set each time editing starts.
     */
    protected Color color;

    public ColorCellEditor() {
        // Without a border the button shows only its colour.
        button.setBorderPainted(false);
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The chooser answers null on cancel, which keeps the colour unchanged.
                Color chosen = JColorChooser.showDialog(button, "Set colour", color);
                if (chosen != null) {
                    color = chosen;
                }
                // Editing stops after a cancel too, handing back the unchanged colour.
                fireEditingStopped();
            }
        });
    }

    public Object getCellEditorValue() {
        return color;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        color = (Color) value;
        button.setBackground(color);
        return button;
    }
}
