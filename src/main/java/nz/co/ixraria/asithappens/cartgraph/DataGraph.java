/*
 * Draws the samples of a GraphContext's DataSets as a live plot in a Swing frame.
 * summarizeRescaleRepaint runs after each sample from Main and on every resize of the content
 * pane. It rebuilds summary, bases, graphTop and the time range, then asks for a repaint.
 * paintGraph only reads those fields, so both must run on the event thread, in that order.
 * Painting draws marks, then each set column by column, then the grid again when lines go in
 * front.
 */
package nz.co.ixraria.asithappens.cartgraph;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import nz.co.ixraria.asithappens.core.DataSets;
import nz.co.ixraria.asithappens.uiutil.SetDisplay;

/**
 * The window that graphs the data of a graph context as it arrives. Each summary reduces the
 * samples to one value per set and pixel column of the plot, and painting draws what the last
 * summary holds.
 */
public class DataGraph extends JFrame {

    // The trim's margins in pixels: values on the left, times below.
    private static final int TRIM_LEFT = 50;
    private static final int TRIM_BOTTOM = 20;
    /**
     * Up to two decimals with trailing zeros dropped, so 1.50 shows as 1.5 and 2.0 as 2.
     */
    private static final DecimalFormat NUMBER = new DecimalFormat("0.##");
    /**
     * Formats absolute time marks in the default time zone.
     */
    private static final SimpleDateFormat CLOCK = new SimpleDateFormat("HH:mm:ss");
    protected GraphContext context;
    /**
     * The value of each set in each pixel column, NaN where the column is left empty. A stacked
     * set's values include its base.
     */
    protected double[][] summary = new double[0][0];
    /**
     * Where each set starts in each column: zero, or for a stacked set the top of the sets before.
     */
    protected double[][] bases;
    /**
     * The value at the top of the plot.
     */
    protected double graphTop;
    /**
     * The oldest and newest sample times at the last summary, in milliseconds; the first maps to
     * column 0 and the last to the final column.
     */
    protected long firstTime;
    protected long lastTime;

