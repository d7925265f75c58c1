// Stand-in for the UC downloader's data block: a buffer of received bytes, the number in use, and
// the file offset it goes to.
package com.uc.browser.download.downloader.impl.data;

public class DataBlock {
    public static final int SIZE = 16 * 1024;

    public final byte[] data = new byte[SIZE];
    public int length;
    public long offset;
}
