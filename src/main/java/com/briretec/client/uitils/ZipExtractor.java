/*
 * Extracts the entries of a ZIP file into a target directory, creating directories as needed and
 * overwriting existing files. Each entry name is checked twice before anything is written: once as
 * text, and once by canonical path through FileUtils2.isInDirectory.
 */
package com.briretec.client.uitils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ZIP压缩包解压工具。
 */
public final class ZipExtractor {

    /**
     * Extracts a zip file to a given location. Entries containing "../" are skipped;
     * extraction stops at an entry that resolves outside the target directory.
     *
     * @param fileZip       - file to be extracted
     * @param unzipLocation - where to extract. example: /extract/youzipname/
     */
    public static void unzip(String fileZip, String unzipLocation) throws IOException {

        FileOutputStream fileOutputStream;
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(fileZip));

            ZipEntry currentEntry;
            while ((currentEntry = zipInputStream.getNextEntry()) != null) {
                String name = currentEntry.getName();
                // Names containing "../" are skipped, and extraction goes on with the next entry.
                if (name.contains("../")) {
                    continue;
                }
                File file = new File(unzipLocation, name);
                // A name that still resolves outside unzipLocation, for example through a symbolic
                // link, ends the loop, so later entries are not extracted and no exception is
                // thrown.
                if (!FileUtils2.isInDirectory(file, new File(unzipLocation))) {
                    break;
                }
                if (currentEntry.isDirectory()) {
                    File path = new File(unzipLocation, name);
                    path.mkdirs();
                    continue;
                }

                // File entries can come before their directory entries, so parent directories are
                // created here too.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                fileOutputStream = null;

                try {
                    fileOutputStream = new FileOutputStream(file);
                    // Reading from zipInputStream stops at the end of the current entry, so only
                    // that entry's bytes go to the file; the returned count is not used.
                    StreamUtils.copyStreamInt(zipInputStream, fileOutputStream);
                } finally {
                    // Only the file stream is closed for each entry; the zip stream stays open for
                    // the next getNextEntry call.
                    StreamUtils.closeQuietly(fileOutputStream);
                }
            }
        } finally {
            StreamUtils.closeQuietly(zipInputStream);
        }
    }
}
