/*
 * Cleans up a grid of byte cells in place by forcing every cell to one of three values and then
 * turning isolated 0 cells into 0x7F. beautify() copies the grid into a larger buffer with a
 * 10-cell margin filled with 0x7F. It runs Tholdlize and then Linerlize on that buffer and copies
 * the inner area back. Linerlize uses Neibors to read the ring of cells around each cell it
 * checks.
 */
package com.aliyun.iot.ilop.demo.util;

public class BeautifyMap {

    public static void beautify(byte[] club, int width, int height) {
        beautify(club, width, height, 80, 200, 20);
    }

    /**
     * club must hold at least width*height bytes, stored in rows. Cells at or below red_thold
     * become 0 and cells at or above blue_thold become 0xFF. linerlized limits how many Linerlize
     * passes run.
     */
    public static void beautify(byte[] club, int width, int height, int red_thold, int blue_thold, int linerlized) {

        // The margin lets every original cell, including edge cells, have a full neighbour ring
        // inside the buffer. For example, a 100x50 grid becomes 120x70, or 8400 bytes.
        int offset = 10;

        int nwidth = width + offset * 2;
        int nheight = height + offset * 2;
        byte[] nmap = new byte[nwidth * nheight];
        for (int h = 0; h < nheight; h++) {
            for (int w = 0; w < nwidth; w++) {
                nmap[h * nwidth + w] = (byte) 127;
            }
        }

        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                nmap[(h+offset) * nwidth + w+offset] = club[h * width + w];
            }
        }

        // Thresholding runs first so that Linerlize only sees the values 0, 0x7F and 0xFF.
        Tholdlize(nmap, nheight, nwidth, red_thold, blue_thold);
        Linerlize(nmap, nheight, nwidth, linerlized);

        // Only the inner area is copied back, so the margin is discarded.
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                 club[h * width + w] = nmap[(h+offset) * nwidth + w+offset];
            }
        }
    }

    private static void Tholdlize(byte[] club, int height, int width, int red_thold, int blue_thold) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;

                // Masking reads the signed byte as 0–255, so (byte) 0xFF compares as 255.
                int colour = ((club[index]) & 0xFF);
                // Cells that already hold one of the three final values are left unchanged.
                if (colour == 0 || colour == 0x7F || colour == 0xFF) {
                    continue;
                }

                club[index] = NeiborColour(colour, height, width, y, x, red_thold, blue_thold);
            }
        }
    }

    private static void Whitelize(byte[] club, int height, int width) {
        int each = 1;

        int times = 2;
        boolean ischanged = true;
        byte[] neibors = new byte[50];

        while (times-- > 0 && ischanged) {
            ischanged = false;
            for (int y = 1; y < height - 1; y++) {
                for (int x = 1; x < width - 1; x++) {
                    int index = y * width + x;
                    if (club[index] != 0x7F) {
                        continue;
                    }

                    int result = 0;
                    int count = Neibors(club, height, width, x, y, each, neibors);
                    for (int n = 0; n < count; n++) {
                        if (((neibors[n]) & 0xFF) == 0xFF) {
                            result += 1;
                        }
                    }

                    if (result >= 4) {
                        club[index] = (byte) 0xFF;
                        ischanged = true;
                    }

                }
            }
        }
    }

    /**
     * A 0 cell with no 0xFF among its eight neighbours becomes 0x7F. Passes repeat until
     * linerlized runs out or a pass changes nothing. With the default of 20, at most 20 passes
     * run.
     */
    private static void Linerlize(byte[] club, int height, int width, int linerlized) {
        int each = 1;

        boolean ischanged = true;

        byte[] neibors = new byte[50];

        while (linerlized-- > 0 && ischanged) {
            ischanged = false;
            // The outermost ring of the buffer is skipped because Neibors would read outside the
            // array there. After padding, that ring is always margin.
            for (int y = 1; y < height - 1; y++) {
                for (int x = 1; x < width - 1; x++) {
                    int index = y * width + x;
                    if (club[index] != 0) {
                        continue;
                    }

                    // 周围没有0xFF的点时置为0x7F
                    int result = 1;
                    int count = Neibors(club, height, width, x, y, each, neibors);
                    for (int n = 0; n < count; n++) {
                        if (((neibors[n]) & 0xFF) != 0xFF) {
                            continue;
                        }

                        result = 0;
                        break;
                    }

                    if (result == 1) {
                        club[index] = (byte) 0x7F;
                        ischanged = true;
                    }

                }
            }
        }
    }

    /**
     * This collects the square ring at distance offset around (x,y) by walking four edges of
     * 2*offset cells each. For offset 1 that gives 8 cells, and the 50-byte buffer fits offsets up
     * to 6. It returns the count.
     */
    private static int Neibors(byte[] club, int height, int width, int x, int y, int offset, byte[] neibors) {
        int index = 0;

        int start_x = x - offset;
        int end_x = x + offset;
        int start_y = y - offset;
        int end_y = y + offset;

        for (int loop_y = start_y; loop_y < end_y; loop_y++) {
            neibors[index++] = club[loop_y * width + start_x];
        }

        for (int loop_x = start_x; loop_x < end_x; loop_x++) {
            neibors[index++] = club[end_y * width + loop_x];
        }

        for (int loop_y = end_y; loop_y > start_y; loop_y--) {
            neibors[index++] = club[loop_y * width + end_x];
        }

        for (int loop_x = end_x; loop_x > start_x; loop_x--) {
            neibors[index++] = club[start_y * width + loop_x];
        }


        return index;
    }

    private static byte NeiborColour(int colour, int height, int width, int y, int x, int red_thold, int blue_thold) {

        // With the defaults of 80 and 200, a value of 60 becomes 0, 220 becomes 0xFF and 150
        // becomes 0x7F.
        if (colour <= red_thold) {
            return 0;
        }

        if (colour >= blue_thold) {
            return (byte) 0xFF;
        }

        return (byte) 0x7F;
    }

}
