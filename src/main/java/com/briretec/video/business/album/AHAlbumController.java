/*
 * Drives an album screen: it turns incoming action events into storage-permission requests, image
 * or video loads through the activity's LoaderManager, and updates of a shared multi-select
 * preview panel, and it answers framework actions such as a per-file video check. onEvent
 * dispatches by id to getView, startImageLoad, startVideoLoad, showMultiPreview or
 * showMultiPreviewLimited. Loader results come back through callbacks and are reposted through
 * TaskScheduler as Runnables that fire an event whose id is the load action, so one constant
 * serves as both event id and loader id. Permission results arrive via handleAction and go to the
 * lazily created PermissionRequester, whose listener fires ACTION_CHECK_PERMISSION back.
 */
package com.briretec.video.business.album;

import android.Manifest;
import android.app.LoaderManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.briretec.video.AppResources;
import com.briretec.video.business.album.config.AlbumConfig;
import com.briretec.video.business.album.view.ALHAlbumMulPreViewPanel;
import com.briretec.video.constant.AlbumContentMode;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.b.a.ImageLoaderCallbacks;
import com.briretec.video.framework.component.b.b.VideoLoaderCallbacks;
import com.briretec.video.framework.control.ALHBaseController;
import com.briretec.video.framework.model.data.MediaMetadata;
import com.briretec.video.framework.util.ComponentUtils;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.system.permission.PermissionGroup;
import com.briretec.video.framework.util.system.permission.PermissionRequester;
import com.briretec.video.framework.util.TaskScheduler;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.util.List;

public class AHAlbumController extends ALHBaseController<AlbumConfig, com.briretec.video.framework.markers.StateMarker> {
    /**
     * 启动检测是否有SD卡权限
     */
    public final static int ACTION_CHECK_PERMISSION = generateId();
    /**
     * 视频加载
     */
    public final static int ACTION_LOAD_VIDEO = generateId();
    /**
     * 照片加载
     */
    public final static int ACTION_LOAD_IMAGE = generateId();
    /**
     * 多选预览, 视频
     */
    public static final int ACTION_SHOW_MULTI_PREVIEW = generateId();
    /**
     * 多选预览, 图片
     */
    public static final int ACTION_SHOW_MULTI_PREVIEW_LIMITED = generateId();
    /**
     * Taken from the hosting activity in the constructor; its loader ids are the ACTION_LOAD_IMAGE
     * and ACTION_LOAD_VIDEO values, and onDestroy releases both.
     */
    protected LoaderManager loaderManager;
    /**
     * permission helper
     */
    protected PermissionRequester permissionHelper;
    /**
     * Created on the first preview event and then reused by both preview modes, so limits written
     * by the limited mode stay on the panel for later plain previews.
     */
    protected ALHAlbumMulPreViewPanel previewPanel;
    /**
     * Pushed to the preview panel only by showMultiPreviewLimited, together with maxImageCount.
     */
    private final int maxImageSize;
    private final int maxImageCount;
    /**
     * Upper bound used by validateVideo, in whole minutes, to which 999 ms of slack is added.
     */
    private final int maxVideoMinutes;
    private final AlbumContentMode contentMode;

    public AHAlbumController(ActionHandler mActionHandler, int maxImageSize, int maxImageCount, int maxVideoMinutes, AlbumContentMode contentMode) {
        super(mActionHandler);
        // getActivity must already return the host here, since the loader manager is fetched
        // during construction.
        this.loaderManager = getActivity().getLoaderManager();

        this.maxImageSize = maxImageSize;
        this.maxImageCount = maxImageCount;
        this.maxVideoMinutes = maxVideoMinutes;
        this.contentMode = contentMode;
    }

    @Override
    public <T> void onEvent(int eventId, T... param) {
        // The base handler runs first for every event; the chain below then matches at most one
        // action id and ignores all others.
        super.onEvent(eventId, param);
        if (ACTION_CHECK_PERMISSION == eventId) {
            getView();
        } else
        if (ACTION_LOAD_VIDEO == eventId) {
            startVideoLoad(param);
        } else
        if (ACTION_LOAD_IMAGE == eventId) {
            startImageLoad(param);
        }else
        if (ACTION_SHOW_MULTI_PREVIEW == eventId) {
            showMultiPreview(param);
        } else
        if (ACTION_SHOW_MULTI_PREVIEW_LIMITED == eventId) {
            showMultiPreviewLimited(param);
        }
    }
    /**
     * 权限校验
     */
    protected void getView() {
        // The requester is built once and kept, because onResume and handleAction forward to this
        // same instance.
        if (null == permissionHelper) {
            permissionHelper = new PermissionRequester(getActivity(),
                    getActivity().getPackageName(),
                    new StoragePermissionListener(this));
        }
        // A fresh group is built on each call, asking for both read and write external storage
        // with a localized title and description.
        PermissionGroup localPermission = new PermissionGroup();
        localPermission.groupName = DrawableUtils2.getString2(AppResources.StringRes.permission_request_local_title);
        localPermission.description = DrawableUtils2.getString2(AppResources.StringRes.permission_request_local_content);
        localPermission.addPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        localPermission.addPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionHelper.request(localPermission);
    }

