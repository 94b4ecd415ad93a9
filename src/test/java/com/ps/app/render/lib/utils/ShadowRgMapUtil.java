// Stand-in for the native library rgmaputil (not in the tree, no JVM build): RgMapUtil's native map step in the Robolectric host.
package com.ps.app.render.lib.utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The library is loaded in RgMapUtil's static block and does the native optimization step of the
 * gyro sweepers' map. Here the block loads nothing and the step hands the cell types on as they
 * are (a copy per column), so the map is drawn from the cells the robot reported.
 */
@Implements(RgMapUtil.class)
public class ShadowRgMapUtil {

    /**
     * An empty body replaces RgMapUtil's static initializer, so its static block does not run when
     * the class is first used under Robolectric.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte[][] optimization(byte[][] arr, int width, int height) {
        // Builds a new outer array of width columns, so the caller can change the result without
        // touching arr.
        byte[][] out = new byte[width][];
        // Only width columns are copied; arr must hold at least that many, or the indexing throws.
        for (int x = 0; x < width; x++) {
            out[x] = arr[x].clone();
        }
        // Each column is a clone, so the cell values come out unchanged.
        return out;
    }
}
