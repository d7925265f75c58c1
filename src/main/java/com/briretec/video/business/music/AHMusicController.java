/*
 * Drives the music picker screen. It sets trim limits and a single local tab on the content view,
 * then serves numbered actions: selecting, playing, pausing, stopping and ranging a lazily created
 * AudioPlayer, paging local music, and answering player queries. Unknown codes go to the
 * dispatcher. Choosing a track prepares its file by local load, cache lookup or download, each
 * answered by a small callback class. Finishing sends code 1074 with a result Intent to the
 * dispatcher. Player events come back through MusicPlayerCallback and update the content view's
 * selection state.
 */
package com.briretec.video.business.music;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.briretec.video.AppResources;
import com.briretec.video.app.MediaContext;
import com.briretec.video.business.music.audio.LocalMusicLoader;
import com.briretec.video.business.music.audio.Listener;
import com.briretec.video.business.music.audio.MusicMeta;
import com.briretec.video.business.music.view.ALHMusicContentView;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.audio.AudioPlayer;
import com.briretec.video.framework.component.material.audio.MaterialDownloader;
import com.briretec.video.framework.component.material.audio.MaterialPaths;
import com.briretec.video.framework.control.ALHBaseController;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.file.CoverImageUtils;
import com.briretec.video.framework.view.dialog.MessageDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AHMusicController extends ALHBaseController {

    /**
     * Package-visible because the callback classes read it and may find it null.
     */
    ALHMusicContentView contentView;
    /**
     * Passed in as the activity's "from" extra; value 2 changes the trim limits and the cut-audio
     * path.
     */
    int sourceType;

    private AudioPlayer player;
    private ActionHandler dispatcher;
    /**
     * Set in onPause when a playing player was paused, so onResume restarts it.
     */
    private boolean resumeOnStart;
    /**
     * Material id of the last selected track, passed with each selection-state update.
     */
    private String selectedMusicId;

    public AHMusicController(ALHMusicContentView contentView,
                      ActionHandler dispatcher,
                      CameraConfig config,
                      long duration,
                      int sourceType) {
        super(dispatcher);
        this.contentView = contentView;
        this.sourceType = sourceType;
        this.dispatcher = dispatcher;
        long trimDuration = config.getMusicTrimPageDuration();
        long minDurationLimit = config.getMinMusicDuration();
        long maxDurationLimit = config.getMaxMusicDuration();

        // With sourceType 2, min 5000 and duration 30000, the maximum becomes 30000 and the
        // duration is kept; any other case replaces the duration with the trim page length.
        if (sourceType == 2 && duration > minDurationLimit) {
            maxDurationLimit = duration;
        } else {
            duration = trimDuration;
        }
        // The local loader takes the same minimum and the chosen duration as its filter range.
        LocalMusicLoader.getInstance().setDurationRange(minDurationLimit, duration);
        contentView.setTrimTimeLimit(duration, minDurationLimit, maxDurationLimit);
        List<MusicMeta> metas = new ArrayList<>();
        MusicMeta meta1 = new MusicMeta();
        // Index 3 is the local tab id that the download, paging and selection code test for.
        meta1.index = 3;
        meta1.title = DrawableUtils2.getString2(AppResources.StringRes.music_tab_local);
        metas.add(meta1);
        contentView.setTabItems(metas);
        contentView.setUiObserver(this);
    }

    @Override
    public boolean handleAction(int what, EventParams event, EventParams result) {
        switch (what) {
            // Stops playback before the dispatcher handles the exit.
            case 1000:
                stopPlayback();
                return dispatcher.handleAction(what, event, result);
            case 1075:
                // The copy is checked and then left unrecycled; handleDownloadRequest reads the
                // original event.
                if (!isMusicEventHandled(EventParams.copyOf(event))) {
                    handleDownloadRequest(event);
                }
                break;
            case 1076:
                selectMusic((MusicMaterialBean) event.get(EventKeys.VALUE), (Integer) event.get(EventKeys.TAB));
                break;
            case 1077: {
                // Plays only when the activity is neither destroyed nor exactly STARTED; a resumed
                // activity answers false to 1087, so playback proceeds.
                if (!isActivityDestroyed() && !isActivityStarted()) {
                    playMusic((String) event.get(EventKeys.VALUE),
                            (Listener) event.get(EventKeys.LISTENER));
                }
                break;
            }
            case 1078:
                startPlayback();
                break;
            case 1079:
                pausePlayback();
                break;
            case 1080:
                stopPlayback();
                break;
            case 1081:
                // Code 1081 casts its values to int, while 1022 below casts to long; senders must
                // box the matching type or the cast throws.
                setPlayRange((int) event.get(EventKeys.VALUE), (int) event.get(EventKeys.END));
                break;
            case 1048:
                loadWaveform((long) event.get(EventKeys.TIME_MS), (int) event.get(EventKeys.TAB));
                break;
            case 1086:
                stopPlayback();
                break;
            case 1082:
                // Query codes 1082 to 1085 write into result only when it is given; 1082 to 1084
                // also need a player and otherwise leave result empty.
                if (result != null && player != null) {
                    result.put(EventKeys.RESULT, player.getSourcePath());
                }
                break;
            case 1083:
                if (result != null && player != null) {
                    result.put(EventKeys.RESULT, player.getDuration());
                }
                break;
            case 1084:
                if (result != null && player != null) {
                    result.put(EventKeys.RESULT, player.isPlaying());
                }
                break;
            case 1085:
                if (result != null) {
                    // Reports false instead of skipping when no player exists yet.
                    result.put(EventKeys.RESULT, player == null ? false : player.isPrepared());
                }
                break;
            case 1022:
                if (player != null) {
                    player.setRange((long) event.get(EventKeys.VALUE),(long) event.get(EventKeys.END));
                }
                break;
            // Handled cases return true; unhandled ones return whatever the dispatcher returns.
            default:
                return dispatcher.handleAction(what, event, result);
        }
        return true;
    }

    private void handleDownloadRequest(EventParams event) {
        // The TAB value is unboxed to int, so a missing tab throws here.
        int tab = (Integer) event.get(EventKeys.TAB);
        if (event == null || !(event.get(EventKeys.VALUE) instanceof MusicMaterialBean)) {
            return;
        }
        // Tabs other than 3 download into the cache; tab 3 copies a local file. Each branch shows
        // a progress dialog that the later callbacks dismiss.
        if (tab != 3) {
            MessageDialogBuilder builder = new MessageDialogBuilder(getActivity(),
                    DrawableUtils2.getString2(AppResources.StringRes.downing_music));
            Dialog downDialog = builder.getDialog();
            downDialog.show();
            MusicMaterialBean bean = (MusicMaterialBean) event.get(EventKeys.VALUE);
            // With an empty download URL nothing is started after the dialog is shown.
            if (!TextUtils.isEmpty(bean.getDownloadUrl())) {
                ensureMusicFile(bean, downDialog);
            }
        } else {
            MessageDialogBuilder builder = new MessageDialogBuilder(getActivity(),
                    DrawableUtils2.getString2(AppResources.StringRes.copying_music));
            Dialog downDialog = builder.getDialog();
            downDialog.show();
            prepareMusicFile((MusicMaterialBean) event.get(EventKeys.VALUE), downDialog);
        }
    }

    /**
     * Loads a page of 15 local tracks from the given offset, with negative offsets raised to 0;
     * results reach the content view through MusicListCallback. Tabs other than 3 load nothing.
     */
    private void loadWaveform(long start, int tab) {
        if (tab == 3) {
            LocalMusicLoader.getInstance().loadPage(MediaContext.getContext(), (int) Math.max(0, start),
                    15, new MusicListCallback(this, tab));
        }
    }

    public void setPlayRange(int start, int end) {
        if (player != null) {
            player.setRange(start, end);
        }
    }

    /**
     * 播放音乐
     */
    private void playMusic(String path, Listener listener) {
        // One player is created on first use and reused for every later track.
        if (player == null) {
            player = new AudioPlayer();
        }
        // The callback is replaced on each load, so events from earlier loads' listeners are
        // dropped.
        player.setCallback(new MusicPlayerCallback(this, listener));
        player.load(path);
    }

    /**
     * start the player
     */
    private void startPlayback() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * pause the player
     */
    private void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * stop the player
     */
    void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Update the selection state of the selected music
     */
    void notifyTabSelected(int state) {
        // Called with 0 after pause, stop or completion, 1 on start, and 2 after a selection.
        contentView.updateSelection(state, selectedMusicId);
    }

    /**
     * Select music
     */
    private void selectMusic(MusicMaterialBean bean, int tabId) {
        // No selection in the view, a null bean or an empty material id ends here without stopping
        // playback.
        if (contentView.getSelectedPosition() < 0 || bean == null || TextUtils.isEmpty(bean.getMaterialId())) {
            return;
        }
        stopPlayback();
        int selectedPosition = contentView.getSelectedPosition();
        selectedMusicId = bean.getMaterialId();

        // Tab 3 plays the local file through action 1077. If the view's position or tab has
        // changed, it resets the state to 0 and returns.
        if (tabId == 3) {
            if (contentView.getSelectedPosition() != selectedPosition
                    || contentView.getCurTabId() != tabId) {
                notifyTabSelected(0);
                return;
            }

            EventParams event = EventParams.obtain();
            event.put(EventKeys.VALUE, bean.getLocalPath());
            event.put(EventKeys.TAB, bean.getMaterialId());
            // The player's onPrepared calls this listener, so it runs once the track is ready.
            event.put(EventKeys.LISTENER, new MusicPlayCallback(this));
            handleAction(1077, event, null);
            event.recycle();
        }
        notifyTabSelected(2);
    }

    /**
     * use the existing music file or download it
     */
    private void ensureMusicFile(MusicMaterialBean bean, Dialog dialog) {
        // An existing cached path skips the download.
        String path = MaterialPaths.getBeanPath(bean);
        if (!TextUtils.isEmpty(path)) {
            cacheMusicFile(path, bean, dialog);
        } else {
            downloadMusic(bean, dialog);
        }
    }

    /**
     * prepare music file
     */
    private void prepareMusicFile(MusicMaterialBean bean, Dialog dialog) {
        // Local beans without a path only close the dialog.
        if (bean.isLocal() && !TextUtils.isEmpty(bean.getLocalPath())) {
            loadLocalFile(bean.getLocalPath(), bean, dialog);
        } else {
            dialog.dismiss();
        }
    }

    private void downloadMusic(MusicMaterialBean bean, Dialog dialog) {
        System.currentTimeMillis();
        // On success MusicDownloadCallback looks up the downloaded path and continues with
        // cacheMusicFile; on failure it closes the dialog.
        MaterialDownloader.getInstance()
                .download(bean.getDownloadUrl(), bean.getMaterialId(),
                        1,
                        null, new MusicDownloadCallback(this, bean, dialog));
    }

    /**
     * finish with the selected music as result
     */
    final void finishWithMusic(MusicMaterialBean bean, Dialog dialog) {
        // The Intent carries the bean under "music" and "clear_paster" set to true.
        // AHSelectMusicActivity returns it as the result when it handles 1074.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("music", bean);
        resultIntent.putExtra("clear_paster", true);
        // The dialog closes before the result is sent, since 1074 finishes the activity.
        dialog.dismiss();
        EventParams event = EventParams.obtain();
        event.put(EventKeys.VALUE, resultIntent);
        dispatcher.handleAction(1074, event, null);
        event.recycle();
    }

    /**
     * cache music file
     */
    void cacheMusicFile(String path, MusicMaterialBean bean, Dialog dialog) {
        MaterialPaths.getCutAudioPath(bean.getMaterialId(), sourceType == 2);
        bean.getMaterialId();
        // Builds a PendingMusicTask holding the bean and dialog; no reference to it is kept.
        new PendingMusicTask(this, bean, dialog);
    }

    private void loadLocalFile(String path, MusicMaterialBean bean, Dialog dialog) {
        // LocalMusicLoadCallback receives the loaded path and either finishes with the track or
        // closes the dialog.
        CoverImageUtils.loadFile(new File(path), 2000, new LocalMusicLoadCallback(this, bean, dialog));
    }

    /**
     * Asks the dispatcher with code 1087. The cast to boolean needs the responder to have put a
     * Boolean under VALUE.
     */
    private boolean isActivityStarted() {
        EventParams params = EventParams.obtain();
        dispatcher.handleAction(1087, null, params);
        boolean state = (boolean) params.get(EventKeys.VALUE);
        params.recycle();
        return state;
    }

    /**
     * Same pattern with code 1088, answered by whether the lifecycle state is DESTROYED.
     */
    private boolean isActivityDestroyed() {
        EventParams params = EventParams.obtain();
        dispatcher.handleAction(1088, null, params);
        boolean state = (boolean) params.get(EventKeys.VALUE);
        params.recycle();
        return state;
    }

    private boolean isMusicEventHandled(EventParams event) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeOnStart) {
            startPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends code 1009 to the content view before the player is paused.
        if (contentView != null) {
            contentView.dispatchAction(1009, null, null);
        }
        // Only a player that is playing at pause time is marked for restart.
        if (player != null && player.isPlaying()) {
            resumeOnStart = true;
            pausePlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayback();
    }
}