    /**
     * 图片加载
     */
    protected <T> void startImageLoad(T... param) {
        int key = ACTION_LOAD_IMAGE;
        // LoaderManager.initLoader reuses a loader already registered under the same id, so
        // destroying it first forces a new load with the new path and callback.
        loaderManager.destroyLoader(key);

        // param must hold at least one element; its first is taken as the album path.
        String albumPath = ComponentUtils.castOrDefault(param[0], String.class, null);
        LogFacade.warn("AHAlbumController", "startLoadImage|albumPath = " + albumPath);

        // The third argument is 0L here, while the video loader receives input.timeout in that
        // position.
        loaderManager.initLoader(key,
                null,
                new ImageLoaderCallbacks(getActivity(),
                        albumPath,
                        0L,
                        (mediaItems, isMore) -> notifyImageLoaded(key, mediaItems, isMore)));
    }

    /**
     * Hands the video result to TaskScheduler so that fireEvent runs later with ACTION_LOAD_VIDEO
     * as event id and the items and more-flag as arguments.
     */
    private void notifyVideoLoaded(int key, List mediaItems, boolean isMore) {
        TaskScheduler.post(2, new LoadResultNotifierCopy(this, key, mediaItems, isMore));
    }

    /**
     * 视频加载
     */
    protected <T> void startVideoLoad(T... param) {
        AlbumConfig input = getInput();
        // Fails fast, before any loader is touched, when the config is missing or its timeout is
        // negative.
        if (null == input || input.timeout < 0) {
            throw new IllegalArgumentException("input null or minDuration < 0");
        }
        int key = ACTION_LOAD_VIDEO;
        loaderManager.destroyLoader(key);

        String albumPath = ComponentUtils.castOrDefault(param[0], String.class, null);
        LogFacade.warn("AHAlbumController", "startLoadVideo|albumPath = " + albumPath);

        loaderManager.initLoader(key,
                null,
                new VideoLoaderCallbacks(getActivity(),
                        albumPath, input.timeout,
                        (mediaItems, isMore) -> notifyVideoLoaded(key, mediaItems, isMore)));
    }

    /**
     * Same hand-off as notifyVideoLoaded, but the fired event id is ACTION_LOAD_IMAGE.
     */
    private void notifyImageLoaded(int key, List mediaItems, boolean isMore) {
        TaskScheduler.post(2, new LoadResultNotifier(this, key, mediaItems, isMore));
    }
    protected <T> void showMultiPreview(T... params) {
        if (previewPanel == null) {
            // create view;
            previewPanel = new ALHAlbumMulPreViewPanel(getActivity(), this, contentMode);
        }
        // A missing or non-list first param ends the preview with a final event carrying a
        // message; the panel has already been created by then.
        List videoItems = ComponentUtils.castOrDefault(params[0], List.class, null);
        if (videoItems == null) {
            fireEventFinal(ACTION_SHOW_MULTI_PREVIEW, "data is null");
            return;
        }

        previewPanel.setSelectedVideos(videoItems);
        // The panel itself is the payload, so listeners receive the view to show.
        fireEvent(ACTION_SHOW_MULTI_PREVIEW, previewPanel);
    }

    protected <T> void showMultiPreviewLimited(T... params) {
        if (previewPanel == null) {
            // create view;
            previewPanel = new ALHAlbumMulPreViewPanel(getActivity(), this, contentMode);
        }
        // Limits are written on every call and before the null check, so they reach the panel even
        // when the call then ends early.
        previewPanel.setMaxImageSize(maxImageSize);
        previewPanel.setMaxImageCount(maxImageCount);
        List imageItems = ComponentUtils.castOrDefault(params[0], List.class, null);
        if (imageItems == null) {
            fireEventFinal(ACTION_SHOW_MULTI_PREVIEW_LIMITED, "data is null");
            return;
        }
        previewPanel.setSelectedImages(imageItems);
        fireEvent(ACTION_SHOW_MULTI_PREVIEW_LIMITED, previewPanel);
    }



