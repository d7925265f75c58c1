/*
 * Every method is static. joinPath underlies resolvePath, which loadFile and extractCover use to
 * make their cache directories first. The private copy loop serves copyFile, readFile, unzip and
 * loadFile. loadFile hops from the background thread to the main thread through TaskScheduler.
 * extractCover opens a MediaMetadataRetriever and releases it in finally.
 */
package com.briretec.video.framework.util.file;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.briretec.video.framework.base.CachePaths;
import com.briretec.video.framework.util.TaskScheduler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File work of the video framework: paths, copies, moves, deletes, zips, and the cover images
 * of videos.
 */
public class CoverImageUtils {

    /**
     * Used by every internal copy except loadFile, which passes the caller's size.
     */
    private static final int BUFFER_SIZE = 8192;

    public interface FileLoadCallback {
        /**
         * The path of the loaded copy, or null when the file could not be loaded.
         */
        void onLoaded(String path);
    }

    /**
     * parent and name joined by exactly one separator.
     */
    public static String joinPath(String parent, String name) {
        // With "/" as separator: ("a","b") gives "a/b", ("a/","b") and ("a","/b") give "a/b", and
        // ("a/","/b") drops one slash to give "a/b". An empty or null parent returns name as is.
        if (parent == null || parent.isEmpty()) {
            return name;
        }
        if (name == null || name.isEmpty()) {
            return parent;
        }
        boolean slashEnd = parent.endsWith(File.separator);
        boolean slashStart = name.startsWith(File.separator);
        if (slashEnd && slashStart) {
            return parent + name.substring(1);
        }
        return slashEnd || slashStart ? parent + name : parent + File.separator + name;
    }

    /**
     * Like {@link #joinPath}, after making the parent directory.
     */
    public static String resolvePath(String parent, String name) {
        // Only the parent of the joined path is created, not the path itself, so a file can be
        // written there next.
        String path = joinPath(parent, name);
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static boolean delete(File file) {
        return delete(file, true);
    }

    /**
     * Deletes file; a directory with its content when recursive, else only when empty.
     */
    public static boolean delete(File file, boolean recursive) {
        // Nothing to delete counts as success, so a null or missing file returns true.
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory() && recursive) {
            File[] children = file.listFiles();
            // Children are deleted one by one and their results ignored; the returned value is
            // only whether the directory itself went, which fails if any child stayed.
            if (children != null) {
                for (File child : children) {
                    delete(child, true);
                }
            }
        }
        // Without recursion, File.delete refuses a non-empty directory and returns false.
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file, true);
    }

    public static boolean deleteFile(File file, boolean recursive) {
        return delete(file, recursive);
    }

    /**
     * Moves source to targetPath, copying when a rename is not possible.
     */
    public static boolean moveTo(File source, String targetPath) {
        File target = new File(targetPath);
        File parent = target.getParentFile();
        // The parent is made first so both the rename and the copy fallback have a destination
        // directory.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (source.renameTo(target)) {
            return true;
        }
        // A directory that cannot be renamed is not copied, because copyFile handles single files
        // only.
        if (source.isDirectory()) {
            return false;
        }
        // True only if both the copy and the delete of the source succeed; if the delete fails,
        // both files remain.
        return copyFile(source, target) && source.delete();
    }

    public static boolean copyFile(File source, File target) {
        // Try-with-resources closes both streams; any IOException, including a missing source,
        // returns false.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out, BUFFER_SIZE);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
        // The buffer is at least 1024 bytes, so a size of 0 uses 1024 and 8192 stays 8192.
        byte[] buffer = new byte[Math.max(1024, bufferSize)];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Reads the whole file into memory and decodes it as UTF-8.
     */
    public static String readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            copy(in, out, BUFFER_SIZE);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Unpacks the zip file zipPath into the directory targetDir.
     */
    public static void unzip(String zipPath, String targetDir) throws IOException {
        File root = new File(targetDir);
        root.mkdirs();
        // The trailing separator keeps a sibling such as "/out2/x" from passing the prefix check
        // meant for "/out".
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                // An entry whose canonical path leaves the target, such as "../x", stops the unzip
                // with an IOException; files already written stay.
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parents are made for each file, since a file's directory entry may be absent
                    // or come after it.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                        // The read ends at the end of the current entry, so only that entry's
                        // bytes go into this file; the zip stream stays open for the next entry.
                        copy(zip, os, BUFFER_SIZE);
                    }
                }
            }
        }
    }

    /**
     * Copies file into the music cache on a worker thread; callback hears the copy's path (null
     * on failure) on the main thread.
     */
    public static void loadFile(final File file, final int bufferSize, final FileLoadCallback callback) {
        // The copy runs on the background thread. The target is named after the source, so a
        // second file with the same name overwrites the first.
        TaskScheduler.post(TaskScheduler.THREAD_BACKGROUND, () -> {
            String path = null;
            // A null, missing or directory source skips the copy and reports null.
            if (file != null && file.isFile()) {
                File target = new File(resolvePath(CachePaths.getMusicCachePath(), file.getName()));
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, bufferSize);
                    path = target.getAbsolutePath();
                } catch (IOException e) {
                    path = null;
                }
            }
            final String result = path;
            if (callback != null) {
                TaskScheduler.post(TaskScheduler.THREAD_MAIN, () -> callback.onLoaded(result));
            }
        });
    }

    /**
     * Saves the frame of video at timeMs as a JPEG in the thumbnail cache and returns its path.
     */
    public static String extractCover(File video, long timeMs) throws IOException {
        // Runtime failures from the retriever are wrapped as IOException, so callers catch one
        // type, and finally releases the retriever on every path.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                throw new IOException("no frame in " + video);
            }
            // The name joins the video's name and time; for example, "clip.mp4" at 2000 gives
            // "clip.mp4_2000.jpg", so the same video and time overwrite the earlier cover.
            File cover = new File(resolvePath(CachePaths.getThumbPath(), video.getName() + "_" + timeMs + ".jpg"));
            try (OutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getAbsolutePath();
        } catch (RuntimeException e) {
            throw new IOException(e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes a plain cover image (name) into the cache directory once; the transcode paths hand it
     * out when no frame of the video is available.
     */
    public static void createDefaultCover(android.content.Context context, String name) {
        File cover = new File(context.getCacheDir(), name);
        // An existing file is kept as it is, so only the first call writes one.
        if (cover.exists()) {
            return;
        }
        // A 360x480 bitmap filled with one opaque dark grey, saved as PNG.
        Bitmap bitmap = Bitmap.createBitmap(360, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF333333);
        try (OutputStream out = new FileOutputStream(cover)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write removes the partial file, so the next call tries again.
            cover.delete();
        }
    }
}
