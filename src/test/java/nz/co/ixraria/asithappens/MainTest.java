/*
 * Runs Main end to end on three piped lines and checks the data of the window it opens. The middle
 * line holds a non-number and is skipped, leaving two samples. main returns only after input ends,
 * so collecting is already false, and without --store no id exists. The test needs a display,
 * because a JFrame cannot be built headless.
 */
package nz.co.ixraria.asithappens;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.util.Arrays;

import nz.co.ixraria.asithappens.cartgraph.DataGraph;
import nz.co.ixraria.asithappens.core.DataSets;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void readsTheGoodSamplesAndSkipsABadLine() throws Exception {
        System.setIn(new ByteArrayInputStream("1 2\n3 x\n4 5\n".getBytes()));
        Main.main(new String[] {"Started", "cpu", "disk"});
        DataGraph graph = (DataGraph) Arrays.stream(Frame.getFrames()).filter(f -> f.getTitle().equals("Started")).findFirst().get();
        DataSets data = graph.getContext().getData();
        assertEquals(2, data.getTimes().size());
        assertArrayEquals(new double[] {4, 5}, data.getValues().get(1));
        assertFalse(data.isCollecting());
        assertFalse(data.isStoring());
        graph.dispose();
    }
}