    /**
     * Builds the window titled with the data's title. Its Options... item opens the options
     * dialog on this graph.
     */
    public DataGraph(GraphContext context) {
        // The frame title is read once here, so a later DataSets.setTitle does not retitle the
        // window.
        super(context.getData().getTitle());
        this.context = context;
        JMenuItem optionsItem = new JMenuItem("Options...");
        optionsItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                GraphOptionsDialog dialog = new GraphOptionsDialog(DataGraph.this, getContext());
                dialog.setLocationRelativeTo(DataGraph.this);
                dialog.setVisible(true);
            }
        });
        JMenu graphMenu = new JMenu("Graph");
        graphMenu.add(optionsItem);
        setJMenuBar(new JMenuBar());
        getJMenuBar().add(graphMenu);
        // Painting after super lets the panel clear to its white background first.
        setContentPane(new JPanel() {

            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                paintGraph(g);
            }
        });
        getContentPane().setBackground(Color.WHITE);
        // The plot has one column per pixel, so a new size needs a new summary.
        getContentPane().addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent evt) {
                summarizeRescaleRepaint();
            }
        });
        // Closing the window ends the whole process, including the reading loop in Main.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // Read only at construction, so later changes to the setting do not reach this window.
        setAlwaysOnTop(context.getStickyWindow());
        setSize(640, 400);
    }

    public GraphContext getContext() {
        return context;
    }

    /**
     * Summarizes the samples into one value per set and pixel column across their time span,
     * takes the graph top from the fixed top or the summary, and repaints.
     */
    public void summarizeRescaleRepaint() {
        DataSets data = context.getData();
        List<Long> times = data.getTimes();
        int sets = data.getLabels().length;
        // One column per pixel of plot width, less the left trim when shown, so a 640-pixel-wide
        // content pane with trim gives 590 columns. With no samples there are no columns, which
        // leaves summary empty and nothing drawn.
        int columns = times.isEmpty() ? 0 : Math.max(getContentPane().getWidth() - (context.getShowTrim() ? TRIM_LEFT : 0), 0);
        boolean average = context.getAggregation() == GraphContext.Aggregation.Average;
        summary = new double[sets][columns];
        bases = new double[sets][columns];
        int[] counts = new int[columns];
        if (columns > 0) {
            // When there are no columns these keep their old values, and painting skips the time
            // marks because it finds no columns.
            firstTime = times.get(0);
            lastTime = times.get(times.size() - 1);
            for (int i = 0; i < times.size(); i++) {
                // Scales a sample's offset into 0..columns-1. With 101 columns, firstTime 1000 and
                // lastTime 3000, a sample at 2000 lands in column 50 and the last sample in column
                // 100. The max with 1 avoids dividing by zero when all samples share one time and
                // puts them all in column 0.
                int column = (int) ((times.get(i) - firstTime) * (columns - 1) / Math.max(lastTime - firstTime, 1));
                counts[column]++;
                for (int set = 0; set < sets; set++) {
                    double value = data.getValues().get(i)[set];
                    double[] row = summary[set];
                    // The first sample in a column sets its value. Under Average later ones are
                    // added, to be divided by the count below; under Maximum the larger is kept.
                    row[column] = (counts[column] == 1) ? value : average ? row[column] + value : Math.max(row[column], value);
                }
            }
        }
        // The first column always holds the first sample, so an empty column has one before it.
        double[] stack = new double[columns];
        // stack holds, per column, the top of the last set with a value there, which the next
        // stacked set starts from.
        for (int set = 0; set < sets; set++) {
            double[] row = summary[set];
            int before = 0;
            for (int column = 0; column < columns; column++) {
                if (counts[column] == 0) {
                    // Under Flat an empty column copies the finished column to its left. Otherwise
                    // it becomes NaN, and Sloping overwrites it below once the next filled column
                    // is known.
                    row[column] = (context.getInterpolation() == GraphContext.Interpolation.Flat) ? row[column - 1] : Double.NaN;
                    continue;
                }
                if (average) {
                    // A column with samples 4 and 6 averages to 5.
                    row[column] /= counts[column];
                }
                if (context.getInterpolation() == GraphContext.Interpolation.Sloping) {
                    // Fills the gap on a straight line from the last filled column, so row[0] = 2
                    // and row[4] = 6 give columns 1 to 3 the values 3, 4 and 5.
                    for (int gap = before + 1; gap < column; gap++) {
                        row[gap] = row[before] + (row[column] - row[before]) * (gap - before) / (column - before);
                    }
                }
                before = column;
            }
            for (int column = 0; column < columns; column++) {
                // If set 0 is 3 and set 1 is 2 in a stacked column, set 1 gets base 3 and a
                // plotted value of 5.
                bases[set][column] = (context.getSetsPositioning() == SetDisplay.Positioning.Stacked) ? stack[column] : 0;
                row[column] += bases[set][column];
                // A NaN stays NaN after its base is added and leaves the stack alone, so the next
                // set stacks on the last set that has a value in this column.
                if (!Double.isNaN(row[column])) {
                    stack[column] = row[column];
                }
            }
        }
        if (context.getUseFixedGraphTop()) {
            // The fixed top is scaled by 1000 per step of its unit in VALUE_UNITS, so 2 with k
            // gives 2000.
            graphTop = context.getFixedGraphTop() * Math.pow(1000, Arrays.asList(GraphContext.VALUE_UNITS).indexOf(context.getFixedGraphTopUnits()));
        } else {
            // The automatic top is the largest summary value, or 0 when there is none above zero;
            // NaN never passes the comparison.
            graphTop = 0;
            for (double[] row : summary) {
                for (double value : row) {
                    if (value > graphTop) {
                        graphTop = value;
                    }
                }
            }
        }
        repaint();
    }

    /**
     * Draws the last summary, with the grid lines behind or in front of the sets.
     */
    private void paintGraph(Graphics g) {
        // The plot starts right of the value trim and ends above the time trim.
        int left = context.getShowTrim() ? TRIM_LEFT : 0;
        int height = getContentPane().getHeight() - (context.getShowTrim() ? TRIM_BOTTOM : 0);
        // The first pass draws lines that go behind the sets, together with the trim text. The
        // pass after the sets draws only lines that go in front, never trim.
        paintMarks(g, left, height, !context.linesInFront(), context.getShowTrim());
        for (int set = 0; set < summary.length; set++) {
            SetDisplay display = context.getSetDisplays().get(set);
            g.setColor(display.getColor());
            for (int column = 0; column < summary[set].length; column++) {
                double value = summary[set][column];
                if (Double.isNaN(value)) {
                    continue;
                }
                int x = left + column;
                int y = yOf(value, height);
                double previous = (column > 0) ? summary[set][column - 1] : Double.NaN;
                if (display.getStyle() == SetDisplay.Style.Fill) {
                    // Fill draws a vertical line in each column from the value down to its base,
                    // so stacked fills leave the sets beneath them showing.
                    g.drawLine(x, y, x, yOf(bases[set][column], height));
                } else if (Double.isNaN(previous)) {
                    // A value with nothing to its left is drawn as a single pixel.
                    g.drawLine(x, y, x, y);
                } else {
                    g.drawLine(x - 1, yOf(previous, height), x, y);
                }
            }
            if (context.getShowLabels()) {
                // Labels go down the left of the plot, 15 pixels apart, in each set's colour.
                g.drawString(display.getLabel(), left + 5, 15 * (set + 1));
            }
        }
        paintMarks(g, left, height, context.linesInFront(), false);
    }

    /**
     * Draws the grid lines that the context asks for when lines is true, and the trim's value and
     * time of each major mark when trim is true. A major mark is every fifth.
     */
    private void paintMarks(Graphics g, int left, int height, boolean lines, boolean trim) {
        // A top of 0 or less is taken as 1, so the marks and scale stay finite.
        double top = (graphTop > 0) ? graphTop : 1;
        // A top of 730 gives niceStep(146) = 200 and a minor step of 40. Marks run from 0 to 720,
        // with majors at 0, 200, 400 and 600.
        double minor = niceStep(top / 5) / 5;
        for (int mark = 0; mark * minor <= top; mark++) {
            int y = yOf(mark * minor, height);
            if (lines && context.horizontalGridLines() && (mark % 5 == 0 || context.horizontalMinorLines())) {
                g.setColor((mark % 5 == 0) ? Color.GRAY : Color.LIGHT_GRAY);
                g.drawLine(left, y, getContentPane().getWidth(), y);
            }
            if (trim && mark % 5 == 0) {
                g.setColor(Color.BLACK);
                g.drawString(formatValue(mark * minor), 2, y + 5);
            }
        }
        // Column count of the last summary.
        int columns = (summary.length > 0) ? summary[0].length : 0;
        if (columns == 0) {
            return;
        }
        // Absolute marks fall on round clock times, relative ones on round times before the newest
        // sample.
        long span = Math.max(lastTime - firstTime, 1);
        boolean absolute = context.getXAxisAbsoluteTimes();
        // A 60-second span gives niceStep(12000) = 20000 ms and a minor step of 4000 ms, so majors
        // fall 20 seconds apart.
        minor = niceStep(span / 5.0) / 5;
        // Absolute marks start at the first multiple of minor at or after firstTime and stop at
        // lastTime. Relative marks count back from lastTime in multiples of minor until the span
        // is covered.
        for (long mark = (long) Math.ceil((absolute ? firstTime : 0) / minor); mark * minor <= (absolute ? lastTime : span); mark++) {
            double time = absolute ? mark * minor : lastTime - mark * minor;
            // Uses the same time-to-column scaling as the summary, so marks line up with the
            // samples.
            int x = left + (int) ((time - firstTime) * (columns - 1) / span);
            if (lines && context.verticalGridLines() && (mark % 5 == 0 || context.verticalMinorLines())) {
                g.setColor((mark % 5 == 0) ? Color.GRAY : Color.LIGHT_GRAY);
                g.drawLine(x, 0, x, height);
            }
            if (trim && mark % 5 == 0) {
                g.setColor(Color.BLACK);
                // Relative labels read as seconds before the newest sample, so mark 5 with a minor
                // step of 4000 shows -20s.
                g.drawString(absolute ? CLOCK.format(new Date((long) time)) : "-" + NUMBER.format(mark * minor / 1000) + "s", x, height + 15);
            }
        }
    }

    private int yOf(double value, int height) {
        // Maps 0 to the bottom row and graphTop to row 0, so with graphTop 200 and height 380 the
        // value 50 lands at y = 285.
        return height - (int) Math.round(value * height / ((graphTop > 0) ? graphTop : 1));
    }

    /**
     * The smallest of 1, 2, 5 or 10 times a power of ten that is at least rough.
     */
    private static double niceStep(double rough) {
        // For rough 146 the power is 100 and the fraction 1.46, giving 200. For 0.3 the power is
        // 0.1 and the fraction 3, giving 0.5.
        double power = Math.pow(10, Math.floor(Math.log10(rough)));
        double fraction = rough / power;
        return power * ((fraction <= 1) ? 1 : (fraction <= 2) ? 2 : (fraction <= 5) ? 5 : 10);
    }

    /**
     * Shows a value in the largest of VALUE_UNITS that keeps it at least 1.
     */
    private static String formatValue(double value) {
        int unit = 0;
        // 1500 gives 1.5k and 2500000 gives 2.5M; anything past the last unit stays in G.
        while (value >= 1000 && unit < GraphContext.VALUE_UNITS.length - 1) {
            value /= 1000;
            unit++;
        }
        return NUMBER.format(value) + GraphContext.VALUE_UNITS[unit];
    }
}
