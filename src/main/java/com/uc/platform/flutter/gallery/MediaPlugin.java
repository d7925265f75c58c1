/*
 * Answers Flutter calls on the ump_media_plugin channel by querying the MediaStore files table for
 * images and videos, and by asking the media scanner to index a saved file. onMethodCall wraps
 * each known method name in its own Runnable and passes it to ThreadUtils.execute; LoadMediasTask,
 * for one, calls back into handleLoadMediasWithOption2 or handleLoadMediasWithPath2. A handler
 * reads its arguments with the typed getters and adds the hidden-path and LOST.DIR exclusions. It
 * then builds a cursor with one of the buildMedia…Cursor methods and turns each row into a
 * MediaInfo and then a map. Last, it posts the reply map back with ThreadUtils.runOnUiThread.
 * Below Android Q the cursor builders send a SQL selection with ? arguments and a sort string that
 * also carries LIMIT and OFFSET; from Q on they query with the projection alone.
 */
package com.uc.platform.flutter.gallery;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.uc.platform.base.PlatformInnerAPI;
import com.uc.platform.base.util.ThreadUtils;
import com.uc.platform.flutter.base.BaseMethodCallHandler;
import com.uc.platform.flutter.media.info.MediaInfo;
import com.uc.platform.flutter.media.info.ThumbnailInfo;
import com.uc.platform.flutter.gallery.mediastore.MediaStoreHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flutter 媒资插件：通过 MediaStore 查询图片和视频，并支持扫描文件入相册。
 */
public class MediaPlugin extends BaseMethodCallHandler {

    public MediaPlugin(MethodChannel channel) {
        super(channel);
    }

