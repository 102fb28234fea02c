/*
 * Lets the user view and change the display settings a graph keeps in its GraphContext, along with
 * the data title and the per-set display rows, in a modal dialog owned by the graph window. The
 * constructor builds fixed-position Swing controls and the set-display table, but the controls are
 * filled from the context only when the window opens, through loadOptions. Apply and OK copy the
 * control states back through saveOptions, which may also persist the graph through a DAO, and
 * then ask the graph to summarize, rescale and repaint. OK, Cancel and the close box dispose the
 * dialog. Checkbox and radio handlers enable or disable dependent controls to match their parent
 * option.
 */
package nz.co.ixraria.asithappens.cartgraph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;

import nz.co.ixraria.asithappens.core.DAOFactory;
import nz.co.ixraria.asithappens.core.DBException;
import nz.co.ixraria.asithappens.uiutil.ColorCellEditor;
import nz.co.ixraria.asithappens.uiutil.ColorCellRenderer;
import nz.co.ixraria.asithappens.uiutil.ErrorHandler;
import nz.co.ixraria.asithappens.uiutil.SetDisplay;
import nz.co.ixraria.asithappens.uiutil.SetDisplaysTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Provides for customization of some features of a data graph.
 *
 */
public class GraphOptionsDialog extends JDialog {

    /**
     * Owner window; saveOptions sets its always-on-top flag and title, and the Apply and OK
     * handlers ask it to redraw.
     */
    protected DataGraph graph;
    /**
     * Read by loadOptions, written by saveOptions, and also handed to the set-display table model.
     */
    protected GraphContext context;
    /**
     * Created in initializeTable rather than initComponents; its model writes its own rows back to
     * the context when saveOptions runs.
     */
    protected JTable setDisplaysTable;

    public GraphOptionsDialog(DataGraph graph, GraphContext context) {
        // The graph window is the owner and true makes the dialog modal, so setVisible(true)
        // blocks the caller until the dialog is disposed.
        super(graph, true);
        this.graph = graph;
        this.context = context;
        // initComponents must run first because initializeTable puts the table into
        // setDisplayPane, which initComponents creates.
        initComponents();
        initializeTable();
        setTitle("Options for " + context.getData().getTitle());
        // Editability is separate from the enabled state, which loadOptions and the graph-top
        // radio handlers switch on and off.
        fixGraphTopField.setEditable(true);
    }

