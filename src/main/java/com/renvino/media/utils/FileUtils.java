/*
 * Storage helpers for the media module. They copy bundled assets (a benchmark video, a benchmark
 * config, whole asset folders) into app storage, keep benchmark results in the private llvo shared
 * preferences, build and clear record folders under the app's external files dir, and join path
 * pieces. The audio and video record-path getters share one folder and delete its files before
 * handing out a new timestamped name. Copy and read failures are caught and printed, so callers
 * see null, an empty or partial string, or a partial copy.
 */
package com.renvino.media.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    /**
     * Name of the subfolder under the external files dir that getLLVORootPath creates.
     */
    public static final String LLVO_MEDIA_PATH = "llvo";
    public static final String BENCHMARK_FILENAME = "benchmark.mp4";
    public static final String BENCHMARK_CONFIGNAME = "benchmark_config.json";
    public static final String BENCHMARK_TEST_FILENAME = "test.mp4";
    /**
     * Copies the bundled benchmark.mp4 asset to benchmark.mp4 in the app's internal files dir and
     * returns its absolute path, or null if opening, reading or writing throws an IOException.
     */
    public static String copyAssetsToContextDir(Context context)
    {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open("benchmark.mp4");
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + BENCHMARK_FILENAME);
            // Any earlier copy is deleted first, so the check below passes and the asset is
            // rewritten on each call instead of reused.
            if(file.exists()){
                file.delete();
            }
            if(!file.exists() || file.length() == 0){
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count;
                // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                while ((count = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * @param context
     * @param oldPath  如：/aa
     * @param newPath  如：/mnt/sdcard/
     */

    public static void copyAssetsDirToSDCard(Context context, String oldPath, String newPath) {
        // Recursively copies an asset path into newPath. An asset that lists children is treated
        // as a folder: newPath/<last segment> is created and each child is copied into it, so
        // oldPath "aa/b" with newPath "/mnt/sdcard" yields /mnt/sdcard/b holding b's children.
        // Anything that lists no children is opened as a single file; an empty asset folder lands
        // there too, and the open failure is caught and printed.
        try {
            String[] fileNames = context.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {// 如果是目录
                String fileName = "";
                if (oldPath.contains("/")) {// 再次进入递归，注意指定新的旧目录与新目录
                    fileName = oldPath.substring(oldPath.lastIndexOf('/') + 1);
                } else {
                    fileName = oldPath;
                }

                String filePath = newPath + File.separator + fileName;
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();//如果文件夹不存在，则创建
                }

                for (String fileName1 : fileNames) {
                    copyAssetsDirToSDCard(context, oldPath + File.separator + fileName1, filePath);

                }
            } else {// 如果是文件
                InputStream inputStream = context.getAssets().open(oldPath);
                byte[] buffer = new byte[1024];
                // The extracted name keeps its leading slash, so the joined path holds a doubled
                // separator.
                String fileName = oldPath.substring(oldPath.lastIndexOf('/'));
                int byteCount = 0;
                File file = new File(newPath + File.separator + fileName);
                // An existing file at the target is left untouched, so re-running the copy does
                // not overwrite earlier output.
                if (!file.exists()) {
                    file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    while ((byteCount = inputStream.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                        fileOutputStream.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }

                    fileOutputStream.flush();
                    inputStream.close();
                    fileOutputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the named asset, but always to benchmark.mp4 in the internal files dir, replacing
     * whatever the other overload or a previous call wrote there; returns that path, or null on
     * IOException.
     */
    public static String copyAssetsToContextDir(Context context, String name) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = context.getAssets().open(name);
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + BENCHMARK_FILENAME);
            if(file.exists()){
                file.delete();
            }
            if(!file.exists() || file.length() == 0){
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only builds the path of test.mp4 in the internal files dir; nothing is created or checked.
     */
    public static String getBenchmarkTestPath(Context context){
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + BENCHMARK_TEST_FILENAME);
        return file.getAbsolutePath();
    }
    /**
     * Preference keys for the stored benchmark result and encode preset, both saved as ints.
     */
    public static final String BENCHMARK_ENCODE_RESULT = "benchmark_encode_result";
    public static final String BENCHMARK_ENCODE_PRESET = "benchmark_encode_preset_new";

    /**
     * Each benchmark getter and setter uses this one private preferences file named llvo.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("llvo", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously on the calling thread; its success flag is ignored.
     */
    public static void setBenchmarkResult(Context context, int result) {
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(BENCHMARK_ENCODE_RESULT, result);
        edit.commit();
    }

    /**
     * Returns 0 when no result has been saved.
     */
    public static int getBenchmarkResult(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getInt(BENCHMARK_ENCODE_RESULT, 0);
    }

    public static void setBenchmarkPreset(Context context, int preset) {
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(BENCHMARK_ENCODE_PRESET, preset);
        edit.commit();
    }


    /**
     * Returns -1 when no preset has been saved, letting callers tell an unset preset from a stored
     * 0.
     */
    public static int getBenchmarkPreset(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getInt(BENCHMARK_ENCODE_PRESET, -1);
    }

    /**
     * Reads the benchmark_config.json asset as UTF-8 and joins its lines with the line breaks
     * dropped; if opening or reading fails, whatever was read so far, possibly an empty string, is
     * returned.
     */
    public static String getAssetsConfig(Context context) {
        StringBuilder result = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(BENCHMARK_CONFIGNAME);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Returns <external files dir>/llvo, creating it first if needed; the record folders below sit
     * under it.
     */
    public static String getLLVORootPath(Context context) {
        File videoRecordDir = new File(context.getExternalFilesDir("").getAbsolutePath() + File.separator + FileUtils.LLVO_MEDIA_PATH);
        if (!videoRecordDir.exists()) {
            videoRecordDir.mkdirs();
        }
        return videoRecordDir.getAbsolutePath();
    }

    public static final String LLVO_MEDIA_AUDIO_RECORD_PATH = "audiorecord";
    public static final String LLVO_MEDIA_AUDIO_RECORD_FILENAME_SUFFIX = ".aac";

    public static String getLLVOAudioRecordRootPath(Context context) {
        String root = getLLVORootPath(context);
        File audioRecordDir = new File(root + File.separator + LLVO_MEDIA_AUDIO_RECORD_PATH);
        if (!audioRecordDir.exists()) {
            audioRecordDir.mkdirs();
        }
        return audioRecordDir.getAbsolutePath();
    }

    /**
     * Removes the files in the audiorecord folder, recreates it if absent, then returns a new path
     * <root>/audiorecord/<current millis>.aac; the file itself is not created.
     */
    public static String getAudioRecordPath(Context context) {
        String rootPath = getLLVOAudioRecordRootPath(context);
        File audioRecordDir = new File(rootPath);
        deleteFile(audioRecordDir, true);
        if (!audioRecordDir.exists()) {
            audioRecordDir.mkdirs();
        }
        File audioRecordFile = new File(rootPath + File.separator + System.currentTimeMillis() + LLVO_MEDIA_AUDIO_RECORD_FILENAME_SUFFIX);
        return audioRecordFile.getAbsolutePath();
    }

    /**
     * Uses the same audiorecord folder as getAudioRecordPath, so requesting either path deletes
     * any files already there, including ones from the other method; the returned .mp4 path is not
     * created.
     */
    public static String getVideoRecordPath(Context context) {
        String rootPath = getLLVOAudioRecordRootPath(context);
        File videoRecordDir = new File(rootPath);
        deleteFile(videoRecordDir, true);
        if (!videoRecordDir.exists()) {
            videoRecordDir.mkdirs();
        }
        File videoRecordFile = new File(rootPath + File.separator + System.currentTimeMillis() + ".mp4");
        return videoRecordFile.getAbsolutePath();
    }

    /**
     * Deletes files recursively. Each subfolder is visited with complete set to true, so its files
     * go but the folder itself is kept at every depth. With complete false the top folder is also
     * deleted, which File.delete does only when it is empty, so it stays if any subfolder remains.
     * A non-folder is deleted if it exists.
     */
    public static void deleteFile(File file, boolean complete) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i], true);
            }
            if (!complete) {
                file.delete();
            }
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Joins with one separator when each side has at most one at the seam: join("/a/", "/b.json")
     * gives "/a/b.json". An empty side returns the other unchanged, so join("", "x") is "x".
     */
    public static String join(String dir, String fileName) {
        if (TextUtils.isEmpty(dir)) {
            return fileName;
        }
        if (TextUtils.isEmpty(fileName)) {
            return dir;
        }
        String path = dir;
        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        String name = fileName;
        if (name.startsWith(File.separator)) {
            name = name.substring(1);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(path).append(File.separator).append(name);
        return sb.toString();
    }
}
