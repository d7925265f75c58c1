/*
 * Command-line tool around a native library that hides a message in a byte buffer under a key
 * (doEmbed) and reads it back (getEmbed). The static block loads the library and calls init when
 * the class is initialized, so every native call runs after it. main switches on the first
 * argument. -b times 1000 threads that share one embed task, writes its output to t.jpg, then
 * times 1000 threads reading the message back from that output. -e reads a file, embeds a message
 * and writes the result, and -r reads a file and prints the message it retrieves.
 */
package com.taobao.security.steganography;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class watermark {
    public static native void init();
    public static native String getEmbed(byte[] in, String key);
    public static native byte[] doEmbed(byte[] in, String key, String msg, int strong);
    /**
     * Sizes the array from available() and fills it with a single read call.
     */
    public static byte[] readfile(String filename) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
                                                              filename));
        byte[] input = new byte[bis.available()];
        bis.read(input, 0, input.length);
        bis.close();
        return input;
    }
    /**
     * The false append flag makes the stream overwrite any existing file rather than add to it.
     */
    public static void writefile(String filename, byte[] buf) throws IOException {
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                                                              filename, false));
        bos.write(buf, 0, buf.length);
        bos.close();
    }
    /**
     * Benchmark task calling doEmbed with a fixed key, message and strength of 75; all threads
     * share one instance, so out keeps whichever result was assigned last.
     */
    static class testdoEmbedImpl implements Runnable {
        private byte[] buf;
        private byte[] out;
        private java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger(2);
        public testdoEmbedImpl(byte[] buf) {
            this.buf = buf;
        }
        public byte[] getOut() {
            return out;
        }
        public void run() {
            out = doEmbed(buf, "password", "asfsadfa2oiuowqiuroewquro", 75);
        }
    }
    /**
     * Benchmark task calling getEmbed with the same fixed key; the shared instance's msg keeps the
     * last assigned result.
     */
    static class testgetEmbedImpl implements Runnable {
        private byte[] buf;
        private String msg;
        private java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger(2);
        public testgetEmbedImpl(byte[] buf) {
            this.buf = buf;
        }
        public String getMsg() {
            return msg;
        }
        public void run() {
            msg = getEmbed(buf, "password");
        }
    }
    private static boolean libLoaded = false;
    static {
        // The library must be loaded before init or any other native method can be called.
        System.loadLibrary("watermark");
        init();
    }
    public static void main(String[] args) throws Exception {
        // && binds tighter than ||, so this is true when there are no arguments or the first one
        // is none of -b, -e and -r.
        if ( args.length==0 || args[0].equals("-b")==false && args[0].equals("-e")==false && args[0].equals("-r")==false) {
            System.out.println("Wrong parameters!\nCommand: xxx -[ber] ...\n\t" +
            		   "b: benchmark\n\te: embed\n\tr: retrieve");
        } else if (args[0].equals("-b")) {
            byte[] buf = readfile(args[1]);
            ArrayList<Thread> threads = new ArrayList<Thread>();
            testdoEmbedImpl impl = new testdoEmbedImpl(buf);
            long start = System.currentTimeMillis();
            // Every thread is started before any join, so the timing covers all 1000 runs
            // overlapping.
            for (int i=0; i<1000; i++) {
                Thread test = new Thread(impl);
                test.start();
                threads.add(test);
            }
            // Joining in start order means end is taken only after every thread has finished.
            for (int i=0; i<1000; i++) {
                threads.get(i).join();
            }
            long end = System.currentTimeMillis();
            buf = impl.getOut();
            if (buf == null) {
                System.out.println("doEmbed error");
                return;
            } else 
                System.out.println("doEmbed ok, 1000 threads done in " + 
                               (end - start) + "ms");
            // The embedded output goes to t.jpg in the working directory and becomes the input for
            // the retrieval benchmark.
            writefile("t.jpg", buf);
            threads.clear();
            testgetEmbedImpl geimpl = new testgetEmbedImpl(buf);
            start = System.currentTimeMillis();
            for (int i=0; i<1000; i++) {
                Thread test = new Thread(geimpl);
                test.start();
                threads.add(test);
            }
            for (int i=0; i<1000; i++) {
                threads.get(i).join();
            }
            end = System.currentTimeMillis();
            String msg = geimpl.getMsg();
            if (msg==null) {
                System.out.println("getEmbed error");
                return;
            } else
                System.out.println("getEmbed ok, 1000 threads done in " + 
                                   (end - start) + "ms");
            System.out.println(msg);
        } else if (args[0].equals("-e")) {
            // Needs exactly flag, input file, key, message and target file.
            if (5 != args.length) {
                System.out.println("Wrong parameters!"
                    + "\nCommand: xxx -e <FILENAME> <KEY> <MESSAGE> <TARGET_FILENAME>");
            } else {
                byte[] buf = readfile(args[1]);
                buf = doEmbed(buf, args[2], args[3], 75);
                writefile(args[4], buf);
            }
        } else {
            // Only -r reaches here; it needs exactly flag, input file and key.
            if (3 != args.length) {
                System.out.println("Wrong parameters!" 
                    + "\nCommand: xxx -r <FILENAME> <KEY>");
            } else {
                byte[] buf = readfile(args[1]);
                String msg = getEmbed(buf, args[2]);
                System.out.println(msg);
            }
        }
    }
}
