package com.ps.app.render.lib.utils;

import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4SafeDecompressor;

/**
 * lz4 解压（块格式，无帧头）
 */
public class Lz4Util {

    /**
     * @param src     压缩数据
     * @param srcSize 解压后的长度（最大值）
     * @return 解压后的数据，长度为实际解出的字节数
     */
    public static byte[] decompressorByte(byte[] src, int srcSize) {
        LZ4SafeDecompressor decompressor = LZ4Factory.fastestInstance().safeDecompressor();
        byte[] dst = new byte[srcSize];
        int len = decompressor.decompress(src, 0, src.length, dst, 0);
        if (len == srcSize) {
            return dst;
        }
        byte[] out = new byte[len];
        System.arraycopy(dst, 0, out, 0, len);
        return out;
    }
}
