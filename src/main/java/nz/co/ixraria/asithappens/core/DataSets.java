/*
 * Keeps one session's samples in memory in two parallel lists, times and values, where index i of
 * each is the same sample. Main appends through addSample on the event thread, and DataGraph reads
 * the lists directly there. Samples are never removed. The id is set once, when storing, and keys
 * the session's rows in the database.
 */
package nz.co.ixraria.asithappens.core;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The data of one session: its title, the labels of its sets and the samples collected so far.
 * Each sample is a time in milliseconds and one value per set.
 */
public class DataSets {

    protected String title;
    protected String[] labels;
    /**
     * The id under which a stored session is kept, or null when the session is not stored.
     */
    protected String id;
    protected boolean collecting = true;
    protected List<Long> times = new ArrayList<Long>();
    protected List<double[]> values = new ArrayList<double[]>();

    public DataSets(String title, String[] labels, boolean storing) {
        this.title = title;
        // The array is kept, not copied. Its length fixes how many values each sample holds.
        this.labels = labels;
        if (storing) {
            // A random UUID, so separate sessions get distinct keys.
            id = UUID.randomUUID().toString();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getLabels() {
        return labels;
    }

    public String getId() {
        return id;
    }

    public String getShortDescription() {
        return "Standard input, " + labels.length + " sets";
    }

    /**
     * True until the input ends.
     */
    public boolean isCollecting() {
        return collecting;
    }

    public void setCollecting(boolean collecting) {
        this.collecting = collecting;
    }

    public boolean isStoring() {
        return id != null;
    }

    public void addSample(long time, double[] sample) {
        times.add(time);
        // The array is kept as given, so Main builds a new one for each line.
        values.add(sample);
    }

    public List<Long> getTimes() {
        // Returns the live list, which later samples extend.
        return times;
    }

    public List<double[]> getValues() {
        return values;
    }
}
