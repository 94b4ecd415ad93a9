/*
 * Tests ConversionLdsMapDataUtils on hand-built inputs. map(...) compresses a cell array with LZ4,
 * Base64-encodes it and swaps '+' for spaces, and the parser must undo all three steps byte for
 * byte. The grid test then groups the same cells into rooms, and once the map string is garbage it
 * expects null rather than an exception. The coordinate test converts a world point to view space
 * and back with one set of parameters, and the path test checks how filtered path points split
 * into runs.
 */
package com.ps.app.render.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;

import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.utils.ConversionLdsMapDataUtils;

import net.jpountz.lz4.LZ4Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The map data the laser panels draw from: grid decoding, rooms, coordinates and path runs. */
@RunWith(RobolectricTestRunner.class)
public class LdsMapDataTest {

    /**
     * Width and height are set beside the payload because a raw LZ4 block does not record its
     * decompressed size; for 4 x 3, the parser must expect 12 cells.
     */
    private static LdsMapTransferData map(byte[] cells, int width, int height) {
        LdsMapTransferData data = new LdsMapTransferData();
        data.setWidth(width);
        data.setHeight(height);
        // base64 '+' may arrive as a space after URL decoding; the parser turns it back
        data.setMap(Base64.getEncoder().encodeToString(LZ4Factory.fastestInstance().fastCompressor().compress(cells)).replace('+', ' '));
        return data;
    }

    @Test
    public void gridDecodesIntoRoomsWithFlippedRows() {
        // 4 x 3: an unknown column (127), room 1 and room 2
        byte[] cells = {127, 1, 1, 2, 127, 1, 2, 2, 127, 1, 2, 2};
        LdsMapTransferData data = map(cells, 4, 3);
        // The decoded array must equal the input exactly, so both the space-to-plus repair and the
        // decompression length have to be right.
        assertArrayEquals(cells, ConversionLdsMapDataUtils.parseMapData(data));

        List<AutoAreaBean> rooms = ConversionLdsMapDataUtils.transferDataEz(data, 1, 0, 10);
        // The 127 cells form no room, so only ids 1 and 2 count; room 1 covers cells 1, 2, 5 and
        // 9, which gives its four points.
        assertEquals(2, rooms.size());
        // indexOf with a fresh AutoAreaBean(1) finds the room by its id, so the result list's
        // order is not assumed.
        AutoAreaBean room1 = rooms.get(rooms.indexOf(new AutoAreaBean(1)));
        assertEquals(4, room1.mPoints.size());
        // cell 1 is column 1 of the first row, which is drawn at the top: y = height * level
        assertEquals(new Point(20, 30), room1.mPoints.get(0));

        data.setMap("not base64 lz4");
        // A string that is neither Base64 nor LZ4 must make the parser return null rather than
        // throw.
        assertNull(ConversionLdsMapDataUtils.parseMapData(data));
    }

    @Test
    public void worldAndViewCoordinatesRoundTrip() {
        // Both conversions receive the same eight trailing parameters, so the round trip must
        // restore the world point to within 0.01.
        Float[] view = ConversionLdsMapDataUtils.worldToViewCoordinate(new Integer[]{500, -250}, 600, -2f, -1.5f, 0.05f, 5, 2, 3);
        float[] world = ConversionLdsMapDataUtils.viewToWorldViewCoordinate(view, 600, -2f, -1.5f, 0.05f, 5, 2, 3);
        assertEquals(500f, world[0], 0.01f);
        assertEquals(-250f, world[1], 0.01f);
    }

    @Test
    public void filteredPathBreaksAtPointsOffTheGrid() {
        CopyOnWriteArrayList<Integer[]> points = new CopyOnWriteArrayList<>(Arrays.asList(
                new Integer[]{0, 0}, new Integer[]{4, 8}, new Integer[]{2, 0}, new Integer[]{3, 3},
                new Integer[]{5, 5}, new Integer[]{8, 8}));
        // With filtering on, two of the six points are dropped and the remaining four form two
        // runs of two.
        List<List<Float[]>> runs = ConversionLdsMapDataUtils.countWorldToViewCoordinatePath(points, 100, 0, 0, 0.05f, 1, 0, 0, true);
        assertEquals(2, runs.size());
        assertEquals(2, runs.get(0).size());
        assertEquals(2, runs.get(1).size());
        // Without the filter, the same points stay together in a single run.
        assertEquals(1, ConversionLdsMapDataUtils.countWorldToViewCoordinatePath(points, 100, 0, 0, 0.05f, 1, 0, 0, false).size());
    }
}
