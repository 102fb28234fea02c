/*
 * Tests the options dialog against a two-set context. They check that it opens showing the
 * context's options and set displays, and that check boxes and radio choices enable their
 * dependent controls. Apply writes the controls into the context and graph and leaves the dialog
 * open, OK closes it, and Cancel keeps nothing that was not applied. A top that is not a number
 * shows an error. Setup changes some options from their defaults before loadOptions, so the
 * opening test can see that they were read.
 */
package nz.co.ixraria.asithappens.cartgraph;

import static nz.co.ixraria.asithappens.cartgraph.DialogTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import nz.co.ixraria.asithappens.core.DataSets;
import nz.co.ixraria.asithappens.uiutil.SetDisplay;
import nz.co.ixraria.asithappens.uiutil.SetDisplaysTableModel.Columns;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GraphOptionsDialogTest {

    GraphContext context = new GraphContext(new DataSets("Load", new String[] {"cpu", "disk"}, false));
    DataGraph graph = new DataGraph(context);
    GraphOptionsDialog dialog = new GraphOptionsDialog(graph, context);

    @BeforeEach
    void open() {
        // Set before loadOptions, since the dialog reads the context at that call.
        context.setInterpolation(GraphContext.Interpolation.Flat);
        context.setHorizontalGridLines(false);
        context.setFixedGraphTop(2.5);
        context.setFixedGraphTopUnits('k');
        dialog.loadOptions();
    }

    @AfterEach
    void close() {
        dialog.dispose();
        graph.dispose();
    }

    private boolean enabled(String name) throws ReflectiveOperationException {
        return ((JComponent) field(dialog, name)).isEnabled();
    }

    private void type(String name, String text) throws ReflectiveOperationException {
        ((JTextField) field(dialog, name)).setText(text);
    }

    @Test
    void opensWithTheContextsOptionsAndSets() throws Exception {
        assertEquals("Options for Load", dialog.getTitle());
        assertEquals("Standard input, 2 sets", ((JLabel) field(dialog, "descriptionFieldLabel")).getText());
        // Horizontal grid lines were turned off in setup, so their minor button starts disabled.
        assertFalse(enabled("storeCheckBox") || enabled("horizontalMinorButton"));
        assertTrue(((AbstractButton) field(dialog, "flatInterpolationButton")).isSelected());
        // The fixed top shows as text, and its units stay the character k.
        assertEquals("2.5", ((JTextField) field(dialog, "fixGraphTopField")).getText());
        assertEquals('k', ((JComboBox) field(dialog, "fixGraphUnitsComboBox")).getSelectedItem());
        JTable table = dialog.setDisplaysTable;
        assertEquals("disk", table.getValueAt(1, Columns.Label.ordinal()));
        assertEquals(SetDisplay.Style.Line, table.getValueAt(1, Columns.Style.ordinal()));
        // Disk's default display is a red line.
        assertEquals(Color.RED, table.getValueAt(1, Columns.Color.ordinal()));
    }

    @Test
    void gridBoxesAndGraphTopChoiceEnableTheirControls() throws Exception {
        // Each click flips its box: horizontal lines go from off to on and enable their buttons,
        // and vertical lines go from on to off and disable theirs.
        click(dialog, "horizontalCheckBox");
        assertTrue(enabled("horizontalMajorButton"));
        click(dialog, "verticalCheckBox");
        assertFalse(enabled("verticalMajorButton"));
        click(dialog, "autoGraphTopButton");
        assertFalse(enabled("fixGraphTopField") || enabled("fixGraphUnitsComboBox"));
        click(dialog, "fixGraphTopButton");
        assertTrue(enabled("fixGraphTopField") && enabled("fixGraphUnitsComboBox"));
    }

    @Test
    void applyWritesTheControlsAndOkCloses() throws Exception {
        type("titleField", "Disk");
        click(dialog, "stickyCheckBox");
        click(dialog, "positioningStackedButton");
        click(dialog, "maximumAggregationButton");
        // 3 with units M gives a graph top of 3e6 after Apply.
        type("fixGraphTopField", "3");
        ((JComboBox) field(dialog, "fixGraphUnitsComboBox")).setSelectedItem('M');
        dialog.setDisplaysTable.setValueAt("writes", 1, Columns.Label.ordinal());
        click(dialog, "applyButton");
        // A sticky window keeps the graph always on top.
        assertTrue(context.getStickyWindow() && graph.isAlwaysOnTop() && context.getUseFixedGraphTop());
        assertEquals(SetDisplay.Positioning.Stacked, context.getSetsPositioning());
        assertEquals(GraphContext.Aggregation.Maximum, context.getAggregation());
        assertEquals(3e6, graph.graphTop);
        assertEquals("Disk", graph.getTitle());
        assertEquals("Options for Disk", dialog.getTitle());
        assertEquals("writes", context.getSetDisplays().get(1).getLabel());
        // Apply leaves the dialog open, and only OK disposes of it.
        assertTrue(dialog.isDisplayable());
        click(dialog, "okButton");
        assertFalse(dialog.isDisplayable());
    }

    @Test
    void cancelKeepsNothingThatWasNotApplied() throws Exception {
        type("titleField", "Other");
        // Show labels starts on, so this click turns it off in the dialog only.
        click(dialog, "showLabelsCheckBox");
        dialog.setDisplaysTable.setValueAt("user", 0, Columns.Label.ordinal());
        click(dialog, "cancelButton");
        assertFalse(dialog.isDisplayable());
        assertEquals("Load", context.getData().getTitle());
        assertTrue(context.getShowLabels());
        assertEquals("cpu", context.getSetDisplays().get(0).getLabel());
    }

    @Test
    void styleAndColourEditorsReachTheGraphAfterApply() throws Exception {
        JTable table = dialog.setDisplaysTable;
        // Starting an edit puts the cell's editor in place; the Style editor takes the string
        // Fill, which arrives in the display as Style.Fill.
        table.editCellAt(0, Columns.Style.ordinal());
        ((JComboBox) table.getEditorComponent()).setSelectedItem("Fill");
        // Started before the colour editor's button is clicked, so it is already polling when the
        // chooser appears; it sets green and presses OK.
        whenShown(JColorChooser.class, chooser -> chooser.setColor(Color.GREEN));
        table.editCellAt(0, Columns.Color.ordinal());
        ((JButton) table.getEditorComponent()).doClick();
        click(dialog, "applyButton");
        SetDisplay display = graph.getContext().getSetDisplays().get(0);
        assertEquals(SetDisplay.Style.Fill, display.getStyle());
        assertEquals(Color.GREEN, display.getColor());
    }

    @Test
    void aTopThatIsNotANumberShowsTheErrorAndKeepsTheTitle() throws Exception {
        type("titleField", "New");
        type("fixGraphTopField", "abc");
        AtomicReference<Object> message = new AtomicReference<>();
        whenShown(JOptionPane.class, pane -> message.set(pane.getMessage()));
        click(dialog, "applyButton");
        // The bad number stops Apply before the new title reaches the graph.
        assertEquals("Cannot interpret number format\nEnsure number format is correct", message.get());
        assertEquals("Load", graph.getTitle());
    }
}
