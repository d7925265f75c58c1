/*
 * Exposes this process's compositions, media players and transcoders to a Binder client through
 * integer handles. Each create call builds a local object, stores it in one of four SparseArrays
 * under an id from a counter, and returns that id. Every later call looks the object up by id and
 * forwards to it, or returns a fallback value (-1, false, 0, null or {0,0}) when the id is
 * unknown. Client listeners are wrapped in local adapters that add the id and catch
 * RemoteException. finish() and the player and composition release calls share mLock and end in
 * checkKillMySelf, which kills the process once all maps are empty.
 */
package com.renvino.media.service;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.Surface;

import com.renvino.media.codec.LLVOCompositionTranscoder;
import com.renvino.media.codec.LLVOCompositionTranscoderBuilder;
import com.renvino.media.codec.LLVOTranscoder;
import com.renvino.media.codec.LLVOTranscoderBuilder;
import com.renvino.media.codec.TranscoderListener;
import com.renvino.media.codec.configure.LLVOMediaConfig;
import com.renvino.media.edit.LLVOComposition;
import com.renvino.media.edit.LLVOMediaPlayer;
import com.renvino.media.stat.LLVOStatistic;
import com.renvino.media.stat.TechnologyStatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * 综合的媒体处理服务实现
 */
public class LLVOMediaServiceImpl extends IMediaService.Stub {

    /**
     * Does nothing; objects registered here are dropped only through compRelease, playerRelease
     * and the emptiness check reached from finish().
     */
    public void onUnBind() {

    }

    //Composition相关信息
    private SparseArray<LLVOComposition>mCompositionMap = new SparseArray<LLVOComposition>();
    /**
     * Next composition handle, starting at 0 and raised once per createComposition, so a released
     * composition's id is not handed out again while the counter keeps rising.
     */
    private int mCompositionAllocId;
    //媒体播放者相关信息
    private SparseArray<LLVOMediaPlayer> mMediaPlayerMap = new SparseArray<LLVOMediaPlayer>();
    /**
     * Next player handle, starting at 0 and raised once per createMediaPlayer; player ids and
     * composition ids are separate number spaces, so the same number can name both a player and a
     * composition.
     */
    private int mMediaPlayerAllocId;
    //转码相关设置
    private SparseArray<LLVOCompositionTranscoder> mTranscoderMap =  new SparseArray<LLVOCompositionTranscoder>();
    //旧版转码相关信息
    private SparseArray<LLVOTranscoder> mOldTranscoderMap = new SparseArray<LLVOTranscoder>();
    //转码
    private int mTranscoderAllocId;
    //锁
    private ReentrantLock mLock = new ReentrantLock();
    //是否退出
    private boolean mFinish;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void transSetOutputPath(int id, String path) throws RemoteException {
    }

    @Override
    public void transSetMediaConfig(int id, LLVOMediaConfig config) throws RemoteException {
    }

    @Override
    public void transApplyProtocol(int id, String protocol) throws RemoteException {
    }

    /**
     * Builds the player before taking the lock and then registers it. The returned id is the
     * handle every player* method takes; for example, the first call returns 0 and the second
     * returns 1.
     */
    @Override
    public int createMediaPlayer() throws RemoteException {
        LLVOMediaPlayer player = new LLVOMediaPlayer(true);
        int id = mMediaPlayerAllocId++;
        // Binder calls can arrive on several binder threads at once, and release and
        // checkKillMySelf read the maps under this same lock, so map writes are done while holding
        // it.
        mLock.lock();
        mMediaPlayerMap.put(id, player);
        mLock.unlock();
        return id;
    }

