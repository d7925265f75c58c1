/*
 * Implements CacheStore with a plain text file, apm_db.db, in the application cache directory,
 * holding one entry per line. appendLine and readLines first call ensureFile, so a missing path,
 * or a directory at that path, becomes an empty file. clear deletes the file and the next call
 * recreates it. Failures are swallowed: appends print the stack trace and reads return null.
 */
package com.taobao.monitor.adapter.storage;

import com.taobao.monitor.impl.common.ApplicationHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

class FileCacheStore implements CacheStore {

    private final File cacheFile;

    /**
     * Needs ApplicationHolder to hold a context already; the path is fixed here.
     */
    public FileCacheStore() {
        String path = ApplicationHolder.getInstance().getContext().getCacheDir() + "/apm_db.db";
        cacheFile = new File(path);
    }

    @Override
    public void appendLine(String line) {
        try {
            ensureFile();
            // The 4 MiB cap (4,194,304 bytes) is checked before writing, so a file just under it
            // can grow past it by one line. Once the cap is reached, new lines are dropped until
            // clear.
            if (cacheFile.length() >= 1024 * 1024 * 4) {
                return;
            }
            FileWriter writer = null;
            try {
                writer = new FileWriter(cacheFile, true);
                writer.append(line).append("\n");
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> readLines() {
        try {
            ensureFile();
            // Returns null, not an empty list, both for an empty file and on any read error, so
            // callers must check for null.
            if (cacheFile.length() <= 0) {
                return null;
            }
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(cacheFile));
                List<String> list = new ArrayList<>();
                String line = reader.readLine();
                while (line != null) {
                    list.add(line);
                    line = reader.readLine();
                }
                return list;
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void clear() {
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    private void ensureFile() throws Exception {
        if (!cacheFile.exists()) {
            cacheFile.createNewFile();
            return;
        }
        if (cacheFile.isDirectory()) {
            cacheFile.delete();
            cacheFile.createNewFile();
        }
    }
}
