/*
 * Handles music picking. Action 1038 opens the music list for a result with request code 1. Action
 * 512 reads the returned bean and sends it on as 1096, and 1096 applies it through onMusicResult
 * and setMusic. setMusic acts only when the 1056 reply is 0; ALHCameraController answers 1056 with
 * its segment count. It then notifies the host with 1016 (title, cover URL and bean) or 1017 on
 * removal, and sends 1127 or 1128. Actions 1038 and 512 also reach the base controller.
 */
package com.briretec.video.business.record.controller;

import android.app.Activity;
import android.content.Intent;

import com.briretec.video.business.music.AHSelectMusicActivity;
import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.control.ALHBaseController;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;

public class ALHMusicPanelController extends ALHBaseController {

    /**
     * The from value of the last setMusic call, stored even when the music is not applied.
     */
    public int source;
    private MusicMaterialBean selectedMusic;
    
    /**
     * Source of the last accepted result, starting at 0; a null result clears the music only after
     * a from-2 result was accepted.
     */
    private int state = 0;

    public ALHMusicPanelController(ActionHandler host) {
        super(host);
    }

    @Override
    public boolean handleAction(int action, EventParams payload, EventParams reply) {
        boolean handled = true;
        switch (action) {

            case 1096:
                // 选择音乐成功
                if (payload != null) {
                    MusicMaterialBean music = (MusicMaterialBean) payload.get(EventKeys.music);
                    onMusicResult(music, (int) payload.get(EventKeys.from));
                }
                break;
            case 1038:
                // 跳转到音乐列表页面
                Intent intent = new Intent();
                if (payload != null) {
                    // When a payload is given, from is read from it; duration is copied only when
                    // it is a Long.
                    intent.putExtra("from", (int) payload.get(EventKeys.from));
                    if (payload.get(EventKeys.duration) instanceof Long) {
                        intent.putExtra("duration", (long) payload.get(EventKeys.duration));
                    }
                }
                intent.putExtra("config", getModel());
                // Falls back to this controller's activity when the payload names none.
                Activity activity = EventParams.getOrDefault(payload, EventKeys.activity, Activity.class, null);
                if (activity == null) {
                    activity = getActivity();
                }
                intent.setClass(activity, AHSelectMusicActivity.class);
                activity.startActivityForResult(intent, 1);
                // Marked unhandled so the base controller also sees 1038.
                handled = false;
                break;
                
            case 512:
                int requestCode = EventParams.getOrDefault(payload, EventKeys.value, Integer.class, Integer.valueOf(-1));
                Intent data = EventParams.getOrDefault(payload, EventKeys.payload, Intent.class, null);
                AHBaseActivity baseActivity = EventParams.getOrDefault(payload, EventKeys.activity, AHBaseActivity.class, null);
                // 从音乐列表页面返回
                if (requestCode == 1) {
                    if (data != null) {
                        MusicMaterialBean musicMaterialBean = data.getParcelableExtra("music");
                        if (musicMaterialBean != null) {
                            EventParams result = EventParams.obtain();
                            result.put(EventKeys.music, musicMaterialBean);
                            result.put(EventKeys.from, 1);
                            // Routed through the given activity when there is one, otherwise
                            // handled here as 1096; from is always 1 on this path.
                            if (baseActivity != null) {
                                baseActivity.handleAction(1096, result, null);
                            } else {
                                handleAction(1096, result, null);
                            }
                            result.recycle();
                        }
                    }
                }
                handled = false;
                break;
            default:
                handled = false;
                break;
        }
        return handled || super.handleAction(action, payload, reply);
    }

    private void onMusicResult(MusicMaterialBean music, int from) {
        // 音乐为空时，仅在状态与来源均为 2 时清除已选音乐
        if (music == null && state == 2 && from == 2) {
            setMusic(null, from);
            state = from;
        } else if (music != null) {
            setMusic(music, from);
            state = from;
        }
    }

    protected void setMusic(MusicMaterialBean music, int from) {
        this.source = from;
        EventParams param = EventParams.obtain();
        handleAction(1056, null, param);
        // Once any segment exists, nothing changes, which keeps one soundtrack per recording;
        // source has still been updated above.
        if ((int) param.get(EventKeys.result) == 0) {
            selectedMusic = music;
            if (selectedMusic != null) {
                // Beans from source 2 are not marked selected.
                if (from != 2) {
                    selectedMusic.setSelected(true);
                }
                EventParams cover = EventParams.obtain();
                cover.put(EventKeys.value, music.getTitle());
                cover.put(EventKeys.extra, music.getCoverUrl());
                cover.put(EventKeys.payload, selectedMusic);
                sendToHost(1016, cover, null);

                EventParams value = EventParams.obtain();
                value.put(EventKeys.value, selectedMusic);
                // 1127 and 1128 are the actions ALHCameraController takes as set music and clear
                // music.
                value.sendTo(this, 1127).recycle();
                
                cover.recycle();
            } else {
                sendToHost(1017, null, null);

                EventParams ef = EventParams.obtain();
                ef.sendTo(this, 1128).recycle();
            }
        }
    }

}
