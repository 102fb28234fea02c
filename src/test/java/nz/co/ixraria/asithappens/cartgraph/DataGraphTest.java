/*
 * Tests how the graph sums samples into pixel columns, fills empty columns, stacks sets, sets its
 * top and paints. The fixture is three samples of cpu and disk spread over a content pane three
 * pixels wide with trim off. Each test sets options on the shared context and calls
 * summarizeRescaleRepaint. It then reads the graph's summary, bases and graphTop, which are
 * indexed by set and then by column.
 */
package nz.co.ixraria.asithappens.cartgraph;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;

import nz.co.ixraria.asithappens.core.DataSets;
import nz.co.ixraria.asithappens.uiutil.SetDisplay;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Three pixel columns without trim: cpu has 2 and 4 in the first, none in the second and 10 in the
 * last; disk is 1 throughout.
 */
class DataGraphTest {

    GraphContext context = new GraphContext(new DataSets("Load", new String[] {"cpu", "disk"}, false));
    DataGraph graph = new DataGraph(context);

    @BeforeEach
    void fill() {
        // Values follow the set order cpu, disk.
        context.getData().addSample(0, new double[] {2, 1});
        context.getData().addSample(1, new double[] {4, 1});
        context.getData().addSample(10, new double[] {10, 1});
        context.setShowTrim(false);
        // A width of 3 gives the three columns the class comment describes.
        graph.getContentPane().setSize(3, 100);
    }

    @AfterEach
    void close() {
        graph.dispose();
    }

    /**
     * Row 0 of the summary is cpu, the first set.
     */
    private double[] cpu(GraphContext.Aggregation aggregation, GraphContext.Interpolation interpolation) {
        context.setAggregation(aggregation);
        context.setInterpolation(interpolation);
        graph.summarizeRescaleRepaint();
        return graph.summary[0];
    }

    @Test
    void aggregationJoinsTheSamplesOfAColumn() {
        // Column 0 holds cpu values 2 and 4: their average is 3 and their maximum is 4.
        assertEquals(3, cpu(GraphContext.Aggregation.Average, GraphContext.Interpolation.None)[0]);
        assertEquals(4, cpu(GraphContext.Aggregation.Maximum, GraphContext.Interpolation.None)[0]);
    }

    @Test
    void interpolationFillsAnEmptyColumn() {
        // Column 1 has no samples: None leaves NaN, Flat carries column 0's 3, and Sloping gives
        // 6.5, halfway between 3 and column 2's 10.
        assertTrue(Double.isNaN(cpu(GraphContext.Aggregation.Average, GraphContext.Interpolation.None)[1]));
        assertEquals(3, cpu(GraphContext.Aggregation.Average, GraphContext.Interpolation.Flat)[1]);
        assertEquals(6.5, cpu(GraphContext.Aggregation.Average, GraphContext.Interpolation.Sloping)[1]);
    }

    @Test
    void stackedSetsStandOnTheSetsBeforeAndSetTheTop() {
        // Without stacking, disk's last column is its own 1 and the top is cpu's largest value,
        // 10. Stacked, disk stands on cpu's 10 and reaches 11, which becomes the top. A fixed top
        // of 2 in units k gives 2000.
        graph.summarizeRescaleRepaint();
        assertEquals(1, graph.summary[1][2]);
        assertEquals(10, graph.graphTop);
        context.setSetsPositioning(SetDisplay.Positioning.Stacked);
        graph.summarizeRescaleRepaint();
        assertEquals(11, graph.summary[1][2]);
        assertEquals(10, graph.bases[1][2]);
        assertEquals(11, graph.graphTop);
        context.setUseFixedGraphTop(true);
        context.setFixedGraphTop(2);
        context.setFixedGraphTopUnits('k');
        graph.summarizeRescaleRepaint();
        assertEquals(2000, graph.graphTop);
    }

    @Test
    void eachSetIsDrawnInItsColourAndStyle() {
        // Point (2, 50) is in the last column, halfway up, below cpu's value of 10 there.
        BufferedImage image = new BufferedImage(3, 100, BufferedImage.TYPE_INT_RGB);
        graph.summarizeRescaleRepaint();
        graph.getContentPane().paint(image.getGraphics());
        assertNotEquals(Color.BLUE.getRGB(), image.getRGB(2, 50));
        // Only cpu's display is replaced, and disk keeps its own.
        context.setSetDisplays(List.of(new SetDisplay("cpu", SetDisplay.Style.Fill, Color.GREEN), context.getSetDisplays().get(1)));
        // Painting again without a new summary is enough for the new style and colour to show.
        graph.getContentPane().paint(image.getGraphics());
        assertEquals(Color.GREEN.getRGB(), image.getRGB(2, 50));
    }
}