    /**
     * The transcoder is built outside the lock. Its id is drawn inside the lock from the counter
     * that createOldTranscoder also uses, so ids are distinct across both transcoder maps. For
     * example, createTranscoder gives 0, then createOldTranscoder gives 1, then createTranscoder
     * gives 2. This distinctness lets transStart, transStop and the listener setter probe
     * mTranscoderMap first and then mOldTranscoderMap without an id matching in both.
     */
    @Override
    public int createTranscoder(LLVOCompositionTranscoderBuilder builder) throws RemoteException {
        LLVOCompositionTranscoder transcoder = builder.create(true);
        int id = -1;
        mLock.lock();
        id = mTranscoderAllocId++;
        mTranscoderMap.put(id, transcoder);
        mLock.unlock();
        return id;
    }

    /**
     * Stores the transcoder from LLVOTranscoderBuilder in the second map but numbers it from the
     * shared transcoder counter, so its id never collides with a composition transcoder's id.
     */
    @Override
    public int createOldTranscoder(LLVOTranscoderBuilder builder) throws RemoteException {
        LLVOTranscoder transcoder = builder.create(true);
        int id = -1;
        mLock.lock();
        id = mTranscoderAllocId++;
        mOldTranscoderMap.put(id, transcoder);
        mLock.unlock();
        return id;
    }

    /**
     * Same pattern as createMediaPlayer, using the composition counter and map; the returned id is
     * what playerSetDataSource expects as compositionId.
     */
    @Override
    public int createComposition() throws RemoteException {
        LLVOComposition composition = new LLVOComposition(true);
        int id = mCompositionAllocId++;
        mLock.lock();
        mCompositionMap.put(id, composition);
        mLock.unlock();
        return id;
    }

    /**
     * Sets the finish flag and runs the kill check under the lock. If nothing is registered, the
     * process is killed inside this call. Otherwise the kill waits until compRelease or
     * playerRelease empties the last map, and checkKillMySelf also requires both transcoder maps
     * to be empty.
     */
    @Override
    public void finish() throws RemoteException {
        mLock.lock();
        mFinish = true;
        checkKillMySelf();
        mLock.unlock();
    }

    /**
     * Wraps the client's IStatistic in a local LLVOStatistic and hands it to the
     * TechnologyStatHelper singleton, so statistics produced in this process are sent back across
     * Binder.
     */
    @Override
    public void setIStatistic(final IStatistic statistic) throws RemoteException {
        TechnologyStatHelper.getInstance().setLLVOIStatistic(new LLVOStatistic() {
            @Override
            public void uploadStatistic(HashMap<String, String> hashMap) {
                try {
                    // A null statistic still installs an adapter, and that adapter drops every
                    // upload.
                    if (statistic != null) {
                        statistic.uploadStatistic(hashMap);
                    }
                } catch (RemoteException e) {
                    // A RemoteException, such as one from a client process that has died, is
                    // printed rather than rethrown, so a failed upload does not propagate into the
                    // statistics code.
                    e.printStackTrace();
                }
            }
        },true);
    }

