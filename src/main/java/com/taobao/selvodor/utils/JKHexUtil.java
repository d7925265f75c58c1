/*
 * Turns byte arrays into hexadecimal text, two characters per byte with the high nibble first. The
 * overloads default to lowercase and all lead to bytesToHex(byte[], char[]), which indexes a
 * 16-entry digit table; each method forwards to $ipChange when that field is set.
 */
package com.taobao.selvodor.utils;

import com.android.alibaba.ip.runtime.IpChange;

public final class JKHexUtil {

	public static transient IpChange $ipChange;
	/**
	 * Both tables are indexed by a nibble value from 0 to 15.
	 */
	private final static char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	private final static char[] DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	public static String bytesToHexString(byte[] src) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	return (String) ipChange.ipc$dispatch("bytesToHexString.([B)Ljava/lang/String;", new Object[]{src});
        }else{
        	return bytesToHexString(src, true);
        }
	}

	public static String bytesToHexString(byte[] src, boolean toLowerCase) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	return (String) ipChange.ipc$dispatch("bytesToHexString.([BZ)Ljava/lang/String;", new Object[]{src,toLowerCase});
        }else{
        	// A null or empty array yields an empty string here, before the char conversion runs.
        	if (src == null || src.length <= 0) {
        		return "";
        	}

        	char[] buffer = bytesToHex(src, toLowerCase);
        	return new String(buffer);
        }
	}

	public static char[] bytesToHex(byte[] data) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	return (char[]) ipChange.ipc$dispatch("bytesToHex.([B)[C", new Object[]{data});
        }else{
        	return bytesToHex(data, true);
        }
	}

	public static char[] bytesToHex(byte[] data, boolean toLowerCase) {

		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	return (char[]) ipChange.ipc$dispatch("bytesToHex.([BZ)[C", new Object[]{data,toLowerCase});
        }else{
        	return bytesToHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
        }
	}

	public static char[] bytesToHex(byte[] data, char[] toDigits) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	return (char[]) ipChange.ipc$dispatch("bytesToHex.([B[C)[C", new Object[]{data,toDigits});
        }else{
        	int l = data.length;
    		// Output is exactly twice the input length, because l << 1 equals 2 * l.
    		char[] out = new char[l << 1];
    		// two characters form the hex value.
    		for (int i = 0, j = 0; i < l; i++) {
    			// Masking before shifting keeps the index in range for negative bytes: 0xA7 (-89)
    			// & 0xF0 is 0xA0, and shifting right 4 gives 10, which is 'a'.
    			out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
    			// The low nibble of 0xA7 is 7, so the byte becomes "a7", or "A7" with the
    			// uppercase table.
    			out[j++] = toDigits[0x0F & data[i]];
    		}
    		return out;
        }
	}
}
