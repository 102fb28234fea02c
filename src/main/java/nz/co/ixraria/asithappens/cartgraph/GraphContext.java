/*
 * Holds the display settings of one graph together with the DataSets it draws. DataGraph reads
 * these fields on every summary and paint, and DataGraphDAO reads them to store a graph.
 * SetDisplaysTableModel hands edited displays back through setSetDisplays. The constructor gives
 * each label a SetDisplay, so displays start in the same order as the data's sets.
 */
package nz.co.ixraria.asithappens.cartgraph;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import nz.co.ixraria.asithappens.core.DataSets;
import nz.co.ixraria.asithappens.uiutil.SetDisplay;

/**
 * The settings of one graph, made with the data that it draws.
 */
public class GraphContext {

    /**
     * The units of a fixed graph top, each a thousand times the one before.
     */
    public static final Character[] VALUE_UNITS = {' ', 'k', 'M', 'G'};

    /**
     * How the samples that fall in one pixel column are joined.
     */
    public enum Aggregation {

        /**
         * Average divides the sum of a column's samples by their count; Maximum keeps the largest.
         */
        Average, Maximum
    }

    /**
     * How a pixel column without samples is filled: left empty, given the value before it, or
     * put on the line between the samples either side.
     */
    public enum Interpolation {

        /**
         * None leaves NaN, which DataGraph skips when drawing. Sloping fills only gaps that lie
         * between two filled columns.
         */
        None, Flat, Sloping
    }
    // Set displays are given these colours in turn.
    private static final Color[] COLORS = {Color.BLUE, Color.RED, new Color(0, 128, 0), Color.ORANGE, Color.MAGENTA};
    /**
     * The same DataSets that Main fills; it is kept here, not copied.
     */
    protected DataSets data;
    /**
     * One entry per set, in set order. DataGraph indexes it by set number, so it needs an entry
     * for every label.
     */
    protected List<SetDisplay> setDisplays = new ArrayList<SetDisplay>();
    protected boolean stickyWindow;
    /**
     * By default labels, trim and major grid lines are shown, while minor lines and lines in front
     * are off.
     */
    protected boolean showLabels = true;
    /**
     * Showing the trim also takes TRIM_LEFT columns from the plot width and TRIM_BOTTOM rows from
     * its height.
     */
    protected boolean showTrim = true;
    protected boolean horizontalGridLines = true;
    /**
     * Minor lines, four between each pair of major ones, are drawn only while the major lines of
     * that direction are on.
     */
    protected boolean horizontalMinorLines;
    protected boolean verticalGridLines = true;
    protected boolean verticalMinorLines;
    /**
     * When false, grid lines are drawn before the sets, so the sets cover them.
     */
    protected boolean linesInFront;
    protected SetDisplay.Positioning setsPositioning = SetDisplay.Positioning.Grounded;
    protected Aggregation aggregation = Aggregation.Average;
    protected Interpolation interpolation = Interpolation.Sloping;
    /**
     * False labels time marks in seconds before the newest sample; true labels them with clock
     * times.
     */
    protected boolean xAxisAbsoluteTimes;
    /**
     * 0.0 means automatic scaling.
     */
    protected double fixedGraphTop;
    /**
     * DataGraph uses fixedGraphTop only while this is true. Otherwise the top follows the largest
     * summarized value.
     */
    protected boolean useFixedGraphTop;
    /**
     * Defaults to the first unit, a factor of 1. DataGraph finds the factor from the unit's index
     * in VALUE_UNITS.
     */
    protected Character fixedGraphTopUnits = VALUE_UNITS[0];

    /**
     * Gives each set a line of its own colour.
     */
    public GraphContext(DataSets data) {
        this.data = data;
        for (String label : data.getLabels()) {
            // Colours cycle through COLORS by index, so a sixth set gets the first colour again.
            setDisplays.add(new SetDisplay(label, SetDisplay.Style.Line, COLORS[setDisplays.size() % COLORS.length]));
        }
    }

    public DataSets getData() {
        return data;
    }

    public List<SetDisplay> getSetDisplays() {
        // Returns the live list, not a copy. SetDisplaysTableModel copies it before editing.
        return setDisplays;
    }

    public void setSetDisplays(List<SetDisplay> setDisplays) {
        // Keeps the list as given, and the next paint draws with it.
        this.setDisplays = setDisplays;
    }

    public boolean getStickyWindow() {
        return stickyWindow;
    }

    public void setStickyWindow(boolean stickyWindow) {
        this.stickyWindow = stickyWindow;
    }

    public boolean getShowLabels() {
        return showLabels;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public boolean getShowTrim() {
        return showTrim;
    }

    public void setShowTrim(boolean showTrim) {
        this.showTrim = showTrim;
    }

    public boolean horizontalGridLines() {
        return horizontalGridLines;
    }

    public void setHorizontalGridLines(boolean horizontalGridLines) {
        this.horizontalGridLines = horizontalGridLines;
    }

    public boolean horizontalMinorLines() {
        return horizontalMinorLines;
    }

    public void setHorizontalMinorLines(boolean horizontalMinorLines) {
        this.horizontalMinorLines = horizontalMinorLines;
    }

    public boolean verticalGridLines() {
        return verticalGridLines;
    }

    public void setVerticalGridLines(boolean verticalGridLines) {
        this.verticalGridLines = verticalGridLines;
    }

    public boolean verticalMinorLines() {
        return verticalMinorLines;
    }

    public void setVerticalMinorLines(boolean verticalMinorLines) {
        this.verticalMinorLines = verticalMinorLines;
    }

    public boolean linesInFront() {
        return linesInFront;
    }

    public void setLinesInFront(boolean linesInFront) {
        this.linesInFront = linesInFront;
    }

    public SetDisplay.Positioning getSetsPositioning() {
        return setsPositioning;
    }

    public void setSetsPositioning(SetDisplay.Positioning setsPositioning) {
        this.setsPositioning = setsPositioning;
    }

    public Aggregation getAggregation() {
        return aggregation;
    }

    public void setAggregation(Aggregation aggregation) {
        this.aggregation = aggregation;
    }

    public Interpolation getInterpolation() {
        return interpolation;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public boolean getXAxisAbsoluteTimes() {
        return xAxisAbsoluteTimes;
    }

    public void setXAxisAbsoluteTimes(boolean xAxisAbsoluteTimes) {
        this.xAxisAbsoluteTimes = xAxisAbsoluteTimes;
    }

    public double getFixedGraphTop() {
        return fixedGraphTop;
    }

    public void setFixedGraphTop(double fixedGraphTop) {
        this.fixedGraphTop = fixedGraphTop;
    }

    public boolean getUseFixedGraphTop() {
        return useFixedGraphTop;
    }

    public void setUseFixedGraphTop(boolean useFixedGraphTop) {
        this.useFixedGraphTop = useFixedGraphTop;
    }

    public Character getFixedGraphTopUnits() {
        return fixedGraphTopUnits;
    }

    public void setFixedGraphTopUnits(Character fixedGraphTopUnits) {
        this.fixedGraphTopUnits = fixedGraphTopUnits;
    }
}
