/*
 * Hosts the album picker screen. onCreate styles the status bar, makes sure AlbumCache has its
 * defaults, installs a GlideImageLoader as the image loader delegate, builds an AHAlbumController
 * from intent extras and registers the first load request with it. The category popup shows static
 * parallel lists kept in AlbumCache: names, paths, per-album counts in albumIds, and covers.
 * scanMediaStore fills these lists on a background thread from MediaStore images and videos, then
 * marks them ready with setEnabled(true). showCategoryPopup refuses to open until that flag is
 * set, and onDestroy clears the cache only when it is set. Toolbar actions arrive through
 * handleAction, which either closes the screen or opens the popup.
 */
package com.briretec.video.business.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.briretec.video.AppResources;
import com.briretec.video.app.MediaContext;
import com.briretec.video.business.album.adapter.CategoryAdapter;
import com.briretec.video.business.album.cache.AlbumCache;
import com.briretec.video.business.album.config.AlbumConfig;
import com.briretec.video.business.album.view.ALHAlbumMulPreViewPanel;
import com.briretec.video.business.album.view.mul.ALHAlbumMulTopView;
import com.briretec.video.constant.AlbumContentMode;
import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.image.ImageLoader;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.camera.CameraSettings;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.MediaUtils;
import com.briretec.video.module.net.GlideImageLoader;
import com.taobao.diandian.util.LogFacade;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 多图选择框主入口
 */

public class AHAlbumActivity extends AHBaseActivity{

