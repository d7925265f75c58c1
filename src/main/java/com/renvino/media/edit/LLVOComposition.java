/*
 * Wraps one media composition behind one Java API with two backends, chosen once at construction.
 * A composition is made of audio and video tracks that hold segments, plus track, merge and output
 * settings. With the constructor flag true, it loads the native library and drives a JNI instance
 * through mNativeHandle. With the flag false, it asks LLVOInternal.MediaService for a composition
 * id and forwards each call to that service with mID. Every method except the two getters first
 * checks isValid, and returns -1, false, an empty string or nothing when the instance is unusable
 * or the remote call throws. applyImageAlbumEffect shows the full sequence: add tracks, add
 * segments and a merge setting, then call submitSegmentModify and after it
 * submitInstructionModify.
 */
package com.renvino.media.edit;

import android.os.RemoteException;
import android.text.TextUtils;

import com.renvino.media.LLVOFilter;
import com.renvino.media.LLVOInstructionSettingConst;
import com.renvino.media.LLVOInternal;
import com.renvino.media.SoLoader;
import com.renvino.media.bean.PicAnimationBean;
import com.renvino.media.utils.AssetsEffectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LLVOComposition {

    /**
     * Values for applyProtocol's sceneType argument; they equal the ones in CompositionConstant.
     */
    public static final int COMPOSITION_APPLY_PLAYBACK_SCENE_TYPE = 0;
    public static final int COMPOSITION_APPLY_TRANSCODE_SCENE_TYPE = 1;
    //媒体类型
    public static int LVMediaAudio = 1;
    public static int LVMediaVideo = 2;

    /**
     * JNI instance pointer, used only in native mode. It stays 0 when the library failed to load,
     * and that makes isValid false.
     */
    private long mNativeHandle;
    /**
     * Set by release in native mode; once it is true, every guarded method returns its failure
     * value.
     */
    private boolean mReleased;
    /**
     * Composition id supplied by the media service and used only in remote mode; it is -1 until
     * the service supplies one.
     */
    private int mID;
    /**
     * True selects the native backend and false selects the remote service; it is set from the
     * constructor flag and never changed.
     */
    private boolean mIsMediaService;

    /**
     * Holds one external filter per setting type. onGetExternalFilter fills it on demand, and
     * release empties it in native mode after releasing each filter.
     */
    private HashMap<Integer, LLVOFilter> mFilterMap = new HashMap<>();

    /**
     * Track, segment and merge-setting ids owned by applyImageAlbumEffect in native mode, where -1
     * means none yet. Keeping them lets a later album call reuse the video tracks and replace,
     * rather than stack, the previous segments, audio track and transition setting.
     */
    private int mAlbumVideoTrackId1 = -1;
    private int mAlbumVideoTrackId2 = -1;
    private int mAlbumAudioTrackId1 = -1;
    private int mAlbumVideoSegmentId1 = -1;
    private int mAlbumVideoSegmentId2 = -1;
    private int mAlbumVideoSettingId = -1;


    /**
     * Defaults to the remote-service backend.
     */
    public LLVOComposition() {
        this(false);
    }

    /**
     * mID starts at -1, so a remote instance stays invalid when the service is null or
     * createComposition throws. In native mode the handle is created only if SoLoader reports the
     * library valid after trying to load it; otherwise it stays 0.
     */
    public LLVOComposition(boolean enableMultiProcess) {
        mID = -1;
        mIsMediaService = enableMultiProcess;
        if (mIsMediaService) {
            SoLoader.tryLoadResources();
            if (SoLoader.isValid()) {
                mNativeHandle = _nativeCreateInstance();
            }
        } else if (LLVOInternal.MediaService != null) {
            try {
                mID = LLVOInternal.MediaService.createComposition();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取native handle
     *
     * @return
     */
    public long nativeHandle() {
        // Returned without checking isValid, so the value is 0 in remote mode and after a native
        // release.
        return mNativeHandle;
    }

    public int id() {
        // Still -1 in native mode, or when the service supplied no id.
        return mID;
    }

    /**
     * 是否可用：未释放且底层实例有效
     *
     * @return
     */
    private boolean isValid() {
        if (mReleased) {
            return false;
        } else if (mIsMediaService) {
            return SoLoader.isValid() && mNativeHandle != 0;
        }
        return mID >= 0 && LLVOInternal.MediaService != null;
    }

    /**
     * @param lowMemory Information on low memory situations
     *                  Whether you are in low memory situations and need to reclaim items that are not currently in use or need to be released.
     */
    public void setLowMemory(boolean lowMemory) {
        // Has no return value, so an unusable instance or a remote failure is silently ignored.
        if (!isValid()) {
            return;
        }
        if (mIsMediaService) {
            _nativeSetLowMemory(mNativeHandle, lowMemory);
        } else {
            try {
                LLVOInternal.MediaService.compSetLowMemory(mID, lowMemory);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成新track，主要分为音乐track、视频track
     *
     * @param type 类型：1=audio 2=video
     */
    public int addTrack(int type) {
        // Returns the backend's new track id, which the segment and track-setting calls take as
        // trackId, or -1 when the instance is invalid or the remote call throws.
        if (!isValid()) {
            return -1;
        }
        if (mIsMediaService) {
            return _nativeAddTrack(mNativeHandle, type);
        } else {
            try {
                return LLVOInternal.MediaService.compAddTrack(mID, type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * 移除指定track
     *
     * @param type
     * @param trackId
     */
    public int removeTrack(int type, int trackId) {
        if (!isValid()) {
            return -1;
        }
        if (mIsMediaService) {
            return _nativeRemoveTrack(mNativeHandle, type, trackId);
        } else {
            try {
                return LLVOInternal.MediaService.compRemoveTrack(mID, type, trackId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * 片段添加
     *
     * @param type       类型：1=audio& 2=video
     * @param trackId    trackId
     * @param resPath    source path
     * @param timeline   开始的绝对位置
     * @param duration   片段长度
     * @param sourcStart 素材内的起始位置
     */
    public int addSegment(int type, int trackId, String resPath, long timeline, long duration, long sourcStart)  {
        // The returned segment id is what removeSegment and modifySegment need later; -1 signals
        // failure on the paths here.
        if (!isValid()) {
            return -1;
        }
        if (mIsMediaService) {
            return _nativeAddSegment(mNativeHandle, type, trackId, resPath, timeline, duration,
                    sourcStart);
        } else {
            try {
                return LLVOInternal.MediaService.compAddSegment(mID, type, trackId, resPath, timeline,
                        duration, sourcStart);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Remove the specified segment
     *
     * @param type
     * @param trackId
     * @param segmentId
     */
    public int removeSegment(int type, int trackId, int segmentId) {
        if (!isValid()) {
            return -1;
        }
        if (mIsMediaService) {
            return _nativeRemoveSegment(mNativeHandle, type, trackId, segmentId);
        } else {
            try {
                return LLVOInternal.MediaService.compRemoveSegment(mID, type, trackId, segmentId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Modify the specified segment
     *
     * @param type
     * @param trackId
     * @param segmentId
     * @param timeline
     * @param duration
     * @param sourcStart
     */
    public int modifySegment(int type, int trackId, int segmentId, long timeline, long duration, long sourcStart) {
        // Takes the same timing fields as addSegment but targets an existing segmentId; the result
        // is the backend's int, or -1 on the failure paths here.
        if (!isValid()) {
            return -1;
        }

        if (mIsMediaService) {

            return _nativeModifySegment(mNativeHandle, type, trackId, segmentId, timeline, duration,
                    sourcStart);
        } else {
            try {
                return LLVOInternal.MediaService.compModifySegment(mID, type, trackId, segmentId,
                        timeline, duration, sourcStart);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * 合成生效，必须调用才能合成新的文件
     */
    public boolean submitSegmentModify() {
        return submitSegmentModify(0);
    }

    /**
     * 合成生效，必须调用才能合成新的文件
     *
     * @param timeOut 最长等待间隔 default：0
     * @return
     */
    public boolean submitSegmentModify(long timeOut) {
        // Returns false both when the instance is unusable and when the remote call throws, so
        // false alone does not tell which step failed.
        if (!isValid()) {
            return false;
        }
        if (mIsMediaService) {
            return _nativeSubmitSegmentModify(mNativeHandle, timeOut);
        } else {
            try {
                return LLVOInternal.MediaService.compSubmitSegmentModify(mID, timeOut);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    ///////////////////////////////////////setting///////////////////////////////////////////////

    /**
     * 设置输出
     *
     * @param settingType
     * @param settingData
     */
    public void setOutputSetting(int settingType, String settingData) {
        // settingData is passed to the backend as an unchanged string, and no result is reported
        // back.
        if (!isValid()) {
            return;
        }
        if (mIsMediaService) {
            _nativeSetOutputSetting(mNativeHandle, settingType, settingData);
        } else {
            try {
                LLVOInternal.MediaService.compSetOutputSetting(mID, settingType, settingData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加setting(track级别)
     *
     * @param type
     * @param trackId
     * @param settingType
     * @param settingData
     * @param start
     * @param duration
     */
    public int addTrackSetting(int type, int trackId, int settingType, String settingData, long start, long duration) {
        // Returns the id that removeTrackSetting and modifyTrackSetting need, or -1 on the failure
        // paths here.
        if (!isValid()) {
            return -1;
        }
        if (mIsMediaService) {
            return _nativeAddTrackSetting(mNativeHandle, type, trackId, settingType, settingData,
                    start, duration);
        } else {
            try {
                return LLVOInternal.MediaService.compAddTrackSetting(mID, type, trackId, settingType,
                        settingData, start, duration);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * 移除
     *
     * @param type
     * @param trackId
     * @param settingType
     * @param settingId
     */
    public int removeTrackSetting(int type, int trackId, int settingType, int settingId) {
        if (!isValid()) {
            return -1;
        }
        if (mIsMediaService) {
            return _nativeRemoveTrackSetting(mNativeHandle, type, trackId, settingType, settingId);
        } else {
            try {
                return LLVOInternal.MediaService.compRemoveTrackSetting(mID, type, trackId, settingType,
                        settingId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }

    }

    /**
     * 修改 track级别的setting
     *
     * @param type
     * @param trackId
     * @param settingType
     * @param settingId
     * @param settingData
     * @param start
     * @param duration
     */
    public int modifyTrackSetting(int type, int trackId, int settingType, int settingId, String settingData,
                                  long start, long duration) {
        if (!isValid()) {
            return -1;
        }
        if (mIsMediaService) {
            return _nativeModifyTrackSetting(mNativeHandle, type, trackId, settingType, settingId,
                    settingData, start, duration);
        } else {
            try {
                return LLVOInternal.MediaService.compModifyTrackSetting(mID, type, trackId, settingType,
                        settingId, settingData, start, duration);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * 添加合成setting
     *
     * @param type
     * @param settingType
     * @param animName
     * @param animProtocol
     * @param imageProtocol
     * @param maskProtocol
     * @param start
     * @param duration
     */
    public int addMergeSetting(int type, int settingType, String animName, String animProtocol, String imageProtocol,
                               String maskProtocol, long start, long duration) {
        // Merge settings take no trackId, unlike track settings. applyImageAlbumEffect passes the
        // image list as imageProtocol, an empty maskProtocol, and -1 for both start and duration.
        if (!isValid()) {
            return -1;
        }
        if (mIsMediaService) {
            return _nativeAddMergeSetting(mNativeHandle, type, settingType, animName, animProtocol,
                    imageProtocol, maskProtocol, start, duration);
        } else {
            try {
                return LLVOInternal.MediaService.addMergeSetting(mID, type, settingType, animName, animProtocol,
                        imageProtocol, maskProtocol, start, duration);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * 移除合成setting
     *
     * @param type
     * @param settingType
     * @param settingId
     */
    public int removeMergeSetting(int type, int settingType, int settingId) {
        if (!isValid()) {
            return -1;
        }

        // The native branch returns directly; only the remote branch falls through to the shared
        // -1 below after a RemoteException.
        if (mIsMediaService) {
            return _nativeRemoveMergeSetting(mNativeHandle, type, settingType, settingId);
        } else {
            try {
                return LLVOInternal.MediaService.removeMergeSetting(mID, type, settingType, settingId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 修改合成setting
     *
     * @param type
     * @param settingType
     * @param settingId
     * @param animName
     * @param animProtocol
     * @param imageProtocol
     * @param maskProtocol
     * @param start
     * @param duration
     */
    public int modifyMergeSetting(int type, int settingType, int settingId, String animName, String animProtocol,
                                  String imageProtocol, String maskProtocol, long start, long duration) {
        if (!isValid()) {
            return -1;
        }

        if (mIsMediaService) {
            return _nativeModifyMergeSetting(mNativeHandle, type, settingType, settingId, animName,
                    animProtocol, imageProtocol, maskProtocol, start, duration);
        } else {
            try {
                return LLVOInternal.MediaService.modifyMergeSetting(mID, type, settingType, settingId,
                        animName, animProtocol, imageProtocol, maskProtocol, start, duration);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * 提交修改
     */
    public void submitInstructionModify() {
        // Has no return value, so a failed remote call is only printed.
        if (!isValid()) {
            return;
        }
        if (mIsMediaService) {
            _nativeSubmitInstructionModify(mNativeHandle);
        } else {
            try {
                LLVOInternal.MediaService.compSubmitInstructionModify(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 应用协议
     *
     * @param protocol
     * @param sceneType
     * @return
     */
    public String applyProtocol(String protocol, int sceneType) {
        // An empty result can mean an unusable instance, a remote failure, or an empty string
        // returned by the backend itself.
        if (!isValid()) {
            return "";
        }
        if (mIsMediaService) {
            return _nativeApplyProtocol(mNativeHandle, protocol, sceneType);
        } else {
            try {
                return LLVOInternal.MediaService.compApplyProtocol(mID, protocol, sceneType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Builds a picture-album movie from the named effect and a list of image paths. In remote mode
     * the service does the whole job in one call. In native mode the movie is assembled here from
     * this class's own track, segment and merge-setting methods.
     */
    public void applyImageAlbumEffect(String movieName, ArrayList<String> imagePathList) {
        if (!isValid()) {
            return;
        }

        if (mIsMediaService) {
            // The bean supplies the video, mask and mp3 paths, the shared duration and the
            // animation protocol; the mp3 path may be empty.
            PicAnimationBean bean = AssetsEffectUtils.createAnimationProtocol(movieName);

            String imageListProtocol = AssetsEffectUtils.createImageListProtocol(imagePathList);

            // Video tracks are created once and reused by later calls: track 1 carries
            // bean.videoPath and track 2 carries bean.maskPath.
            if (mAlbumVideoTrackId1 == -1) {
                mAlbumVideoTrackId1 = addTrack(LVMediaVideo);
            }

            if (mAlbumVideoTrackId2 == -1) {
                mAlbumVideoTrackId2 = addTrack(LVMediaVideo);
            }

            // The audio track is always dropped and is recreated only if the new effect has an
            // mp3. For example, a first call with an mp3 creates the track; a second call with an
            // effect that has none removes it and leaves the id at -1, so no audio segment is
            // added.
            if (mAlbumAudioTrackId1 >= 0) {
                removeTrack(LVMediaAudio, mAlbumAudioTrackId1);
                mAlbumAudioTrackId1 = -1;
            }
            if (!TextUtils.isEmpty(bean.mp3Path)) {
                if (mAlbumAudioTrackId1 == -1) {
                    mAlbumAudioTrackId1 = addTrack(LVMediaAudio);
                }
            }

            // Removes the previous call's segments before adding new ones, so each video track
            // holds only the current effect; the stored ids are then overwritten by the addSegment
            // results below.
            if (mAlbumVideoSegmentId1 >= 0) {
                removeSegment(LVMediaVideo, mAlbumVideoTrackId1, mAlbumVideoSegmentId1);
            }

            if (mAlbumVideoSegmentId2 >= 0) {
                removeSegment(LVMediaVideo, mAlbumVideoTrackId2, mAlbumVideoSegmentId2);
            }

            //添加视频
            mAlbumVideoSegmentId1 = addSegment(LVMediaVideo, mAlbumVideoTrackId1,
                    bean.videoPath, 0L, bean.duration, 0);

            // Both segments run from 0 to bean.duration on the timeline and read from the start of
            // their files, so video and mask cover the same range.
            mAlbumVideoSegmentId2 = addSegment(LVMediaVideo, mAlbumVideoTrackId2,
                    bean.maskPath, 0L, bean.duration, 0);


            // The audio segment id is not kept; the next call removes the whole audio track
            // instead.
            if (mAlbumAudioTrackId1 >= 0) {
                //添加音频
                addSegment(LVMediaAudio, mAlbumAudioTrackId1,
                        bean.mp3Path, 0L, bean.duration, 0);
            }

            // The previous transition setting is removed first, so this code holds only one merge
            // setting of this type at a time.
            if (mAlbumVideoSettingId >= 0) {
                removeMergeSetting(LVMediaVideo, LLVOInstructionSettingConst.LVTSettingPicTransitionType,
                        mAlbumVideoSettingId);
                mAlbumVideoSettingId = -1;
            }

            // animName is "movie=" followed by the effect name; the image list goes in the image
            // slot, and start and duration are both -1.
            mAlbumVideoSettingId = addMergeSetting(LVMediaVideo, LLVOInstructionSettingConst.LVTSettingPicTransitionType,
                    "movie=" + movieName
                    , bean.animProtocol
                    , imageListProtocol
                    , ""
                    , -1, -1);

            // Both submits are issued after every edit: segment changes first, then setting
            // changes.
            submitSegmentModify();
            submitInstructionModify();
        } else {
            try {
                // Remote mode keeps none of the album ids locally; the service receives only the
                // composition id, the effect name and the paths.
                LLVOInternal.MediaService.applyImageAlbumEffect(mID, movieName, imagePathList);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In native mode the handle is freed and zeroed, and mReleased is set, so isValid fails
     * afterwards and a second release returns at once; cached filters are then released and the
     * map cleared. The remote branch only sends compRelease to the service.
     */
    public void release() {
        if (!isValid()) {
            return;
        }
        if (mIsMediaService) {
            _nativeRelease(mNativeHandle);
            mNativeHandle = 0;
            mReleased = true;

            Iterator<Integer> iter = mFilterMap.keySet().iterator();
            while (iter.hasNext()) {
                LLVOFilter filter = mFilterMap.get(iter.next());
                filter.release();
            }
            mFilterMap.clear();
        } else {
            try {
                LLVOInternal.MediaService.compRelease(mID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Looks up the filter for settingType, or creates it through LLVOInternal's filter generator
     * and caches it. It then passes the stage, instruction and frame strings to the filter, with
     * curStage moved to the first argument, and returns the filter's native handle. Repeated calls
     * for the same type reuse one filter.
     */
    private long onGetExternalFilter(int settingType, String instruction, String startFrame, String endFrame, String curFrame, String curStage) {
        LLVOFilter filter = mFilterMap.get(settingType);
        if (filter == null) {
            filter = LLVOInternal.getFilterGenerator().create(settingType);

            mFilterMap.put(settingType, filter);

        }

        filter.onProtocolUpdate(curStage, instruction, startFrame, endFrame, curFrame);

        return filter.nativeHandle();
    }

    private void onUpdateExternalFilter(int settingType, String instruction, String startFrame, String endFrame, String curFrame, String curStage) {
        // Unlike onGetExternalFilter, this never creates a filter, so an update for a setting type
        // not yet requested is dropped.
        LLVOFilter filter = mFilterMap.get(settingType);
        if (filter == null) {
            return;
        }
        filter.onProtocolUpdate(curStage, instruction, startFrame, endFrame, curFrame);
    }


    /**
     * JNI entry points; every one after this creation call takes the handle it returned as its
     * first argument.
     */
    private native long _nativeCreateInstance();

    private native void _nativeSetLowMemory(long handle, boolean lowMemory);

    private native int _nativeAddTrack(long handle, int type);

    private native int _nativeRemoveTrack(long handle, int type, int trackId);

    private native int _nativeAddSegment(long handle, int type, int trackId, String resPath, long timeline, long duration, long sourcStart);

    private native int _nativeRemoveSegment(long handle, int type, int trackId, int segmentId);

    private native int _nativeModifySegment(long handle, int type, int trackId, int segmentId, long timeline, long duration, long sourcStart);

    private native boolean _nativeSubmitSegmentModify(long handle, long timeOut);

    private native void _nativeSetOutputSetting(long handle, int settingType, String settingData);

    private native int _nativeAddTrackSetting(long handle, int type, int trackId, int settingType, String settingData, long start, long duration);

    private native int _nativeRemoveTrackSetting(long handle, int type, int trackId, int settingType, int settingId);

    private native int _nativeModifyTrackSetting(long handle, int type, int trackId, int settingType, int settingId, String settingData, long start, long duration);

    private native int _nativeAddMergeSetting(long handle, int type, int settingType, String animName, String animProtocol, String imageProtocol, String maskProtocol, long start, long duration);

    private native int _nativeRemoveMergeSetting(long handle, int type, int settingType, int settingId);

    private native int _nativeModifyMergeSetting(long handle, int type, int settingType, int settingId, String animName, String animProtocol, String imageProtocol, String maskProtocol, long start, long duration);

    private native void _nativeSubmitInstructionModify(long handle);

    private native String _nativeApplyProtocol(long handle, String protocol, int sceneType);

    private native void _nativeRelease(long handle);
}