    /**
     * Like every comp* method, this reads mCompositionMap without the lock and silently does
     * nothing for an id that was never created or has been released.
     */
    @Override
    public void compSetLowMemory(int id, boolean lowMemory) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            composition.setLowMemory(lowMemory);
        }
    }

    @Override
    public int compAddTrack(int id, int trackType) throws RemoteException {
        // Returns the composition's own result, or -1 when the id has no composition.
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.addTrack(trackType);
        }
        return -1;
    }

    @Override
    public int compRemoveTrack(int id, int trackType, int index) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.removeTrack(trackType,index);
        }
        return -1;
    }

    @Override
    public int compAddSegment(int id, int trackType, int trackIndex, String videoPath, long startTime, long endTime, long effect) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.addSegment(trackType, trackIndex,videoPath,startTime,endTime,effect);
        }
        return -1;
    }

    @Override
    public int compRemoveSegment(int id, int trackType, int trackIndex, int segmentIndex) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.removeSegment(trackType,trackIndex,segmentIndex);
        }
        return -1;
    }

    @Override
    public int compModifySegment(int id, int trackType, int trackIndex, int segmentIndex, long startTime, long endTime, long effectTime) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            composition.modifySegment(trackType,trackIndex,segmentIndex,startTime,endTime,effectTime);
        }
        return -1;
    }

    /**
     * Returns false when the id has no composition; otherwise it returns whatever
     * submitSegmentModify reports for the given effect time.
     */
    @Override
    public boolean compSubmitSegmentModify(int id, long effectTime) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.submitSegmentModify(effectTime);
        }
        return false;
    }

    @Override
    public void compSetOutputSetting(int id, int outputType, String value) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            composition.setOutputSetting(outputType,value);
        }
    }

    /**
     * Forwards to the composition unchanged; -1 stands for an unknown composition id.
     */
    @Override
    public int compAddTrackSetting(int id, int trackType, int trackIndex, int settingType, String value, long startTime, long endTime) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.addTrackSetting(trackType,trackIndex,settingType,value,startTime,endTime);
        }
        return -1;
    }

    @Override
    public int compRemoveTrackSetting(int id, int trackType, int trackIndex, int settingType, int settingIndex) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.removeTrackSetting(trackType,trackIndex,settingType,settingIndex);
        }
        return -1;
    }

    @Override
    public int compModifyTrackSetting(int id, int trackType, int trackIndex, int settingType, int settingIndex, String value, long startTime, long endTime) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.modifyTrackSetting(trackType,trackIndex,settingType,settingIndex,value,startTime,endTime);
        }
        return -1;
    }

    /**
     * Ignored for an unknown id; otherwise it commits the pending track-setting changes on the
     * composition.
     */
    @Override
    public void compSubmitInstructionModify(int id) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            composition.submitInstructionModify();
        }
    }

    @Override
    public int addMergeSetting(int id, int trackType, int trackIndex, String mergePath, String mergeWidth, String mergeHeight, String audioMixWeight, long startTime, long endTime) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.addMergeSetting(trackType,trackIndex,mergePath,mergeWidth,mergeHeight,audioMixWeight,startTime,endTime);
        }
        return -1;
    }

    @Override
    public int removeMergeSetting(int id, int trackType, int trackIndex, int mergeSettingIndex) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.removeMergeSetting(trackType,trackIndex,mergeSettingIndex);
        }
        return -1;
    }

    @Override
    public int modifyMergeSetting(int id, int trackType, int trackIndex, int mergeSettingIndex, String mergePath, String mergeWidth, String mergeHeight, String audioMixWeight, long startTime, long endTime) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            return composition.modifyMergeSetting(trackType,trackIndex,mergeSettingIndex,mergePath,mergeWidth,mergeHeight,audioMixWeight,startTime,endTime);
        }
        return -1;
    }

    /**
     * Binder unmarshalling of an AIDL List yields an ArrayList, and the cast depends on that. A
     * null list passes through the cast as null.
     */
    @Override
    public void applyImageAlbumEffect(int id, String effectType, List mergePaths) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            composition.applyImageAlbumEffect(effectType, (ArrayList) mergePaths);
        }
    }

    /**
     * Returns the composition's protocol result, or null when the id has no composition.
     */
    @Override
    public String compApplyProtocol(int id, String protocol,int protocolType) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
           return composition.applyProtocol(protocol,protocolType);
        }
        return null;
    }

    /**
     * Releases the composition outside the lock, then removes it and runs the kill check under the
     * lock, so the size test sees the removal. Later calls with this id fall through to their
     * fallback values.
     */
    @Override
    public void compRelease(int id) throws RemoteException {
        LLVOComposition composition = mCompositionMap.get(id);
        if (composition != null) {
            composition.release();
            mLock.lock();
            mCompositionMap.remove(id);
            checkKillMySelf();
            mLock.unlock();
        }
    }


    @Override
    public void playerSetSurface(int id, Surface surface) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /**
     * Both handles must resolve. If either the player id or the composition id is unknown, the
     * call is ignored without any signal to the client.
     */
    @Override
    public void playerSetDataSource(int id, int compositionId) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        LLVOComposition composition = mCompositionMap.get(compositionId);
        if (player != null && composition != null) {
            player.setDataSource(composition);
        }
    }

    /**
     * Synchronous counterpart of playerPrepareAsync. It returns the player's prepare result, or
     * false for an unknown id.
     */
    @Override
    public boolean playerPrepare(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            return player.prepare();
        }
        return false;
    }

    /**
     * Returns at once; completion is reported only through a listener registered with
     * playerSetOnPreparedListener.
     */
    @Override
    public void playerPrepareAsync(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.prepareAsync();
        }
    }

    @Override
    public boolean playerStart(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            return player.start();
        }
        return false;
    }

    @Override
    public boolean playerPause(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            return player.pause();
        }
        return false;
    }

    @Override
    public boolean playerStop(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            return player.stop();
        }
        return false;
    }

    @Override
    public void playerReset(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.reset();
        }
    }

    /**
     * Same order as compRelease: release the player first, then remove it and check for shutdown
     * while holding mLock.
     */
    @Override
    public void playerRelease(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.release();
            mLock.lock();
            mMediaPlayerMap.remove(id);
            checkKillMySelf();
            mLock.unlock();
        }
    }

    @Override
    public boolean playerIsPlaying(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void playerSetLooping(int id, boolean loop) throws RemoteException{
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setLooping(loop);
        }
    }

    /**
     * Passes seekToKeyFrame through to the player; seek is in whatever unit LLVOMediaPlayer.seekTo
     * uses.
     */
    @Override
    public void playerSeekToSync(int id, long seek, boolean seekToKeyFrame) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.seekTo(seek,seekToKeyFrame);
        }
    }

    @Override
    public void playerSetRange(int id, long start, long end) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setRange(start,end);
        }
    }

    @Override
    public void playerSetVolume(int id, float leftVolume, float rightVolume) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setVolume(leftVolume,rightVolume);
        }
    }

    /**
     * Returns 0 for an unknown id, which is indistinguishable from a player whose duration is 0.
     */
    @Override
    public long playerGetDuration(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public long playerGetCurrentPosition(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void playerSetOption(int id, String optionKey, String optionValue) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setOption(optionKey,optionValue);
        }
    }

    /**
     * Returns a new {0,0} array for an unknown id, so callers can always index [0] and [1] without
     * a null check.
     */
    @Override
    public int[] playerGetVideoSize(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            return player.getVideoSize();
        }
        return new int[]{0,0};
    }

    @Override
    public int[] playerGetVideoDisplaySize(int id) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            return player.getVideoDisplaySize();
        }
        return new int[]{0,0};
    }

    @Override
    public void playerSetRate(int id, float rate) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setRate(rate);
        }
    }

    /**
     * The adapter captures the handle so the client receives its own player id instead of the
     * local player object, which the adapter ignores. The client call runs on whichever thread the
     * player fires the callback from, and a RemoteException there is printed, not rethrown.
     */
    @Override
    public void playerSetOnPreparedListener(final int id, final IPlayerPreparedListener listener) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setOnPreparedListener(new LLVOMediaPlayer.IOnPreparedListener() {
                @Override
                public void onPrepared(LLVOMediaPlayer player) {
                    try {
                        if (listener != null) {
                            listener.onPrepared(id);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same adapter pattern as the prepared listener; the progress value is forwarded unchanged,
     * together with the player id.
     */
    @Override
    public void playerSetOnProgressListener(final int id, final IPlayerProgressListener listener) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setOnProgressListener(new LLVOMediaPlayer.IOnProgressListener() {
                @Override
                public void onProgress(LLVOMediaPlayer player, long progress) {
                    try {
                        if (listener != null) {
                            listener.onProgress(id,progress);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void playerSetOnCompletionListener(final int id, final IPlayerCompletionListener listener) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setOnCompletionListener(new LLVOMediaPlayer.IOnCompletionListener() {
                @Override
                public void onCompletion(LLVOMediaPlayer player) {
                    try {
                        if (listener != null) {
                            listener.onCompletion(id);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void playerSetOnLoopListener(final int id, final IPlayerLoopListener listener) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setOnLoopListener(new LLVOMediaPlayer.IOnLoopListener() {
                @Override
                public void onLoop(LLVOMediaPlayer mediaPlayer) {
                    try {
                        if (listener != null) {
                            listener.onLoop(id);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * Forwards the player's code and status pair unchanged, together with the id, so the client
     * interprets the codes itself.
     */
    @Override
    public void playerSetOnErrorListener(final int id, final IPlayerErrorListener listener) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setOnErrorListener(new LLVOMediaPlayer.IOnErrorListener() {
                @Override
                public void onError(LLVOMediaPlayer player, int code, int status) {
                    try {
                        if (listener != null) {
                            listener.onError(id,code,status);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void playerSetOnInfoListener(final int id, final IPlayerInfoListener listener) throws RemoteException {
        LLVOMediaPlayer player = mMediaPlayerMap.get(id);
        if (player != null) {
            player.setOnInfoListener(new LLVOMediaPlayer.IOnInfoListener() {
                @Override
                public void onInfo(LLVOMediaPlayer player, int code, int status) {
                    try {
                        if (listener != null) {
                            listener.onInfo(id,code,status);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Looks in the composition transcoder map first and returns on a hit; otherwise it tries the
     * legacy map. Because both maps draw ids from one counter, at most one of them holds a given
     * id. An unknown id does nothing.
     */
    @Override
    public void transStart(int id) throws RemoteException {
        LLVOCompositionTranscoder transcoder = mTranscoderMap.get(id);
        if (transcoder != null) {
            transcoder.start();
            return;
        }

        LLVOTranscoder oldTranscoder = mOldTranscoderMap.get(id);
        if (oldTranscoder != null) {
            oldTranscoder.start();
        }
    }

    /**
     * Uses the same two-step lookup as transStart.
     */
    @Override
    public void transStop(int id) throws RemoteException {
        LLVOCompositionTranscoder transcoder = mTranscoderMap.get(id);
        if (transcoder != null) {
            transcoder.stop();
            return;
        }

        LLVOTranscoder oldTranscoder = mOldTranscoderMap.get(id);
        if (oldTranscoder != null) {
            oldTranscoder.stop();
        }
    }

    /**
     * Builds an identical adapter for whichever map holds the id and returns after the first hit.
     * Each callback forwards to the client without the transcoder id, so a client using several
     * transcoders has to register a separate listener object for each one to tell them apart.
     */
    @Override
    public void transSetOnTranscoderListener(final int id, final ITranscoderListener listener) throws RemoteException {
        LLVOCompositionTranscoder transcoder = mTranscoderMap.get(id);
        if (transcoder != null) {
            transcoder.setOnTranscoderListener(new TranscoderListener() {
                @Override
                public void onCompleted(boolean success) {
                    try {
                        if (listener != null) {
                            listener.onCompleted(success);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int progress) {
                    try {
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code) {
                    try {
                        if (listener != null) {
                            listener.onError(code);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        LLVOTranscoder oldTranscoder = mOldTranscoderMap.get(id);
        if (oldTranscoder != null) {
            oldTranscoder.setOnTranscoderListener(new TranscoderListener() {
                @Override
                public void onCompleted(boolean success) {
                    try {
                        if (listener != null) {
                            listener.onCompleted(success);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int progress) {
                    try {
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int code) {
                    try {
                        if (listener != null) {
                            listener.onError(code);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Callers must hold mLock; all three callers, finish, compRelease and playerRelease, do, so
     * the sizes and flag are read consistently. For example, finish() with one player still
     * registered does nothing here. When playerRelease later removes that player, all four sizes
     * are 0 and the flag is true, so the process is killed by its own pid. That ends every object
     * and binder connection in it.
     */
    private void checkKillMySelf() {
        if (mFinish && mMediaPlayerMap.size() <= 0 && mTranscoderMap.size() <= 0 && mOldTranscoderMap.size() <= 0 && mCompositionMap.size() <= 0) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
