/*
 * Decompresses a raw lz4 block into a buffer of exactly the expected size and rejects any other
 * result.
 */
package com.ps.app.render.lib.utils;

import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4SafeDecompressor;

/**
 * lz4 解压（块格式，无帧头）
 */
public class Lz4Util {

    /**
     * @param src     压缩数据
     * @param srcSize 解压后的长度
     * @return 解压后的数据
     * @throws IllegalArgumentException 数据损坏或解出的长度不是 srcSize
     */
    public static byte[] decompressorByte(byte[] src, int srcSize) {
        // fastestInstance picks the fastest implementation available, and the safe decompressor
        // stays within the bounds of the given arrays.
        LZ4SafeDecompressor decompressor = LZ4Factory.fastestInstance().safeDecompressor();
        // The output buffer is exactly srcSize bytes, so the result can never be longer than that.
        byte[] dst = new byte[srcSize];
        int len = decompressor.decompress(src, 0, src.length, dst, 0);
        // Catches output that comes up short, e.g. srcSize 100 with only 80 bytes produced.
        if (len != srcSize) {
            throw new IllegalArgumentException("lz4: " + len + " bytes, expected " + srcSize);
        }
        return dst;
    }
}
