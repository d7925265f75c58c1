/*
 * Applies background music to the edited video. It takes music details from the launching intent
 * or from a later pick, copies them into the shared VideoInfo2, resolves the music file and asks
 * the controller to play it with action 1099. The controller calls onStart once, onVideoReady when
 * the player is prepared, and onMaterialChanged on each new pick. The task also answers three
 * action codes itself and passes resume and permission results on to its PermissionRequester.
 */
package com.briretec.video.business.publish.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.app.MediaContext;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.filter.FilterManager;
import com.briretec.video.framework.component.material.audio.MaterialPaths;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.model.data.material.MaterialAttributes;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.system.permission.PermissionGroup;
import com.briretec.video.framework.util.system.permission.PermissionRequester;

/**
 * 处理音乐编辑
 */
public class MusicEditTask extends PublishEditTask {

    private MusicMaterialBean material;
    /**
     * Defaults to 4 when there is no intent or no "from" extra; action 1100 returns it.
     */
    private int fromSource = 4;
    /**
     * When non-empty, onStart marks the video as PPT2Video and plays this file directly.
     */
    private String localMusicPath;

    /**
     * Null when editModel is null; then action 1102 and both permission hooks do nothing.
     */
    private PermissionRequester locationHelper;

    public MusicEditTask(Activity activity, Intent intent, CameraConfig editModel, VideoInfo2 videoData,
                         ActionHandler parentHandler, ActionReceiver panelHost) {
        super(activity, editModel, videoData, parentHandler, panelHost);

        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        if (null != intent) {
            fromSource = intent.getIntExtra("from", 4);
            material = intent.getParcelableExtra("music_info");
            localMusicPath = intent.getStringExtra("local_music");
        }

        FilterManager.getInstance().ensureLoaded();

        if (null != editModel) {
            locationHelper = new PermissionRequester((Activity) context, editModel.getPackageName(), new MusicPermissionCallback(this));
        }
    }

    /**
     * Runs once, from the controller's initVideo, after every task has been built.
     */
    @Override
    protected void onStart() {
        // 根据传入的音乐信息初始化歌曲数据
        if (null != material && null != videoData) {
            videoData.setMixMusicLocal(material.isLocal());
            videoData.setMixMusicLocalPath(material.getLocalPath());
            videoData.setMixMusicCuted(material.isCut());
            videoData.setMixMusicId(material.getMaterialId());
            videoData.setMixMusicName(material.getTitle());
            videoData.setMixMusicCover(material.getCoverUrl());
            videoData.setMixMusicAuthor(material.getAuthor());

            // If no music file resolves, the id, name, cover and author are blanked, but the local
            // flag, local path and cut flag stay as copied.
            if (!applyMaterialFile(videoData, material.getCoverUrl())) {
                videoData.setMixMusicId("");
                videoData.setMixMusicName("");
                videoData.setMixMusicCover("");
                videoData.setMixMusicAuthor("");
            }
        }

        // A local music path is played directly. The music volume 0 and video volume 100 go to the
        // panel host, and the path is announced with action 1039.
        if (null != videoData && !TextUtils.isEmpty(localMusicPath)) {
            videoData.setPPT2Video(true);
            videoData.setMixMusicLocal(true);
            videoData.setMixMusicLocalPath(localMusicPath);

            playBgMusic(localMusicPath);
            setMusicVolumes(0, 100);
            notifyMusicPath(localMusicPath);
        } else {
            videoData.setPPT2Video(false);
        }

        // The blur check request (1036) is sent only for edits that are not PPT2Video and only
        // when the config string equals "0".
        if (null != videoData && !videoData.isPPT2Video() && editModel != null) {
            String v = MediaContext.getConfig("publish_video_blur_detect");
            if ("0".equals(v)) {
                EventParams ep = EventParams.obtain();
                ep.put(EventKeys.VALUE, videoData.getPath());
                panelHost.dispatchAction(1036, ep, null);
                ep.recycle();
            }
        }
    }

    /**
     * Resolves the music again from videoData, this time with no cover URL. When the stored mix
     * filter id matches a known filter, that filter goes to the panel host with action 1037.
     */
    @Override
    protected void onVideoReady() {
        if (videoData == null) {
            return;
        }

        if (!applyMaterialFile(videoData, null)) {
            videoData.setMixMusicId("");
            videoData.setMixMusicName("");
            videoData.setMixMusicCover("");
            videoData.setMixMusicAuthor("");
        }

        if (!TextUtils.isEmpty(videoData.getMixFilterId())) {
            String filter = videoData.getMixFilterId();
            MaterialAttributes find = FilterManager.getInstance().findFilter(filter);
            if (null != find) {
                EventParams ep = EventParams.obtain();
                ep.put(EventKeys.MATERIAL, find);
                panelHost.dispatchAction(1037, ep, null);
                ep.recycle();
            }
        }
    }