    /*
     * Called at initialization.
     */
    private void initComponents() {
        // Creates every control, then wires the listeners and places each control at a fixed pixel
        // position; no context values are read here, because that waits for the window-opened
        // event.
        horizontalDensityButtonGroup = new ButtonGroup();
        horizontalOverlayButtonGroup = new ButtonGroup();
        verticalDensityButtonGroup = new ButtonGroup();
        verticalOverlayButtonGroup = new ButtonGroup();
        aggregationButtonGroup = new ButtonGroup();
        markingsButtonGroup = new ButtonGroup();
        graphTopButtonGroup = new ButtonGroup();
        interpolationButtonGroup = new ButtonGroup();
        positioningGroup = new ButtonGroup();
        titleLabel = new JLabel();
        titleField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionFieldLabel = new JLabel();
        stickyCheckBox = new JCheckBox();
        showTrimCheckBox = new JCheckBox();
        showLabelsCheckBox = new JCheckBox();
        storeCheckBox = new JCheckBox();
        horizontalCheckBox = new JCheckBox();
        horizontalMajorButton = new JRadioButton();
        horizontalMinorButton = new JRadioButton();
        verticalCheckBox = new JCheckBox();
        verticalMajorButton = new JRadioButton();
        verticalMinorButton = new JRadioButton();
        gridLinesLabel = new JLabel();
        inFrontButton = new JRadioButton();
        behindButton = new JRadioButton();
        positioningLabel = new JLabel();
        positioningGroundedButton = new JRadioButton();
        positioningStackedButton = new JRadioButton();
        aggregationLabel = new JLabel();
        averageAggregationButton = new JRadioButton();
        maximumAggregationButton = new JRadioButton();
        interpolationLabel = new JLabel();
        noneInterpolationButton = new JRadioButton();
        flatInterpolationButton = new JRadioButton();
        slopingInterpolationButton = new JRadioButton();
        timeMarkingsLabel = new JLabel();
        absoluteMarkingsButton = new JRadioButton();
        relativeMarkingsButton = new JRadioButton();
        graphTopLabel = new JLabel();
        autoGraphTopButton = new JRadioButton();
        fixGraphTopButton = new JRadioButton();
        fixGraphTopField = new JTextField();
        // saveOptions casts the selected item back to Character, so VALUE_UNITS must hold
        // Character elements.
        fixGraphUnitsComboBox = new JComboBox(GraphContext.VALUE_UNITS);
        okButton = new JButton();
        applyButton = new JButton();
        cancelButton = new JButton();
        setDisplayLabel = new JLabel();
        setDisplayPane = new JScrollPane();

        // Closing from the title bar discards the dialog without saving, the same as Cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // windowOpened fires the first time the dialog is shown, which is when loadOptions fills
        // the controls; windowClosing routes the close box to the same dispose as Cancel.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }

            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        // AbsoluteConstraints take x, y, width and height in pixels, where -1 keeps the preferred
        // size; nothing reflows, so moving a control means editing these numbers.
        getContentPane().setLayout(new AbsoluteLayout());
        titleLabel.setText("Title");
        getContentPane().add(titleLabel, new AbsoluteConstraints(10, 10, -1, -1));
        getContentPane().add(titleField, new AbsoluteConstraints(50, 10, 310, -1));
        getContentPane().add(descriptionLabel, new AbsoluteConstraints(10, 30, -1, -1));
        getContentPane().add(descriptionFieldLabel, new AbsoluteConstraints(50, 30, -1, -1));
        stickyCheckBox.setText("Sticky window");
        getContentPane().add(stickyCheckBox, new AbsoluteConstraints(10, 60, -1, -1));
        showTrimCheckBox.setText("Show trim");
        getContentPane().add(showTrimCheckBox, new AbsoluteConstraints(200, 80, -1, -1));
        showLabelsCheckBox.setText("Show labels");
        getContentPane().add(showLabelsCheckBox, new AbsoluteConstraints(10, 80, -1, -1));
        storeCheckBox.setText("Stored session");
        getContentPane().add(storeCheckBox, new AbsoluteConstraints(200, 60, -1, -1));
        horizontalCheckBox.setText("Horizontal grid lines");
        // Toggles whether the two horizontal density buttons can be used; their selection itself
        // is not changed.
        horizontalCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                horizontalCheckBoxActionPerformed(evt);
            }
        });
        getContentPane().add(horizontalCheckBox, new AbsoluteConstraints(10, 120, -1, -1));
        // Each density group holds one major and one minor button, so only one can be selected,
        // and saveOptions stores just whether the minor one is selected.
        horizontalDensityButtonGroup.add(horizontalMajorButton);
        horizontalMajorButton.setText("Major marks only");
        getContentPane().add(horizontalMajorButton, new AbsoluteConstraints(30, 140, -1, -1));
        horizontalDensityButtonGroup.add(horizontalMinorButton);
        horizontalMinorButton.setText("Add minor marks");
        getContentPane().add(horizontalMinorButton, new AbsoluteConstraints(30, 160, -1, -1));
        verticalCheckBox.setText("Vertical grid lines");
        verticalCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                verticalCheckBoxActionPerformed(evt);
            }
        });
        getContentPane().add(verticalCheckBox, new AbsoluteConstraints(200, 120, -1, -1));
        verticalDensityButtonGroup.add(verticalMajorButton);
        verticalMajorButton.setText("Major marks only");
        getContentPane().add(verticalMajorButton, new AbsoluteConstraints(220, 140, -1, -1));
        verticalDensityButtonGroup.add(verticalMinorButton);
        verticalMinorButton.setText("Add minor marks");
        getContentPane().add(verticalMinorButton, new AbsoluteConstraints(220, 160, -1, -1));
        gridLinesLabel.setText("Grid lines");
        getContentPane().add(gridLinesLabel, new AbsoluteConstraints(10, 200, -1, -1));
        // In front and behind share a group, so saveOptions reads only inFrontButton; choosing
        // behind stores false.
        horizontalOverlayButtonGroup.add(inFrontButton);
        inFrontButton.setText("In front of data");
        getContentPane().add(inFrontButton, new AbsoluteConstraints(10, 220, -1, -1));
        horizontalOverlayButtonGroup.add(behindButton);
        behindButton.setText("Behind data");
        getContentPane().add(behindButton, new AbsoluteConstraints(10, 240, -1, -1));
        positioningLabel.setText("Set positioning");
        getContentPane().add(positioningLabel, new AbsoluteConstraints(200, 200, -1, -1));
        positioningGroup.add(positioningGroundedButton);
        positioningGroundedButton.setText("Grounded");
        // These two positioning buttons get an empty border and explicit widths of 80 and 70,
        // unlike the other radio buttons.
        positioningGroundedButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        getContentPane().add(positioningGroundedButton, new AbsoluteConstraints(200, 220, 80, -1));
        positioningGroup.add(positioningStackedButton);
        positioningStackedButton.setText("Stacked");
        positioningStackedButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        getContentPane().add(positioningStackedButton, new AbsoluteConstraints(200, 240, 70, -1));
        aggregationLabel.setText("Aggregation");
        getContentPane().add(aggregationLabel, new AbsoluteConstraints(10, 280, -1, -1));
        aggregationButtonGroup.add(averageAggregationButton);
        averageAggregationButton.setText("Average");
        getContentPane().add(averageAggregationButton, new AbsoluteConstraints(10, 300, -1, -1));
        aggregationButtonGroup.add(maximumAggregationButton);
        maximumAggregationButton.setText("Maximum");
        getContentPane().add(maximumAggregationButton, new AbsoluteConstraints(10, 320, -1, -1));
        interpolationLabel.setText("Interpolation");
        getContentPane().add(interpolationLabel, new AbsoluteConstraints(200, 280, -1, -1));
        interpolationButtonGroup.add(noneInterpolationButton);
        noneInterpolationButton.setText("None");
        getContentPane().add(noneInterpolationButton, new AbsoluteConstraints(200, 300, -1, -1));
        interpolationButtonGroup.add(flatInterpolationButton);
        flatInterpolationButton.setText("Flat");
        getContentPane().add(flatInterpolationButton, new AbsoluteConstraints(200, 320, -1, -1));
        interpolationButtonGroup.add(slopingInterpolationButton);
        slopingInterpolationButton.setText("Sloping");
        getContentPane().add(slopingInterpolationButton, new AbsoluteConstraints(200, 340, -1, -1));
        timeMarkingsLabel.setText("Time markings");
        getContentPane().add(timeMarkingsLabel, new AbsoluteConstraints(10, 380, -1, -1));
        markingsButtonGroup.add(absoluteMarkingsButton);
        absoluteMarkingsButton.setText("Absolute");
        getContentPane().add(absoluteMarkingsButton, new AbsoluteConstraints(10, 400, -1, -1));
        markingsButtonGroup.add(relativeMarkingsButton);
        relativeMarkingsButton.setText("Relative");
        getContentPane().add(relativeMarkingsButton, new AbsoluteConstraints(10, 420, -1, -1));
        graphTopLabel.setText("Graph top");
        getContentPane().add(graphTopLabel, new AbsoluteConstraints(200, 380, -1, -1));
        graphTopButtonGroup.add(autoGraphTopButton);
        autoGraphTopButton.setText("Automatically scale");
        // Choosing automatic scaling disables the value field and units; choosing Fix to
        // re-enables them.
        autoGraphTopButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                autoGraphTopButtonActionPerformed(evt);
            }
        });
        getContentPane().add(autoGraphTopButton, new AbsoluteConstraints(200, 400, -1, -1));
        graphTopButtonGroup.add(fixGraphTopButton);
        fixGraphTopButton.setText("Fix to");
        fixGraphTopButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                fixGraphTopButtonActionPerformed(evt);
            }
        });
        getContentPane().add(fixGraphTopButton, new AbsoluteConstraints(200, 420, -1, -1));
        // The 60-pixel value field and 40-pixel units combo sit to the right of Fix to on the same
        // row.
        getContentPane().add(fixGraphTopField, new AbsoluteConstraints(260, 420, 60, 20));
        getContentPane().add(fixGraphUnitsComboBox, new AbsoluteConstraints(320, 420, 40, 20));
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        getContentPane().add(okButton, new AbsoluteConstraints(20, 460, 80, -1));
        applyButton.setText("Apply");
        applyButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });
        getContentPane().add(applyButton, new AbsoluteConstraints(150, 460, 80, -1));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        getContentPane().add(cancelButton, new AbsoluteConstraints(280, 460, 80, -1));
        setDisplayLabel.setText("Set display");
        getContentPane().add(setDisplayLabel, new AbsoluteConstraints(400, 40, -1, -1));
        getContentPane().add(setDisplayPane, new AbsoluteConstraints(400, 70, 330, 370));
        // pack sizes the dialog to the preferred size of the layout holding the placed components.
        pack();
    }

    /**
     * Enables both vertical density buttons only while vertical grid lines are checked; their
     * selection is kept while disabled and saveOptions still stores it.
     */
    private void verticalCheckBoxActionPerformed(ActionEvent evt) {
        if (verticalCheckBox.isSelected()) {
            verticalMinorButton.setEnabled(true);
            verticalMajorButton.setEnabled(true);
        } else {
            verticalMinorButton.setEnabled(false);
            verticalMajorButton.setEnabled(false);
        }
    }

    /**
     * Mirror of the vertical handler for the horizontal density buttons.
     */
    private void horizontalCheckBoxActionPerformed(ActionEvent evt) {
        if (horizontalCheckBox.isSelected()) {
            horizontalMinorButton.setEnabled(true);
            horizontalMajorButton.setEnabled(true);
        } else {
            horizontalMinorButton.setEnabled(false);
            horizontalMajorButton.setEnabled(false);
        }
    }

    /**
     * Automatic scaling needs no value, so the field and units are disabled, but their text and
     * selection are left as they were.
     */
    private void autoGraphTopButtonActionPerformed(ActionEvent evt) {
        fixGraphTopField.setEnabled(false);
        fixGraphUnitsComboBox.setEnabled(false);
    }

    /**
     * Re-enables entry of a fixed top; the value is only parsed later, in saveOptions.
     */
    private void fixGraphTopButtonActionPerformed(ActionEvent evt) {
        fixGraphTopField.setEnabled(true);
        fixGraphUnitsComboBox.setEnabled(true);
    }

    /**
     * Loading here rather than in the constructor means the controls show the context's values
     * once the dialog opens.
     */
    private void formWindowOpened(WindowEvent evt) {
        loadOptions();
    }

    /**
     * Discards edits made since the last Apply; settings already written by an earlier Apply stay
     * in the context.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Saves and redraws but keeps the dialog open; the redraw runs even after saveOptions shows an
     * error, because saveOptions catches its own exceptions.
     */
    private void applyButtonActionPerformed(ActionEvent evt) {
        saveOptions();
        graph.summarizeRescaleRepaint();
    }

    /**
     * Like Apply, then closes the dialog; it closes even if saveOptions reported an error.
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        saveOptions();
        graph.summarizeRescaleRepaint();
        dispose();
    }

    /**
     * Treated like Cancel, so edits not yet applied are dropped.
     */
    private void formWindowClosing(WindowEvent evt) {
        dispose();
    }

    /**
     * Copies each context setting into its control and sets the enabled state of the dependent
     * controls; the title field and description label come from the data object, not from the
     * context itself.
     */
    protected void loadOptions() {
        descriptionFieldLabel.setText(context.getData().getShortDescription());
        titleField.setText(context.getData().getTitle());

        stickyCheckBox.setSelected(context.getStickyWindow());
        showLabelsCheckBox.setSelected(context.getShowLabels());
        showTrimCheckBox.setSelected(context.getShowTrim());
        storeCheckBox.setSelected(context.getData().isStoring());
        // Shown for information only: it is disabled so the stored flag cannot be changed here,
        // and saveOptions never reads it.
        storeCheckBox.setEnabled(false);

        horizontalCheckBox.setSelected(context.horizontalGridLines());
        // The density is selected even when grid lines are off, and only then are both buttons
        // disabled, so checking the box again brings back the stored density.
        if (context.horizontalMinorLines()) {
            horizontalMinorButton.setSelected(true);
        } else {
            horizontalMajorButton.setSelected(true);
        }
        if (!context.horizontalGridLines()) {
            horizontalMinorButton.setEnabled(false);
            horizontalMajorButton.setEnabled(false);
        }
        verticalCheckBox.setSelected(context.verticalGridLines());
        if (context.verticalMinorLines()) {
            verticalMinorButton.setSelected(true);
        } else {
            verticalMajorButton.setSelected(true);
        }
        if (!context.verticalGridLines()) {
            verticalMinorButton.setEnabled(false);
            verticalMajorButton.setEnabled(false);
        }
        if (context.linesInFront()) {
            inFrontButton.setSelected(true);
        } else {
            behindButton.setSelected(true);
        }
        // A value with no case here leaves the group with nothing selected, and saveOptions then
        // leaves that context setting unchanged.
        switch (context.getSetsPositioning()) {
            case Grounded:
                positioningGroundedButton.setSelected(true);
                break;
            case Stacked:
                positioningStackedButton.setSelected(true);
                break;
        }
        switch (context.getAggregation()) {
            case Average:
                averageAggregationButton.setSelected(true);
                break;
            case Maximum:
                maximumAggregationButton.setSelected(true);
                break;
        }
        switch (context.getInterpolation()) {
            case None:
                noneInterpolationButton.setSelected(true);
                break;
            case Flat:
                flatInterpolationButton.setSelected(true);
                break;
            case Sloping:
                slopingInterpolationButton.setSelected(true);
                break;
        }
        if (context.getXAxisAbsoluteTimes()) {
            absoluteMarkingsButton.setSelected(true);
        } else {
            relativeMarkingsButton.setSelected(true);
        }
        // A fixed top of 0.0 means automatic scaling. For example, a stored top of 250.0 selects
        // Fix to, shows "250.0" in the field and selects the stored unit.
        if (context.getFixedGraphTop() == 0.0) {
            autoGraphTopButton.setSelected(true);
            fixGraphTopField.setEnabled(false);
            fixGraphUnitsComboBox.setEnabled(false);
        } else {
            fixGraphTopButton.setSelected(true);
            fixGraphTopField.setText(Double.toString(context.getFixedGraphTop()));
            fixGraphUnitsComboBox.setSelectedItem(context.getFixedGraphTopUnits());
        }
    }

    /**
     * Writes the control states to the context in a fixed order inside one try block, so the first
     * exception stops the remaining writes while the earlier ones stay applied.
     */
    protected void saveOptions() {
        try {
            context.setStickyWindow(stickyCheckBox.isSelected());
            context.setShowLabels(showLabelsCheckBox.isSelected());
            context.setShowTrim(showTrimCheckBox.isSelected());
            // Read back from the context so the window flag matches the value just stored.
            graph.setAlwaysOnTop(context.getStickyWindow());
            context.setHorizontalGridLines(horizontalCheckBox.isSelected());
            // Stored from the button even when horizontal grid lines are off, so the density is
            // kept for later.
            context.setHorizontalMinorLines(horizontalMinorButton.isSelected());
            context.setLinesInFront(inFrontButton.isSelected());
            context.setVerticalGridLines(verticalCheckBox.isSelected());
            context.setVerticalMinorLines(verticalMinorButton.isSelected());
            if (positioningGroundedButton.isSelected()) {
                context.setSetsPositioning(SetDisplay.Positioning.Grounded);
            } else if (positioningStackedButton.isSelected()) {
                context.setSetsPositioning(SetDisplay.Positioning.Stacked);
            }
            if (averageAggregationButton.isSelected()) {
                context.setAggregation(GraphContext.Aggregation.Average);
            } else if (maximumAggregationButton.isSelected()) {
                context.setAggregation(GraphContext.Aggregation.Maximum);
            }
            if (noneInterpolationButton.isSelected()) {
                context.setInterpolation(GraphContext.Interpolation.None);
            } else if (flatInterpolationButton.isSelected()) {
                context.setInterpolation(GraphContext.Interpolation.Flat);
            } else if (slopingInterpolationButton.isSelected()) {
                context.setInterpolation(GraphContext.Interpolation.Sloping);
            }
            context.setXAxisAbsoluteTimes(absoluteMarkingsButton.isSelected());
            // Automatic scaling also stores 0.0, which is how loadOptions recognises it, so
            // entering 0 under Fix to also reloads as automatic. For a fixed top, text "250.0"
            // becomes 250.0, while "abc" makes Double.valueOf throw after
            // setUseFixedGraphTop(true) has run, which skips the units, title, table rows and
            // database update.
            if (autoGraphTopButton.isSelected()) {
                context.setUseFixedGraphTop(false);
                context.setFixedGraphTop(0.0);
            } else {
                context.setUseFixedGraphTop(true);
                context.setFixedGraphTop(Double.valueOf(fixGraphTopField.getText()));
                // The cast relies on the combo holding Character items from VALUE_UNITS.
                context.setFixedGraphTopUnits((Character) fixGraphUnitsComboBox.getSelectedItem());
            }
            // The new title goes into the data object here, and the graph and dialog window titles
            // pick it up in the finally block.
            context.getData().setTitle(titleField.getText());
            ((SetDisplaysTableModel) setDisplaysTable.getModel()).saveDataToContext();
            // The graph is persisted only while its data is both collecting and storing; otherwise
            // no DAO is opened.
            if (graph.getContext().getData().isCollecting() && graph.getContext().getData().isStoring()) {
                // The inner finally closes the DAO connection whether updateGraph succeeds or
                // throws, and a DBException then reaches the outer catch.
                DataGraphDAO graphDAO = DAOFactory.getDataGraphDAO();
                try {
                    graphDAO.updateGraph(graph);
                } finally {
                    graphDAO.closeConnection();
                }
            }
        } catch (DBException e) {
            // The modal error is owned by this dialog, and settings written before the failure
            // remain in the context.
            ErrorHandler.modalError(this, "Check database connectivity", "Cannot update title in database", e);
        } catch (NumberFormatException e) {
            // Raised by Double.valueOf on the fixed top text; unlike the database case, no
            // exception object is passed to the handler.
            ErrorHandler.modalError(this, "Ensure number format is correct", "Cannot interpret number format");
        } finally {
            // Runs on every outcome, so both window titles match whatever title the data now
            // holds, whether or not this call changed it.
            graph.setTitle(context.getData().getTitle());
            setTitle("Options for " + context.getData().getTitle());
        }
    }

    /**
     * Sets up the table to appear as desired.
     */
    public void initializeTable() {
        // The model wraps the same context the dialog edits, which lets saveOptions ask it to
        // write its rows back.
        setDisplaysTable = new JTable(new SetDisplaysTableModel(context));
        // Only one row can be selected at a time.
        setDisplaysTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setDisplayPane.setViewportView(setDisplaysTable);

        // The Style editor offers the string form of every SetDisplay.Style value in enum order,
        // while the renderer below casts the cell value to SetDisplay.Style, so the model must
        // supply enum values when the cells are displayed.
        JComboBox setDisplayCombo = new JComboBox();
        for (SetDisplay.Style type : SetDisplay.Style.values()) {
            setDisplayCombo.addItem(type.toString());
        }
        // Columns are found by the ordinal of SetDisplaysTableModel.Columns, so that enum's order
        // must match the model's column indices.
        setDisplaysTable.getColumnModel().getColumn(SetDisplaysTableModel.Columns.Style.ordinal()).setCellEditor(new DefaultCellEditor(setDisplayCombo));
        setDisplaysTable.getColumnModel().getColumn(SetDisplaysTableModel.Columns.Style.ordinal()).setCellRenderer(new DefaultTableCellRenderer() {

            public void setValue(Object value) {
                // An empty cell renders as blank text instead of failing the cast.
                setText((value == null) ? "" : ((SetDisplay.Style) value).toString());
            }
        });
        // Color cells use the shared color editor and renderer in place of the default text ones.
        setDisplaysTable.getColumnModel().getColumn(SetDisplaysTableModel.Columns.Color.ordinal()).setCellEditor(new ColorCellEditor());
        setDisplaysTable.getColumnModel().getColumn(SetDisplaysTableModel.Columns.Color.ordinal()).setCellRenderer(new ColorCellRenderer());
        // Preferred widths: 150 for Label and 60 each for Style and Color; the table's resize mode
        // can still adjust them.
        setDisplaysTable.getColumnModel().getColumn(SetDisplaysTableModel.Columns.Label.ordinal()).setPreferredWidth(150);
        setDisplaysTable.getColumnModel().getColumn(SetDisplaysTableModel.Columns.Style.ordinal()).setPreferredWidth(60);
        setDisplaysTable.getColumnModel().getColumn(SetDisplaysTableModel.Columns.Color.ordinal()).setPreferredWidth(60);
    } // end initializeTable
    // Variables declaration - do not modify
    private ButtonGroup aggregationButtonGroup;
    private ButtonGroup horizontalDensityButtonGroup;
    private ButtonGroup markingsButtonGroup;
    private ButtonGroup horizontalOverlayButtonGroup;
    private ButtonGroup verticalDensityButtonGroup;
    private ButtonGroup verticalOverlayButtonGroup;
    /**
     * Its selection decides whether saveOptions parses fixGraphTopField or stores 0.0.
     */
    private ButtonGroup graphTopButtonGroup;
    private ButtonGroup interpolationButtonGroup;
    private ButtonGroup positioningGroup;
    private JLabel titleLabel;
    private JRadioButton absoluteMarkingsButton;
    private JLabel aggregationLabel;
    private JRadioButton autoGraphTopButton;
    private JCheckBox showTrimCheckBox;
    private JRadioButton averageAggregationButton;
    private JRadioButton behindButton;
    private JTextField titleField;
    private JCheckBox stickyCheckBox;
    private JScrollPane setDisplayPane;
    private JLabel timeMarkingsLabel;
    private JLabel gridLinesLabel;
    private JLabel graphTopLabel;
    private JButton cancelButton;
    private JRadioButton horizontalMajorButton;
    private JButton okButton;
    private JRadioButton noneInterpolationButton;
    private JRadioButton inFrontButton;
    private JCheckBox horizontalCheckBox;
    private JCheckBox storeCheckBox;
    private JCheckBox showLabelsCheckBox;
    /**
     * Holds the Character units that saveOptions casts back when a fixed top is chosen.
     */
    private JComboBox fixGraphUnitsComboBox;
    private JRadioButton flatInterpolationButton;
    private JLabel descriptionLabel;
    private JLabel positioningLabel;
    private JCheckBox verticalCheckBox;
    private JRadioButton relativeMarkingsButton;
    private JRadioButton maximumAggregationButton;
    private JRadioButton slopingInterpolationButton;
    private JLabel interpolationLabel;
    /**
     * Its text is parsed with Double.valueOf only when Fix to is selected.
     */
    private JTextField fixGraphTopField;
    private JLabel descriptionFieldLabel;
    private JRadioButton verticalMajorButton;
    private JRadioButton horizontalMinorButton;
    private JRadioButton fixGraphTopButton;
    private JRadioButton verticalMinorButton;
    private JButton applyButton;
    private JRadioButton positioningStackedButton;
    private JLabel setDisplayLabel;
    private JRadioButton positioningGroundedButton;
    // End of variables declaration//GEN-END:variables
}
