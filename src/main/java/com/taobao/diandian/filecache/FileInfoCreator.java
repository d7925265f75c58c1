/*
 * Default codec between FileInfoRecord and one line of the cache's information file. readEntry
 * parses a line, createEntry applies an operation code, and getCount gives the shortest possible
 * line length. FileInfoCache uses it when no other store is supplied.
 */
package com.taobao.diandian.filecache;

import com.taobao.diandian.util.TaoLog2;

import java.io.UnsupportedEncodingException;

public class FileInfoCreator implements FileCacheStore {

    public FileInfoCreator() {
    }

    /**
     * Parses one record of the form: 13-digit timestamp, '-', file name.
     */
    @Override
    public FileInfo readEntry(final byte[] data, int start, int length) {
        try {
            String str = new String(data, start, length, "UTF-8");

            // Index 13 holds the validity marker. A deleted record ('_') yields null, so the
            // loader drops it when rewriting the file. For example, "2000000000005-/data/x" gives
            // timestamp 2000000000005 and name "/data/x".
            if (str.charAt(13) != '-') {
                return null;
            }
            FileInfoRecord fir = new FileInfoRecord();
            try {
                long time = Long.parseLong(str.substring(0, 13));
                fir.setTimestamp(time);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            fir.setName(new String(str.substring(14)));
            return fir;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public FileInfo createEntry(final String fileName, FileInfo fileInfo2, int operate_type, long long_arg) {
        // Codes 1 and 2 set the timestamp, and 3 marks the record deleted while keeping its
        // timestamp. Code 4 ignores the argument, which may be null, and builds a new record. Any
        // other code returns the argument unchanged.
        FileInfoRecord fir = (FileInfoRecord) fileInfo2;
        switch (operate_type) {
            case 1:
                fir.setTimestamp(long_arg);
                break;
            case 2:
                fir.setTimestamp(long_arg);
                break;

            case 3:
                fir.markInvalid();
                break;
            case 4:
                fir = new FileInfoRecord();
                fir.setName(fileName);
                fir.setTimestamp(long_arg);
                break;
        }
        TaoLog2.debugTagged("BaseFICreator", "onUpdateFileInfo start:" + fir.getName() + "operation:" + operate_type);
        return fir;
    }

    @Override
    public int getCount() {
        // 13 timestamp digits plus one marker byte.
        return 14;
    }

}