    /**
     * Repeats onStart's copy-and-resolve steps for a later pick; a null item leaves videoData
     * unchanged.
     */
    @Override
    protected void onMaterialChanged(MusicMaterialBean item, int pos) {
        if (null != item) {
            videoData.setMixMusicLocal(item.isLocal());
            videoData.setMixMusicLocalPath(item.getLocalPath());
            videoData.setMixMusicCuted(item.isCut());
            videoData.setMixMusicId(item.getMaterialId());
            videoData.setMixMusicName(item.getTitle());
            videoData.setMixMusicCover(item.getCoverUrl());
            videoData.setMixMusicAuthor(item.getAuthor());

            if (!applyMaterialFile(videoData, item.getCoverUrl())) {
                videoData.setMixMusicId("");
                videoData.setMixMusicName("");
                videoData.setMixMusicCover("");
                videoData.setMixMusicAuthor("");
            }
        }
    }

    /**
     * Returns true only when MaterialPaths gives a non-empty path. It then plays that file and
     * sends the name, with null turned into "", and coverUrl to the panel host with action 1016.
     * coverUrl may be null, as it is when called from onVideoReady.
     */
    private boolean applyMaterialFile(VideoInfo2 videoData, String coverUrl) {
        String musicPath = MaterialPaths.getMaterialPath(videoData);
        if (!TextUtils.isEmpty(musicPath)) {
            playBgMusic(musicPath);

            EventParams ep = EventParams.obtain();
            ep.put(EventKeys.VALUE, StringUtils2.nullToEmpty(videoData.getMixMusicName()));
            ep.put(EventKeys.SECOND_VALUE, coverUrl);
            panelHost.dispatchAction(1016, ep, null);
            ep.recycle();
            return true;
        }

        return false;
    }

    /**
     * Passes a start of 0 and a duration of 0 unchanged into the 1099 request.
     */
    private void playBgMusic(String pathName) {
        sendBgMusic(pathName, 0, 0);
    }

    private void notifyMusicPath(String path) {
        EventParams ep = EventParams.obtain();
        ep.put(EventKeys.VALUE, path);
        panelHost.dispatchAction(1039, ep, null);
        ep.recycle();
    }


    /**
     * Goes through parentHandler as code 1099, which the controller turns into setBgMusic. result
     * is null here, and that case does not read it.
     */
    private void sendBgMusic(String pathName, long start, long dur) {
        EventParams ep = EventParams.obtain();
        ep.put(EventKeys.VALUE, pathName);
        ep.put(EventKeys.SECOND_VALUE, start);
        ep.put(EventKeys.THIRD_VALUE, dur);
        parentHandler.handleAction(1099, ep, null);
        ep.recycle();
    }

    /**
     * SECOND_VALUE and FOURTH_VALUE are always 100 here.
     */
    private void setMusicVolumes(int musicVolume, int videoVolume) {
        EventParams ep = EventParams.obtain();
        ep.put(EventKeys.VALUE, musicVolume);
        ep.put(EventKeys.SECOND_VALUE, 100);
        ep.put(EventKeys.THIRD_VALUE, videoVolume);
        ep.put(EventKeys.FOURTH_VALUE, 100);
        panelHost.dispatchAction(1038, ep, null);
        ep.recycle();
    }

    /**
     * Claims only 1100, 1101 and 1102 and returns true for them, so the controller stops there.
     * Any other code returns false.
     */
    @Override
    public boolean handleAction(int code, EventParams params, EventParams result) {
        switch (code) {
            case 1100:
                result.put(EventKeys.RESULT, fromSource);
                break;
            case 1101:
                result.put(EventKeys.RESULT, null);
                break;

            // Asks for coarse location through locationHelper; the outcome arrives in
            // MusicPermissionCallback.
            case 1102: {
                if (null != locationHelper) {
                    PermissionGroup group = new PermissionGroup();
                    group.groupName = DrawableUtils2.getString2(AppResources.StringRes.permission_request_location_title);
                    group.description = DrawableUtils2.getString2(AppResources.StringRes.permission_request_location_content);
                    group.addPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);

                    locationHelper.request(group);
                }
                break;
            }

            default:
                return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        if (null != locationHelper) {
            locationHelper.onResume();
        }
    }

    /**
     * Called when the controller forwards a permission result; ignored when there is no helper.
     */
    public void onRequestPermissionsResult(int req, @NonNull String[] strings, @NonNull int[] ints) {
        if (null != locationHelper) {
            locationHelper.onPermissionResult(req, strings, ints);
        }
    }
}