    @Override
    public boolean handleAction(int actionId, EventParams input, EventParams output) {
        boolean intercept = false;
        // Reads the request code (default -1), permission names and grant results from input,
        // unboxes the results into an int array and forwards all three to the requester if one
        // exists; intercept stays false, so the base class also sees this action.
        if (511 == actionId) {
            int requestCode = EventParams.get(input, EventKeys.requestCode, Integer.class, -1);
            List permissions = EventParams.get(input, EventKeys.payload, List.class, null);
            List grantResults = EventParams.get(input, EventKeys.extra, List.class, null);
            int[] intGrantResults = new int[grantResults.size()];
            for (int i = 0; i < grantResults.size(); i++) {
                intGrantResults[i] = (int) grantResults.get(i);
            }
            if (null != permissionHelper) {
                permissionHelper.onPermissionResult(requestCode,
                        (String[]) permissions.toArray(new String[0]),
                        intGrantResults);
            }
        } else
        if (1009 == actionId) {
            // This action is always claimed; the check result is written as the output payload
            // only when both maps exist, and the empty-string default path makes validateVideo
            // return 4.
            intercept = true;
            if (null != input && null != output) {
                String path = EventParams.get(input, EventKeys.payload, String.class, "");
                int valid = validateVideo(path, input);
                output.put(EventKeys.payload, valid);
            }
        }
        // The || short-circuits, so the base handler is skipped for claimed actions.
        return intercept || super.handleAction(actionId, input, output);
    }

    /**
     * Returns 0 for a valid video, 1 for an invalid file or a too short video,
     * 2 for a too long video and 4 for an empty path or an error.
     */
    protected int validateVideo(String path, EventParams input) {
        try {
            if (StringUtils2.isEmpty(path)) {
                return 4;
            } else {
                // The extra flag, false when absent, lifts the minimum-length rule but not the
                // maximum.
                boolean exTime = EventParams.get(input, EventKeys.extra, Boolean.class, false);
                File file = new File(path);
                if (!file.exists() || !file.isFile()) {
                    Toast.makeText(getActivity(),
                            DrawableUtils2.getString2(AppResources.StringRes.select_video_fail1),
                            Toast.LENGTH_SHORT).show();
                    return 1;
                } else {
                    // Only paths ending in .mp4, compared in lower case, reach the metadata read;
                    // so a.MP4 goes on while a.mov returns 1.
                    if (TextUtils.isEmpty(path) || !path.toLowerCase().endsWith(".mp4")) {
                        Toast.makeText(getActivity(),
                                DrawableUtils2.getString2(AppResources.StringRes.select_video_fail1),
                                Toast.LENGTH_SHORT).show();
                        return 1;
                    }
                    MediaMetadata metadata = new MediaMetadata(path);
                    LogFacade.info("AHAlbumController", "resolution:" + metadata.getWidth() + " X " + metadata.getHeight());
                    // Under 3000 ms counts as too short; e.g. a 2500 ms clip returns 1 unless the
                    // extra flag is set.
                    if (metadata.getDurationMs() < 3000L && !exTime) {
                        String text = String.format(DrawableUtils2.getString2(AppResources.StringRes.select_video_fail2), 3L);
                        Toast t = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
                        t.setText(String.format(DrawableUtils2.getString2(AppResources.StringRes.select_video_fail2), 3L));
                        t.show();
                        return 1;
                    } else if (metadata.getDurationMs() > maxVideoMinutes * 60 * 1000 + 999) {
                        String text = String.format(DrawableUtils2.getString2(AppResources.StringRes.select_video_fail3), maxVideoMinutes);
                        Toast t = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
                        t.setText(String.format(DrawableUtils2.getString2(AppResources.StringRes.select_video_fail3), maxVideoMinutes));
                        t.show();
                        return 2;
                    } else {
                        return 0;
                    }
                }

            }
        } catch (Exception e) {
            // Exceptions from file or metadata access are printed and fall through to the final
            // return below.
            e.printStackTrace();
        }
        return 4;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded only once getView has created the requester.
        if (null != permissionHelper) {
            permissionHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both loader ids are released here, whether or not a load was ever started.
        loaderManager.destroyLoader(ACTION_LOAD_VIDEO);
        loaderManager.destroyLoader(ACTION_LOAD_IMAGE);
    }
}