    /**
     * Created in initController from intent extras. startRequest, startSelect and loadAlbumData
     * all register through it, so they must run after initController.
     */
    protected AHAlbumController albumController;
    protected ALHAlbumMulTopView topView;
    /**
     * Not assigned in this class; onKeyDown uses it to swallow back presses while a preview is
     * shown.
     */
    protected ALHAlbumMulPreViewPanel preViewPanel;
    /**
     * Read from the enableSelector extra in initController, default true. When false, action 1130
     * is consumed without opening the popup.
     */
    boolean enableSelector = true;
    /**
     * These fields are public static and not final, so any code can reassign them; loadAlbumData
     * reads requestLoad each time it runs.
     */
    public static int requestLoad = AHAlbumController.ACTION_CHECK_PERMISSION;
    public static int requestPick = AHAlbumController.ACTION_LOAD_VIDEO;
    public static int requestPreview = AHAlbumController.ACTION_LOAD_IMAGE;
    public static int requestCapture = AHAlbumController.ACTION_SHOW_MULTI_PREVIEW;
    public static int requestCrop = AHAlbumController.ACTION_SHOW_MULTI_PREVIEW_LIMITED;
    /**
     * Holds the most recently shown popup so onDestroy can dismiss it; each showCategoryPopup call
     * replaces it.
     */
    PopupWindow categoryPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window.setStatusBarColor exists from API 21. The color only shows when
        // FLAG_TRANSLUCENT_STATUS is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence
        // both flag changes.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(AppResources.ColorRes2.default_black));
        }

        // Defaults are applied only while the cache is not enabled, so an already enabled cache is
        // kept as is.
        if(!AlbumCache.getInstance().getEnabled()){
            AlbumCache.getInstance().ensureDefaults();
        }

        initModules();

        initController();

        // Must come after initController, because it registers on albumController.
        loadAlbumData();
    }

    @Override
    public CameraConfig getConfig() {
        // Built lazily once; later calls return the same object held in the inherited config
        // field.
        if(config != null){
            return config;
        }
        config = new CameraConfig();
        config.setEnterOp(2);
        // 15 * 1000L = 15000; the L makes the product a long.
        config.setMaxRecordDuration(15 * 1000L);
        config.setImageAppId("vugc");
        config.setCameraPosId("muggle");
        MediaContext.setListener(config);
        JSONObject settingsJson = defaultConfigJson();
        // defaultConfigJson returns null only when parsing fails, and the settings step is then
        // skipped. Parsed settings are applied after the setters above.
        if (settingsJson != null) {
            CameraSettings settings = new CameraSettings().parseJson(settingsJson);
            settings.applyTo(config);
        }
        return config;
    }

    protected void initModules(){
        // Image loading for the album views goes through this delegate. Setting it before
        // initController means any load triggered later uses GlideImageLoader.
        ImageLoader.getInstance().setDelegate(new GlideImageLoader(getApplicationContext()));
        // The selected category is static, so it is reset to the first entry each time the screen
        // is created.
        CategoryAdapter.setSelectedPosition(0);
    }

    protected void initController(){
        // Defaults when an extra is absent: maxImageSize 1024 * 1024 = 1048576, maxImageCount 9,
        // maxVideoDuration 15, enableSelector true, and contentMode 0, which is mapped through
        // AlbumContentMode.forValue.
        int maxFileSize = getIntent().getIntExtra("maxImageSize",1024 * 1024);
        int maxImageCount = getIntent().getIntExtra("maxImageCount",9);
        int maxVideoDuration = getIntent().getIntExtra("maxVideoDuration", 15);
        enableSelector = getIntent().getBooleanExtra("enableSelector",true);
        int contentMode = getIntent().getIntExtra("contentMode",0);
        albumController = new AHAlbumController(getController(), maxFileSize,
                maxImageCount, maxVideoDuration,AlbumContentMode.forValue(contentMode));
        albumController.setInput(new AlbumConfig());
    }

    protected void loadAlbumData(){
        // Starts loading with requestLoad and an AlbumActivityCallback bound to this activity.
        albumController.register(requestLoad,new AlbumActivityCallback(this));
    }

    <T> void startRequest(int ACTION, T... params) {
        // Each request gets its own AlbumActivityDispatcher holding the action code, so the
        // response can be routed by that code; params go to the controller as given.
        albumController.register(ACTION, new AlbumActivityDispatcher(this, ACTION), params);
    }

    <T> void startSelect(int ACTION, T... params) {
        // Same registration, but the response goes to an AlbumViewInitCallback instead of a
        // dispatcher.
        albumController.register(ACTION, new AlbumViewInitCallback(this), params);
    }

    @Override
    public boolean handleAction(int actionId, EventParams params, EventParams responseParams) {
        boolean handled = false;
        switch (actionId) {
            // Ids 1000 and 1005 both close the screen.
            case 1000:
            case 1005:
                finish();
                handled = true;
                break;
            // 1130 counts as handled even when enableSelector is false, so the base class never
            // receives it.
            case 1130:
                if(enableSelector){
                    showCategoryPopup();
                }
                handled = true;
                break;
        }
        // Ids not matched above fall through to the base class.
        return handled || super.handleAction(actionId, params, responseParams);
    }

    public JSONObject defaultConfigJson(){
        try {
            // Builds a new JSONObject on every call from a fixed literal; getConfig reads it only
            // on its first build.
            return new JSONObject("{\n" +
                    "  \"start_controller_type\": \"0\",\n" +
                    "  \"frame_rate\": \"0\",\n" +
                    "  \"capturesessionpreset\": \"0\",\n" +
                    "  \"app_id\": \"YOUR_APP_ID\",\n" +
                    "  \"ext_params\": \"{}\",\n" +
                    "  \"clib_video_model\": {\n" +
                    "    \"min_video_duration\": 3,\n" +
                    "    \"max_Video_duration\": 90\n" +
                    "  },\n" +
                    "  \"camera_capture_mode\": [\n" +
                    "    {\n" +
                    "      \"type\": 0,\n" +
                    "      \"min_video_duration\": 3,\n" +
                    "      \"max_Video_duration\": 900\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"type\": 0,\n" +
                    "      \"min_video_duration\": 3,\n" +
                    "      \"max_Video_duration\": 90\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"default_camera_capture_mode\": 0,\n" +
                    "  \"plugin_config\": {\n" +
                    "    \"disappear_paper_plugin\": 1,\n" +
                    "    \"disappear_filter_plugin\": 1,\n" +
                    "    \"disappear_beauty_filter\": 1,\n" +
                    "    \"disappear_back_music_plugin\": 1,\n" +
                    "    \"disappear_album_plugin\": 1,\n" +
                    "    \"disappear_change_speed_plugin\": 1,\n" +
                    "    \"disappear_countdown_plugin\": 1,\n" +
                    "    \"disappear_location_plugin\": 1,\n" +
                    "    \"disappear_change_ccd_direction\": 0\n" +
                    "  }\n" +
                    "}");
        } catch (JSONException e) {
            // A null return makes getConfig skip CameraSettings entirely.
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed only while the preview panel is showing. With no controller, no panel,
        // or the panel closed, the key goes to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK && albumController != null){
            if(preViewPanel != null && preViewPanel.isPreviewShown()){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择分类popWindow
     */
    private void showCategoryPopup() {
        // scanMediaStore enables AlbumCache only after filling its lists, so this check keeps the
        // popup from showing half-built lists.
        if(!AlbumCache.getInstance().getEnabled()){
            Toast.makeText(AHAlbumActivity.this,"资源加载中请稍后重试",Toast.LENGTH_SHORT).show();
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(AppResources.LayoutRes.album_category_pop_window, null);
        ListView listView = (ListView) contentView.findViewById(AppResources.IdRes.album_category_list);
        // The adapter reads the static lists directly. Its positions line up because
        // scanMediaStore appends to all four lists together.
        final CategoryAdapter adapter = new CategoryAdapter(this, AlbumCache.albumNames, AlbumCache.albumIds,AlbumCache.albumCovers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AlbumDirItemClickListener(this, adapter));

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenHeight = metric.heightPixels;
        // The popup is 80% of the screen height, truncated to int; 2340 px gives 1872.
        int windowHeight = (int) (screenHeight * 0.80);
        // focusable true lets the popup take key and touch focus; with setOutsideTouchable, a tap
        // outside it dismisses it.
        categoryPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight, true);
        categoryPopup.setOutsideTouchable(true);
        // 设置背景，使返回键点击后能收起popupwindow
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.setAnimationStyle(AppResources.StyleRes.AH_pop_animation);
        // Dims the activity window to half opacity while the popup is shown.
        setWindowAlpha(0.5f);
        categoryPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        //将selector下三角变成上三角
        Drawable img_off = getResources().getDrawable(AppResources.DrawableIds.album_selector_up);
        // setCompoundDrawables draws with the drawable's own bounds, so the 22 dp square must be
        // set first or nothing is drawn. topView must already be assigned.
        img_off.setBounds(0, 0, DrawableUtils2.dipToPxInt(22), DrawableUtils2.dipToPxInt(22));
        topView.titleText.setCompoundDrawables(null, null, img_off, null);

        // The dismiss listener is attached after showing and is given this activity.
        categoryPopup.setOnDismissListener(new AlbumPopupDismissListener(this));
    }

    /**
     * 设置窗口透明度
     */
    void setWindowAlpha(float alpha) {
        // alpha on the window attributes applies to the whole window, from 0 (transparent) to 1
        // (opaque). The change takes effect only when the attributes are set back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the activity.
        if (categoryPopup != null) {
            categoryPopup.dismiss();
        }
        // Only a completed scan is cleared; if no scan finished, the lists are left untouched.
        if(AlbumCache.getInstance().getEnabled()){
            AlbumCache.getInstance().clear();
        }
    }

    final void loadAlbumsAsync() {
        // Each call starts a new plain thread. The scan queries MediaStore and decodes video
        // frames, so it runs off the UI thread.
        new Thread(this::scanMediaStore).start();
    }

    private void scanMediaStore(){
        ContentResolver contentResolver = getContentResolver();
        // Declared outside the try blocks so the finally blocks can close them.
        Cursor imageCursor = null,videoCursor = null;

        try{
            // 扫描图片
            imageCursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{ MediaStore.Images.Media.DATA,MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");

            // ContentResolver.query may return null, and then the image pass adds nothing.
            if (imageCursor != null && !imageCursor.isClosed()) {
                int totalCount = imageCursor.getCount(), index = 0;
                LogFacade.warn("AHAlbumActivity","initAlbumData|imageCursor.getCount() = " + totalCount);
                if (totalCount > 0) {
                    // moveToFirst is followed by a do-while because the count has already been
                    // checked to be above 0.
                    imageCursor.moveToFirst();
                    do {
                        String path = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        if (TextUtils.isEmpty(path)) {
                            // continue inside a do-while still evaluates moveToNext, so a row with
                            // an empty path is skipped, not retried.
                            continue ;
                        }
                        File file = new File(path);
                        // Rows whose file is gone from disk are not counted.
                        if (file.exists()) {
                            String albumName = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                            LogFacade.warn("AHAlbumActivity","initAlbumData|imageCursor|albumName = " + albumName);
                            // The folder path is everything before the last slash, so
                            // /sdcard/DCIM/Camera/a.jpg gives /sdcard/DCIM/Camera. Albums are
                            // grouped by this path, so two folders with the same display name stay
                            // separate. A path without a slash makes substring(0, -1) throw, which
                            // ends this pass through the catch.
                            String albumPath = path.substring(0,path.lastIndexOf("/"));
                            index = AlbumCache.albumPaths.indexOf(albumPath);
                            // A new folder appends one entry to each list, with count 1 and this
                            // file as its cover. Rows are sorted newest first by DATE_ADDED, so
                            // that cover is the folder's newest JPEG or PNG. A known folder only
                            // bumps its count, so three images in one folder leave a count of 3.
                            if(index == -1){
                                AlbumCache.albumNames.add(albumName);
                                AlbumCache.albumPaths.add(albumPath);
                                AlbumCache.albumIds.add(1);
                                AlbumCache.albumCovers.add(path);
                            }else{
                                int count = AlbumCache.albumIds.get(index) + 1;
                                AlbumCache.albumIds.set(index, count);
                            }
                        }
                    } while (imageCursor.moveToNext());
                }
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        } finally{
            if (imageCursor != null && !imageCursor.isClosed()) {
                imageCursor.close();
            }
        }

        try{
            // 扫描视频
            videoCursor = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{ MediaStore.Video.Media.DATA,MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                    MediaStore.Video.Media.MIME_TYPE + "=?",
                    new String[]{"video/mp4"},
                    MediaStore.Video.Media.DATE_ADDED + " DESC");

            if (videoCursor != null && !videoCursor.isClosed()) {
                int totalCount = videoCursor.getCount(), index = 0;
                LogFacade.warn("AHAlbumActivity","initAlbumData|videoCursor.getCount() = " + totalCount);
                if (totalCount > 0) {
                    videoCursor.moveToFirst();
                    do {
                        String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        if (TextUtils.isEmpty(path)) {
                            continue ;
                        }
                        File file = new File(path);
                        if (file.exists()) {
                            String albumName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                            LogFacade.warn("AHAlbumActivity","initAlbumData|videoCursor|albumName = " + albumName);
                            String albumPath = path.substring(0,path.lastIndexOf("/"));
                            index = AlbumCache.albumPaths.indexOf(albumPath);
                            // Images are scanned first, so a folder holding both keeps its image
                            // cover, and its videos only raise the count.
                            if(index == -1){
                                AlbumCache.albumNames.add(albumName);
                                AlbumCache.albumPaths.add(albumPath);
                                AlbumCache.albumIds.add(1);
                                {
                                    // Video covers are made by decoding the first frame and saving
                                    // it as JPEG at quality 100, once per new folder.
                                    MediaMetadata metadata = new MediaMetadata(path);
                                    if (metadata.getFirstFrame() != null) {
                                        String coverPath = MediaUtils.saveJpeg(metadata.getFirstFrame(),100);
                                        AlbumCache.albumCovers.add(coverPath);
                                    } else {
                                        // Without a frame, only the defult_cover.png path in the
                                        // cache dir is recorded.
                                        File defaultCover = new File(getCacheDir(),"defult_cover.png");
                                        AlbumCache.albumCovers.add(defaultCover.getAbsolutePath());
                                    }
                                }
                            }else{
                                int count = AlbumCache.albumIds.get(index) + 1;
                                AlbumCache.albumIds.set(index, count);
                            }
                        }
                    } while (videoCursor.moveToNext());
                }
            }
        }catch (Throwable throwable){
            // A failure here likewise ends only the video pass; the total below is still computed
            // from what was added.
            throwable.printStackTrace();
        } finally{
            if (videoCursor != null && !videoCursor.isClosed()) {
                videoCursor.close();
            }
        }

        int totalAlbumCount = 0;
        // The loop starts at 1 so entry 0, the total for all files, does not count itself. Counts
        // of [x, 3, 2] set entry 0 to 5. Entry 0 must already exist, because set does not append.
        for(int i = 1;i < AlbumCache.albumIds.size(); i++){
            totalAlbumCount = totalAlbumCount + AlbumCache.albumIds.get(i);
        }
        // 所有文件
        AlbumCache.albumIds.set(0,totalAlbumCount);
        // An empty cover string at entry 0 is replaced by the cover of entry 1.
        if(AlbumCache.albumCovers.get(0).equals("")){
            AlbumCache.albumCovers.set(0,AlbumCache.albumCovers.get(1));
        }

        // Set last, so readers that check getEnabled see the lists only after both passes and the
        // total are done.
        AlbumCache.getInstance().setEnabled(true);
    }
}