    /**
     * Creates the channel on the registrar's messenger and installs a new plugin as its call
     * handler; the Dart side must use the same channel name.
     */
    public static void register(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "ump_media_plugin");
        channel.setMethodCallHandler(new MediaPlugin(channel));
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only the dispatch happens on the calling thread. Each known method name is wrapped in a
        // Runnable that carries this plugin, the call and the result, and is handed to
        // ThreadUtils.execute. The MediaStore work therefore runs off this thread, and that
        // Runnable becomes responsible for answering the result.
        if(call.method.equals("loadMediasWithOption")){
            ThreadUtils.execute(new LoadMediasTask(this,call,result));
        } else if(call.method.equals("getMediasCount")) {
            ThreadUtils.execute(new DetectPathRunnable(this,call,result));
        } else if(call.method.equals("loadThumbnail")){
            ThreadUtils.execute(new LoadThumbnailRunnable(this,call,result));
        } else if(call.method.equals("loadRecentMedias")){
            ThreadUtils.execute(new LoadRecentMediasRunnable(this,call,result));
        } else if(call.method.equals("saveToAlbum")){
            ThreadUtils.execute(new ScanFileRunnable(this,call,result));
        } else {
            // Any other method name is answered at once, so the Dart side gets a
            // MissingPluginException instead of waiting.
            result.notImplemented();
        }
    }

    /**
     * Appends two substrings that the cursor builders turn into _data NOT LIKE '%…%' filters. "/."
     * drops any path with a component that starts with a dot, and "/LOST.DIR" drops that recovery
     * folder. A null list is left alone, but the list getters here never return null, so every
     * handler gets both entries. The list is changed in place.
     */
    private static void excludeSystemDirs(List<String> excludeLike) {
        if (excludeLike == null) {
            return;
        }

        // 过滤隐藏文件和目录
        excludeLike.add("/.");

        // 过滤 LOST.DIR 目录
        excludeLike.add("/LOST.DIR");
    }

    /**
     * Pages through the newest media, sorted by date_modified descending with no time bound. index
     * becomes the OFFSET and maxCount the LIMIT; 0, the default for both, leaves that clause out,
     * so a call with neither returns every matching row. The reply map holds result, medias and
     * cost.
     */
    final void handleLoadRecentMedias2(MethodCall call, MethodChannel.Result result) {

        Log.d("UmpMediaPlugin", "handleLoadRecentMedias() " + call.method + ' ' + call.arguments());

        // 获取参数
        int index = getIntArgument(call, "index", 0);
        int maxCount = getIntArgument(call, "maxCount", 0);
        // A positive scaleSize asks for a thumbnail for every row, so the work grows with the page
        // size; 0, the default, skips thumbnails.
        int scaleSize = getIntArgument(call, "scaleSize", 0);
        List<String> excludeLike = getStringListArgument(call, "excludeLike");
        List<Integer> mediaTypes = getMediaTypes(call);

        // 过滤掉不相关的系统目录，如隐藏目录和 LOST.DIR
        excludeSystemDirs(excludeLike);

        // 过滤条件，宽度和高度的最小值。类型只会过滤图片的条件
        int minWidth = getIntArgument(call, "minWidth", 0);
        // Both default to 0, which makes the checks width >= 0 and height >= 0.
        int minHeight = getIntArgument(call, "minHeight", 0);

        // 加载媒资
        long startTime = SystemClock.uptimeMillis();
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        // isAsc is false, so the newest file comes first; index and maxCount become OFFSET and
        // LIMIT in buildMediaCursorByCount.
        Cursor cursor = buildMediaCursorByCount(excludeLike, mediaTypes, minWidth, minHeight, false, maxCount, index);
        if (cursor != null) {
            // A null cursor, or one with no rows, still ends in a success reply with an empty
            // medias list.
            if (cursor.moveToFirst()) {
                do {
                    MediaInfo mediaInfo = MediaStoreHelper.fromCursor(cursor);
                    if (scaleSize > 0) {
                        // frameCount 字段存放的是 media_type
                        mediaInfo.thumbnail = MediaStoreHelper.getThumbnail(mediaInfo.frameCount, mediaInfo.path, scaleSize);
                    }
                    mediaInfos.add(mediaInfo);
                } while (cursor.moveToNext());
            }
            // Closing is wrapped so that a failure here is only printed and the reply below is
            // still sent.
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 返回结果
        Map r = new HashMap();
        r.put("result", "success");
        r.put("medias", toMediaMaps(mediaInfos));
        // cost is the milliseconds elapsed on the uptime clock since startTime. It covers the
        // query, row conversion and any thumbnails, but not argument parsing.
        r.put("cost", SystemClock.uptimeMillis() - startTime);
        // The reply is posted to the UI thread because a Flutter Result must be answered on the
        // platform main thread.
        ThreadUtils.runOnUiThread(new MapReplyJob(this,result,r));
    }

    /**
     * Loads one page of media whose _data contains detectPath, newest first. It reads startIndex
     * and expectCount rather than the index and maxCount keys used by handleLoadRecentMedias2. It
     * builds no thumbnails, and its reply carries result and medias but no cost.
     */
    final void handleLoadMediasWithPath2(MethodCall call, MethodChannel.Result result) {

        Log.d("UmpMediaPlugin", "handleLoadMediasWithPath() " + call.method + ' ' + call.arguments());

        // 获取参数
        String detectPath = getStringArgument(call, "detectPath", "");
        int startIndex = getIntArgument(call, "startIndex", 0);
        int expectCount = getIntArgument(call, "expectCount", 0);
        List<String> excludeLike = getStringListArgument(call, "excludeLike");
        List<Integer> mediaTypes = getMediaTypes(call);

        // 过滤掉不相关的系统目录，如隐藏目录和 LOST.DIR
        excludeSystemDirs(excludeLike);

        // 过滤条件，宽度和高度的最小值。类型只会过滤图片的条件
        int minWidth = getIntArgument(call, "minWidth", 0);
        int minHeight = getIntArgument(call, "minHeight", 0);

        // 加载媒资
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        // LoadMediasTask calls this only with a non-empty detectPath; an empty one would give the
        // LIKE pattern "%%", which matches every non-null path.
        Cursor cursor = buildMediaCursorByPath(detectPath, excludeLike, mediaTypes, minWidth, minHeight, false, expectCount, startIndex);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MediaInfo mediaInfo = MediaStoreHelper.fromCursor(cursor);
                    mediaInfos.add(mediaInfo);
                } while (cursor.moveToNext());
            }
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 返回结果
        Map r = new HashMap();
        r.put("result", "success");
        r.put("medias", toMediaMaps(mediaInfos));
        ThreadUtils.runOnUiThread(new MapReplyAction(this,result,r));
    }

    /**
     * Counts media whose _data contains detectPath, using the same type, size and exclusion
     * filters as handleLoadMediasWithPath2, and replies with result and count.
     */
    final void handleGetMediasCountWithPath2(MethodCall call, MethodChannel.Result result) {

        Log.d("UmpMediaPlugin", "handleGetMediasCountWithPath() " + call.method + ' ' + call.arguments());

        // 获取参数 detectPath 为空，忽略
        String detectPath = getStringArgument(call, "detectPath", "");
        List<String> excludeLike = getStringListArgument(call, "excludeLike");
        List<Integer> mediaTypes = getMediaTypes(call);

        // 过滤掉不相关的系统目录，如隐藏目录和 LOST.DIR
        excludeSystemDirs(excludeLike);

        // 过滤条件，宽度和高度的最小值。类型只会过滤图片的条件
        int minWidth = getIntArgument(call, "minWidth", 0);
        int minHeight = getIntArgument(call, "minHeight", 0);

        // 加载媒资
        int count = 0;
        // With an empty or missing detectPath no query is made, and the reply is a success with
        // count 0.
        if (!TextUtils.isEmpty(detectPath)) {
            Cursor cursor = buildMediaCountCursorByPath(detectPath, excludeLike, mediaTypes, minWidth, minHeight);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The two count cursors differ. From Android Q on, the builder returns one row
                    // per _ID, so the row count is the answer; below Q it returns a single row
                    // whose first column is count(*). Example: 42 rows give getCount() == 42 on Q,
                    // or one row holding 42 below Q.
                    count = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? cursor.getCount() : cursor.getInt(0);
                }
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 返回结果
        Map r = new HashMap();
        r.put("result", "success");
        r.put("count", count);
        ThreadUtils.runOnUiThread(new MapReplyWorker(this,result,r));
    }

    /**
     * Asks the system media scanner to index one file so that it shows up in the gallery. The
     * reply is left to MediaScanCompletedListener, which is given the result.
     */
    final void handleScanFile(MethodCall call, MethodChannel.Result result) {

        String file_path = getStringArgument(call, "file_path", "");
        String[] paths = new String[]{file_path};
        // Passing null for the MIME types lets the scanner infer each type from the file
        // extension.
        MediaScannerConnection.scanFile(PlatformInnerAPI.getApplication(), paths, null,
                new MediaScanCompletedListener(this,result));
    }

    /**
     * Loads one page of media whose date_modified falls in [startTime, endTime), newest first.
     * startIndex is the OFFSET and expectCount the LIMIT, and the reply carries result, medias and
     * cost.
     */
    final void handleLoadMediasWithOption2(MethodCall call, MethodChannel.Result result) {

        Log.d("UmpMediaPlugin", "handleLoadMediasWithOption() " + call.method + ' ' + call.arguments());

        // 获取参数
        long startTime = (long)getDoubleArgument(call, "startTime", -1);
        long endTime = (long)getDoubleArgument(call, "endTime", -1);

        // startTime > endTime 时交换
        if (startTime > endTime) {
            long tmpTime = endTime;
            endTime = startTime;
            startTime = tmpTime;
        }
        
        int startIndex = getIntArgument(call, "startIndex", 0);
        int expectCount = getIntArgument(call, "expectCount", 0);
        List<String> excludeLike = getStringListArgument(call, "excludeLike");
        List<Integer> mediaTypes = getMediaTypes(call);

        // 过滤掉不相关的系统目录，如隐藏目录和 LOST.DIR
        excludeSystemDirs(excludeLike);

        // 过滤条件，宽度和高度的最小值。类型只会过滤图片的条件
        int minWidth = getIntArgument(call, "minWidth", 0);
        int minHeight = getIntArgument(call, "minHeight", 0);

        // 加载媒资
        long startTime2 = SystemClock.uptimeMillis();
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        Cursor cursor = buildMediaCursorByTime(excludeLike, mediaTypes, minWidth, minHeight, startTime, endTime, false, expectCount, startIndex);
        
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MediaInfo mediaInfo = MediaStoreHelper.fromCursor(cursor);
                    mediaInfos.add(mediaInfo);
                } while(cursor.moveToNext());
            }
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 返回结果
        Map r = new HashMap();
        r.put("result", "success");
        r.put("medias", toMediaMaps(mediaInfos));
        r.put("cost", SystemClock.uptimeMillis() - startTime2);
        // This reply goes through ResultReplyTask, which calls result.success with the map.
        ThreadUtils.runOnUiThread(new ResultReplyTask(this,result,r));
    }

    /**
     * Counts media in the same time window and with the same filters as
     * handleLoadMediasWithOption2, without paging, and replies with result and count.
     */
    final void handleGetMediasCount2(MethodCall call, MethodChannel.Result result) {

        Log.d("UmpMediaPlugin", "handleGetMediasCount() " + call.method + ' ' + call.arguments());

        // 获取参数
        long startTime = (long)getDoubleArgument(call, "startTime", -1);
        long endTime = (long)getDoubleArgument(call, "endTime", -1);

        // startTime > endTime 时交换
        if (startTime > endTime) {
            long tmpTime = endTime;
            endTime = startTime;
            startTime = tmpTime;
        }

        List<String> excludeLike = getStringListArgument(call, "excludeLike");
        List<Integer> mediaTypes = getMediaTypes(call);

        // 过滤掉不相关的系统目录，如隐藏目录和 LOST.DIR
        excludeSystemDirs(excludeLike);

        // 过滤条件，宽度和高度的最小值。类型只会过滤图片的条件
        int minWidth = getIntArgument(call, "minWidth", 0);
        int minHeight = getIntArgument(call, "minHeight", 0);

        // 加载媒资
        int count = 0;
        Cursor cursor = buildMediaCountCursorByTime(excludeLike, mediaTypes, minWidth, minHeight, startTime, endTime);
        
        // A null cursor, or one with no first row, leaves count at 0, and the reply still reports
        // success.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? cursor.getCount() : cursor.getInt(0);
            }
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 返回结果
        Map r = new HashMap();
        r.put("result", "success");
        r.put("count", count);
        ThreadUtils.runOnUiThread(new MapReplyRunnable(this,result,r));
    }

    // serialize utils
    private List<Map<String, Object>> toMediaMaps(ArrayList<MediaInfo> mediaInfos) {
        ArrayList<Map<String, Object>> mediaMaps = new ArrayList<>();
        for (MediaInfo mediaInfo : mediaInfos) {
            mediaMaps.add(toMediaMap(mediaInfo));
        }
        return mediaMaps;
    }

    /**
     * Builds the per-item map that the Dart side reads. MediaInfo fields are reused for MediaStore
     * columns, and the key names say what each one holds. encodedSize goes out as date_added,
     * originalSize as date_modified, frameCount as media_type and decodedSize as date_taken.
     * scaleX and scaleY go out as latitude and longitude, rotation as orientation and timestamp as
     * duration. Renaming a key here changes what Dart receives.
     */
    private Map<String, Object> toMediaMap(MediaInfo mediaInfo) {
        HashMap<String,Object> mediaMap = new HashMap<String,Object>();
        mediaMap.put("localIdAndroid", mediaInfo.fileId);
        mediaMap.put("path", mediaInfo.path);
        mediaMap.put("width", mediaInfo.width);
        mediaMap.put("height", mediaInfo.height);
        mediaMap.put("size", mediaInfo.fileSize);
        mediaMap.put("date_added", mediaInfo.encodedSize);
        mediaMap.put("date_modified", mediaInfo.originalSize);
        mediaMap.put("mime_type", mediaInfo.mimeType);
        mediaMap.put("display_name", mediaInfo.title);
        mediaMap.put("media_type", mediaInfo.frameCount);
        mediaMap.put("date_taken", mediaInfo.decodedSize);
        mediaMap.put("latitude", mediaInfo.scaleX);
        mediaMap.put("longitude", mediaInfo.scaleY);
        mediaMap.put("orientation", mediaInfo.rotation);
        mediaMap.put("duration", mediaInfo.timestamp);
        // thumbnail_info is present only when a thumbnail was built and reports itself valid, so
        // Dart must treat the key as optional.
        if (mediaInfo.thumbnail != null && mediaInfo.thumbnail.isValid()) {
            mediaMap.put("thumbnail_info", mediaInfo.thumbnail.toMap());
        }
        return mediaMap;
    }

    /**
    * 根据修改时间加载
    *
    * @param excludeLike  忽略的文件
    * @param mediaTypes   加载的媒资类型
    * @param minWidth     加载图片的最小宽度
    * @param minHeight    加载图片的最小高度
    * @param startTime    如果大于等于 0，按时间戳加载。
    * @param endTime      如果大于 0，按时间戳加载。
    * @param isAsc        true - 升序；false - 降序
    * @param maxCount     最大加载数
    * @param offset       偏移量
    */
    private Cursor buildMediaCursorByTime(
            List<String> excludeLike,
            List<Integer> mediaTypes,
            int minWidth,
            int minHeight, long startTime, long endTime,
            boolean isAsc,
            long maxCount,
            long offset) {

        Log.d("UmpMediaPlugin", "buildCursor() startTime: " + startTime + " endTime: " + endTime + " maxCount: " + maxCount + " isAsc: " + isAsc);

        // The sort string also carries the paging. Example: isAsc false, maxCount 20 and offset 40
        // give " date_modified desc  LIMIT 20 OFFSET 40". A maxCount or offset of 0 or less adds
        // nothing.
        String sortOrder;
        if (isAsc) {
            sortOrder = " date_modified asc ";
        } else {
            sortOrder = " date_modified desc ";
        }
        if (maxCount > 0) {
            sortOrder += " LIMIT " + maxCount;
        }
        if (offset > 0) {
            sortOrder += " OFFSET " + offset;
        }

        // The type clause is one parenthesised OR chain. For mediaTypes [1, 3], minWidth 100 and
        // minHeight 200 it reads (media_type = ? AND width >= ? AND height >= ? OR media_type =
        // ?), with arguments "1", "100", "200", "3". AND binds tighter than OR, so the size limits
        // apply to type 1 only. Each append is paired with its argument adds so that the ? marks
        // and the arguments stay in step.
        StringBuilder selection = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        selection.append("(");
        for (int i = 0, size = mediaTypes.size(); i < size; i++ ) {
            if (mediaTypes.get(i) == 1) {
                selection.append("media_type = ? AND width >= ? AND height >= ?");
                selectionArgs.add(String.valueOf(1));
                selectionArgs.add(String.valueOf(minWidth));
                selectionArgs.add(String.valueOf(minHeight));
            } else {
                selection.append("media_type = ?");
                selectionArgs.add(String.valueOf(mediaTypes.get(i)));
            }
            // An OR is placed between entries only, never after the last one; a single type gets
            // none.
            if (size > 1 && i < size - 1) {
                selection.append(" OR ");
            }
        }
        selection.append(")");

        // startTime 0 is a real lower bound, while endTime must be above 0 to apply, so the window
        // is [startTime, endTime).
        if (startTime >= 0) {
            selection.append(" AND date_modified >= ?");
            selectionArgs.add(String.valueOf(startTime));
        }

        if (endTime > 0) {
            selection.append(" AND date_modified < ?");
            selectionArgs.add(String.valueOf(endTime));
        }

        // Each non-empty exclusion becomes its own NOT LIKE with % on both sides, so it matches
        // the substring anywhere in the path; "/." gives "%/.%". A kept path must avoid all of
        // them, and null or empty entries are skipped.
        if (excludeLike != null) {
            for (String ex : excludeLike) {
                if (!TextUtils.isEmpty(ex)) {
                    selection.append(" AND _data NOT LIKE ?");
                    selectionArgs.add("%" + ex + "%");
                }
            }
        }

        Log.d("UmpMediaPlugin", String.format("selection:\n    %s\nselectionArgs:\n    %s\nsortOrder:\n    %s",
            selection.toString(), selectionArgs.toString(),
            sortOrder
        ));
        
        // Below Android Q the built selection, arguments and sort string go to the provider. From
        // Q on, filesUri is queried with the projection alone, and the built pieces only appear in
        // the log line above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri queryUri = MediaStoreHelper.filesUri;
            return PlatformInnerAPI.getApplication().getContentResolver().query(queryUri, MediaStoreHelper.projection, null, null, null);
        } else {
            Uri queryUri = MediaStoreHelper.filesUri;
            return PlatformInnerAPI.getApplication().getContentResolver().query(queryUri, MediaStoreHelper.projection,
                selection.toString(), selectionArgs.toArray(new String[0]), sortOrder);
        }
    }

    /**
     * 根据修改时间加载媒资总数
     *
     * @param excludeLike  忽略的文件
     * @param mediaTypes   加载的媒资类型
     * @param minWidth     加载图片的最小宽度
     * @param minHeight    加载图片的最小高度
     * @param startTime    如果大于等于 0，按时间戳加载。
     * @param endTime      如果大于 0，按时间戳加载。
     */
    private Cursor buildMediaCountCursorByTime(List<String> excludeLike,
            List<Integer> mediaTypes, int minWidth, int minHeight, long startTime, long endTime) {

        // Builds the same type, time and exclusion clauses as buildMediaCursorByTime, without sort
        // or paging, since only a count is wanted.
        StringBuilder selection = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        selection.append("(");
        for (int i = 0, size = mediaTypes.size(); i < size; i++) {
            if (mediaTypes.get(i) == 1) {
                selection.append("media_type = ? AND width >= ? AND height >= ?");
                selectionArgs.add(String.valueOf(1));
                selectionArgs.add(String.valueOf(minWidth));
                selectionArgs.add(String.valueOf(minHeight));
            } else {
                selection.append("media_type = ?");
                selectionArgs.add(String.valueOf(mediaTypes.get(i)));
            }
            if (size > 1 && i < size - 1) {
                selection.append(" OR ");
            }
        }
        selection.append(")");

        if (startTime >= 0) {
            selection.append(" AND date_modified >= ?");
            selectionArgs.add(String.valueOf(startTime));
        }
        if (endTime > 0) {
            selection.append(" AND date_modified < ?");
            selectionArgs.add(String.valueOf(endTime));
        }

        if (excludeLike != null) {
            for (String ex : excludeLike) {
                if (!TextUtils.isEmpty(ex)) {
                    selection.append(" AND _data NOT LIKE ?");
                    selectionArgs.add("%" + ex + "%");
                }
            }
        }

        Log.d("UmpMediaPlugin", String.format("selection:\n    %s\nselectionArgs:\n    %s",
            selection.toString(), selectionArgs.toString()
        ));
        
        // From Android Q on, this queries the external images table for _ID alone, and the caller
        // counts the rows. Below Q the count(*) projection returns one row whose first column is
        // the total, which the caller reads with getInt(0).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection_100 = new String[]{MediaStore.Images.ImageColumns._ID};
            return PlatformInnerAPI.getApplication().getContentResolver().query(queryUri, projection_100, null,null, null);
        } else {
            Uri queryUri = MediaStoreHelper.filesUri;
            String[] projection100 = new String[]{" count(*) AS count "};
            return PlatformInnerAPI.getApplication().getContentResolver().query(queryUri, projection100, selection.toString(),
                selectionArgs.toArray(new String[0]), null);
        }
    }

    /**
     * 根据 path 加载媒资总数
     *
     * @param detectPath    查询媒资的目录
     * @param excludeLike   忽略的文件
     * @param mediaTypes    加载的媒资类型
     * @param minWidth      加载图片的最小宽度
     * @param minHeight     加载图片的最小高度
     */
    private Cursor buildMediaCountCursorByPath(String detectPath, List<String> excludeLike,
            List<Integer> mediaTypes, int minWidth, int minHeight) {
        StringBuilder selection = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        selection.append("(");
        for (int i = 0, size = mediaTypes.size(); i < size; i++) {
            if (mediaTypes.get(i) == 1) {
                selection.append("media_type = ? AND width >= ? AND height >= ?");
                selectionArgs.add(String.valueOf(1));
                selectionArgs.add(String.valueOf(minWidth));
                selectionArgs.add(String.valueOf(minHeight));
            } else {
                selection.append("media_type = ?");
                selectionArgs.add(String.valueOf(mediaTypes.get(i)));
            }
            if (size > 1 && i < size - 1) {
                selection.append(" OR ");
            }
        }
        selection.append(")");

        // detectPath is matched as a substring anywhere in _data. detectPath "Camera" matches
        // files in subfolders of a Camera folder and also paths such as one through "OldCamera".
        selection.append(" AND _data LIKE ?");
        selectionArgs.add("%" + detectPath + "%");

        if (excludeLike != null) {
            for (String ex : excludeLike) {
                if (!TextUtils.isEmpty(ex)) {
                    selection.append(" AND _data NOT LIKE ?");
                    selectionArgs.add("%" + ex + "%");
                }
            }
        }

        Log.d("UmpMediaPlugin", String.format("selection:\n    %s\nselectionArgs:\n    %s",
            selection.toString(), selectionArgs.toString()
        ));

        // As in buildMediaCountCursorByTime, the Q branch returns one _ID row per image and the
        // older branch a single count(*) row; the caller chooses how to read it with the same SDK
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection_100 = new String[]{MediaStore.Images.ImageColumns._ID};
            return PlatformInnerAPI.getApplication().getContentResolver().query(queryUri, projection_100, null,null, null);
        } else {
            Uri queryUri = MediaStoreHelper.filesUri;
            String[] projection100 = new String[]{ " count(*) AS count "};
            return PlatformInnerAPI.getApplication().getContentResolver().query(queryUri, projection100,
                selection.toString(), selectionArgs.toArray(new String[0]), null);
        }
    }

    /**
    * 按修改时间排序加载媒资
    *
    * @param excludeLike  忽略文件
    * @param mediaTypes   加载的媒资类型
    * @param minWidth     加载图片的最小宽度
    * @param minHeight    加载图片的最小高度
    * @param isAsc        true - 升序；false - 降序
    * @param maxCount     最大加载数
    * @param offset       偏移量
    */
    private Cursor buildMediaCursorByCount(List<String> excludeLike,
            List<Integer> mediaTypes, int minWidth, int minHeight,
            boolean isAsc, long maxCount, long offset) {
        // Follows the same sort and paging rules as buildMediaCursorByTime.
        // handleLoadRecentMedias2 passes index straight through as the offset, so index counts
        // rows, not pages.
        String sortOrder;
        if (isAsc) {
            sortOrder = " date_modified asc ";
        } else {
            sortOrder = " date_modified desc ";
        }
        if (maxCount > 0) {
            sortOrder += " LIMIT " + maxCount;
        }
        if (offset > 0) {
            sortOrder += " OFFSET " + offset;
        }

        // The filter is the type clause plus the exclusions only; there is no time or path
        // condition.
        StringBuilder selection = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        selection.append("(");
        for (int i = 0, size = mediaTypes.size(); i < size; i++) {
            if (mediaTypes.get(i) == 1) {
                selection.append("media_type = ? AND width >= ? AND height >= ?");
                selectionArgs.add(String.valueOf(1));
                selectionArgs.add(String.valueOf(minWidth));
                selectionArgs.add(String.valueOf(minHeight));
            } else {
                selection.append("media_type = ?");
                selectionArgs.add(String.valueOf(mediaTypes.get(i)));
            }
            if (size > 1 && i < size - 1) {
                selection.append(" OR ");
            }
        }
        selection.append(")");

        if (excludeLike != null) {
            for (String ex : excludeLike) {
                if (!TextUtils.isEmpty(ex)) {
                    selection.append(" AND _data NOT LIKE ?");
                    selectionArgs.add("%" + ex + "%");
                }
            }
        }

        Log.d("UmpMediaPlugin", String.format("selection:\n    %s\nselectionArgs:\n    %s\nsortOrder:\n    %s",
            selection.toString(), selectionArgs.toString(),
            sortOrder
        ));

        // The Android Q split matches buildMediaCursorByTime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri queryUri = MediaStoreHelper.filesUri;
            return PlatformInnerAPI.getApplication().getContentResolver().query(queryUri, MediaStoreHelper.projection, null, null, null);
        } else {
            Uri queryUri = MediaStoreHelper.filesUri;
            return PlatformInnerAPI.getApplication().getContentResolver().query(queryUri, MediaStoreHelper.projection,
                selection.toString(), selectionArgs.toArray(new String[0]), sortOrder);
        }
    }

    /**
    * 根据 path 加载媒资数据
    *
    * @param detectPath 查询媒资的目录
    * @param excludeLike 忽略文件
    * @param mediaTypes 加载的媒资类型
    * @param minWidth 加载图片的最小宽度
    * @param minHeight 加载图片的最小高度
    * @param isAsc true - 升序；false - 降序
    * @param maxCount 最大加载数
    * @param offset 偏移量
    */
    private Cursor buildMediaCursorByPath(String detectPath, List<String> excludeLike,
            List<Integer> mediaTypes, int minWidth, int minHeight,
            boolean isAsc, long maxCount, long offset) {
        // Sorting and paging follow buildMediaCursorByTime; the only added condition is the _data
        // LIKE on detectPath.
        String sortOrder;
        if (isAsc) {
            sortOrder = " date_modified asc ";
        } else {
            sortOrder = " date_modified desc ";
        }
        if (maxCount > 0) {
            sortOrder += " LIMIT " + maxCount;
        }
        if (offset > 0) {
            sortOrder += " OFFSET " + offset;
        }

        StringBuilder selection = new StringBuilder();
        List<String> selectionArgs = new ArrayList<>();
        selection.append("(");
        for (int i = 0, size = mediaTypes.size(); i < size; i++) {
            if (mediaTypes.get(i) == 1) {
                selection.append("media_type = ? AND width >= ? AND height >= ?");
                selectionArgs.add(String.valueOf(1));
                selectionArgs.add(String.valueOf(minWidth));
                selectionArgs.add(String.valueOf(minHeight));
            } else {
                selection.append("media_type = ?");
                selectionArgs.add(String.valueOf(mediaTypes.get(i)));
            }
            if (size > 1 && i < size - 1) {
                selection.append(" OR ");
            }
        }
        selection.append(")");

        // A file is kept only if its path contains detectPath and none of the excluded substrings.
        // An exclusion wins when both match, as with a hidden folder under detectPath.
        selection.append(" AND _data LIKE ?");
        selectionArgs.add("%" + detectPath + "%");

        if (excludeLike != null) {
            for (String ex : excludeLike) {
                if (!TextUtils.isEmpty(ex)) {
                    selection.append(" AND _data NOT LIKE ?");
                    selectionArgs.add("%" + ex + "%");
                }
            }
        }

        Log.d("UmpMediaPlugin", String.format("selection:\n    %s\nselectionArgs:\n    %s\nsortOrder:\n    %s",
            selection.toString(), selectionArgs.toString(),
            sortOrder
        ));

        // The Android Q split matches the other row loaders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri queryUri = MediaStoreHelper.filesUri;
            return PlatformInnerAPI.getApplication().getContentResolver().query(queryUri, MediaStoreHelper.projection, null, null, null);
        } else {
            Uri queryUri = MediaStoreHelper.filesUri;
            return PlatformInnerAPI.getApplication().getContentResolver().query(queryUri, MediaStoreHelper.projection,
                selection.toString(), selectionArgs.toArray(new String[0]), sortOrder);
        }
    }

    /**
     * Accepts only a boxed Double. A Dart int arrives as Integer or Long, and that, a missing key
     * or null arguments all give defaultValue, so callers must send these values as doubles.
     */
    private double getDoubleArgument(MethodCall call, String key, double defaultValue) {
        if (call.arguments == null || !call.hasArgument(key)) {
            return defaultValue;
        }
        Object object = call.argument(key);
        if (object instanceof Double) {
            double i_num = (Double)object;
            return (double)i_num;
        }
        
        return defaultValue;
    }

    /**
     * Accepts only an Integer. A Long (a Dart int too large for 32 bits), a Double, a missing key
     * or null arguments give defaultValue.
     */
    public int getIntArgument(MethodCall call, String key, int defaultValue) {
        if (call.arguments == null || !call.hasArgument(key)) {
            return defaultValue;
        }
        Object object = call.argument(key);
        if (object instanceof Integer) {
            return (Integer)object;
        } else {
            return defaultValue;
        }
    }
    
    /**
     * Returns defaultValue for a missing key, null arguments or any non-String value.
     */
    public String getStringArgument(MethodCall call, String key, String defaultValue) {
        if (call.arguments == null || !call.hasArgument(key)) {
            return defaultValue;
        }
        Object object = call.argument(key);
        if (object instanceof String) {
            return (String)object;
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns the argument object itself when it is a List, without checking the element types,
     * and a new empty list otherwise. The result is never null, and the handlers then add the
     * system exclusions to it.
     */
    public List<String> getStringListArgument(MethodCall call, String key) {
        List<String> defaultValue = new ArrayList<>();
        if (call.arguments == null || !call.hasArgument(key)) {
            return defaultValue;
        }
        Object object = call.argument(key);
        return object instanceof List ? (List<String>) object : defaultValue;
    }

    /**
     * An empty or missing mediaTypes list falls back to [1, 3], the MediaStore media_type values
     * for image and video. The cursor builders therefore always receive at least one type and
     * never emit an empty "()".
     */
    public List<Integer> getMediaTypes(MethodCall call) {
        List<Integer> mediaTypes = getIntListArgument(call, "mediaTypes");
        if (mediaTypes.size() == 0) {
            mediaTypes.add(1);
            mediaTypes.add(3);
        }
        return mediaTypes;
    }

    /**
     * Like getStringListArgument, returns the list as sent, without checking that its elements are
     * Integer, or a new empty list when the key is missing or not a list.
     */
    public List<Integer> getIntListArgument(MethodCall call, String key) {
        List defaultValue = new ArrayList();
        if (call.arguments == null || !call.hasArgument(key)) {
            return defaultValue;
        }
        Object object = call.argument(key);
        return object instanceof List ? (List<Integer>)object : defaultValue;
    }

    @Override
    public void handleMethodCall(final MethodCall call, MethodChannel.Result result) {
    }

    @Override
    public void handleCallWithCallback(final MethodCall call, final Map arguments, final BaseMethodCallHandler.ResponseCallback callback) {
    }

    /**
     * Builds one thumbnail for mediaPath. mediaType defaults to -1 and scaleSize to 1024. With
     * mediaType -1, an empty path or a scaleSize of 0 or less, no thumbnail is attempted and the
     * reply is fail.
     */
    final void handleLoadThumbnail2(MethodCall call, MethodChannel.Result result) {

        Log.d("UmpMediaPlugin", "handleLoadThumbnail() " + call.method + ' ' + call.arguments());

        int mediaType = getIntArgument(call, "mediaType", -1);
        String mediaPath = getStringArgument(call, "mediaPath", "");
        int scaleSize = getIntArgument(call, "scaleSize", 1024);
        ThumbnailInfo thumbnailInfo = null;
        if (mediaType != -1 && !TextUtils.isEmpty(mediaPath) && scaleSize > 0) {
            thumbnailInfo = MediaStoreHelper.getThumbnail(mediaType, mediaPath, scaleSize);
        }
        Map r = new HashMap();
        // result is success only for a valid thumbnail. An invalid one still has its fields copied
        // in below, so Dart should check result before using them.
        r.put("result", thumbnailInfo != null && thumbnailInfo.isValid() ? "success" : "fail");
        if (thumbnailInfo != null) {
            // The thumbnail fields are merged into the top level of the reply next to result,
            // unlike the nested thumbnail_info in media lists.
            r.putAll(thumbnailInfo.toMap());
        }
        ThreadUtils.runOnUiThread(new MapReplyTask(this,result,r));
    }
}
