/*
 * Hashes a byte range to a 32-bit int with a seed. It mixes four bytes per round, then folds in up
 * to three trailing bytes and ends with a shift-multiply avalanche; offset+length must lie inside
 * data.
 */
package com.taobao.mobile.dipei.util;

import com.android.alibaba.ip.runtime.IpChange;

public class MurmurHash {
    public static transient IpChange $ipChange;

    public static int hash(byte[] data, int offset, int length, int seed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("hash.([BIII)I", new Object[]{data, new Integer(offset), new Integer(length), new Integer(seed)})).intValue();
        }
        int m = 1540483477;
        int r = 24;
        int h = seed ^ length;
        int len_4 = length >> 2;
        for (int i = 0; i < len_4; i++) {
            int i_4 = i << 2;
            // Blocks are read little-endian; the top byte needs no 255 mask because its sign bits
            // are shifted out by the three later 8-bit shifts.
            int k = data[offset + i_4 + 3];
            k <<= 8;
            k = (k | (data[offset + i_4 + 2] & 255)) << 8;
            k = (k | (data[offset + i_4 + 1] & 255)) << 8;
            k = (k | (data[offset + i_4] & 255)) * m;
            k = (k ^ (k >>> r)) * m;
            h = (h * m) ^ k;
        }
        // Count of trailing bytes, e.g. length 7 gives len_4 1 and left 3.
        int left = length - (len_4 << 2);
        if (left != 0) {
            if (left >= 3) {
                h ^= data[offset + length - 3] << 16;
            }
            if (left >= 2) {
                h ^= data[offset + length - 2] << 8;
            }
            if (left > 0) {
                h ^= data[offset + length - 1];
            }
            h *= m;
        }
        h = (h ^ (h >>> 13)) * m;
        return h ^ (h >>> 15);
    }
}
