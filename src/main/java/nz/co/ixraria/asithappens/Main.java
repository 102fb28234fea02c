/*
 * Reads numeric samples from standard input and graphs them live in a Swing window. It turns the
 * arguments into a DataSets, builds the DataGraph on the event thread and waits for it, then reads
 * lines on the main thread, making each line one value per label. Each good sample is handed to
 * the event thread with invokeAndWait, so the data lists only change there, and the graph is
 * re-summarized after every sample. At end of input it marks the data as no longer collecting and
 * returns while the event thread keeps the window running.
 */
package nz.co.ixraria.asithappens;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import nz.co.ixraria.asithappens.cartgraph.DataGraph;
import nz.co.ixraria.asithappens.cartgraph.GraphContext;
import nz.co.ixraria.asithappens.core.DataSets;

/**
 * Starts a graph of the samples read from standard input.
 */
public class Main {

    /**
     * Takes TITLE LABEL..., and --store to make the session stored. Each line of standard input
     * is a sample, one number per set separated by spaces, stamped with the time it arrives. The
     * window stays open when the input ends.
     */
    public static void main(String[] args) throws IOException, InterruptedException, InvocationTargetException {
        List<String> names = new ArrayList<String>(Arrays.asList(args));
        // Removes the first --store wherever it sits, so "--store Load cpu" gives title Load, the
        // single label cpu, and a stored session.
        boolean storing = names.remove("--store");
        // At least a title and one label must remain.
        if (names.size() < 2) {
            System.err.println("Usage: java -jar target/asithappens.jar [--store] TITLE LABEL...");
            System.exit(1);
        }
        final DataSets data = new DataSets(names.get(0), names.subList(1, names.size()).toArray(new String[0]), storing);
        // A one-element array lets the anonymous Runnables set and read the graph, since a local
        // they capture must be final.
        final DataGraph[] graph = new DataGraph[1];
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
                graph[0] = new DataGraph(new GraphContext(data));
                graph[0].setVisible(true);
            }
        });
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            final double[] sample = new double[data.getLabels().length];
            // Trimming stops leading spaces from making an empty first field. "3 x" with two
            // labels passes the count check, then parseDouble fails on x and the line is skipped.
            String[] fields = line.trim().split("\\s+");
            try {
                if (fields.length != sample.length) {
                    // Reusing NumberFormatException sends a wrong count down the same skip path,
                    // so "1 2 3" with two labels prints needs 2 numbers (3 numbers).
                    throw new NumberFormatException(fields.length + " numbers");
                }
                for (int set = 0; set < sample.length; set++) {
                    sample[set] = Double.parseDouble(fields[set]);
                }
            } catch (NumberFormatException e) {
                System.err.println("Skipped \"" + line + "\": needs " + sample.length + " numbers (" + e.getMessage() + ")");
                continue;
            }
            // Samples are added and drawn on the event thread, which the window reads them on.
            final long time = System.currentTimeMillis();
            // The time is taken on the reading thread, before it waits for the event thread.
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    data.addSample(time, sample);
                    graph[0].summarizeRescaleRepaint();
                }
            });
        }
        // Runs on the event thread, like every other change to the data.
        SwingUtilities.invokeAndWait(new Runnable() {

            public void run() {
                data.setCollecting(false);
            }
        });
    }
}
