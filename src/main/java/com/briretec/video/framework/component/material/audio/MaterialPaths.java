package com.briretec.video.framework.component.material.audio;

import android.text.TextUtils;

import com.briretec.video.framework.base.CachePaths;
import com.briretec.video.framework.model.camera.CameraConfig;
import com.briretec.video.framework.model.data.VideoInfo2;
import com.briretec.video.framework.model.data.material.ALHMaterialBean;
import com.briretec.video.framework.util.StringUtils2;
import com.briretec.video.framework.util.UtilsPlaceholder;

import java.io.File;
import java.util.HashMap;

public class MaterialPaths extends UtilsPlaceholder {

    /**
     * Id-to-path overrides filled by putPathOverride. Only resolveDirPath reads them, and an
     * override is returned without checking the disk.
     */
    private static HashMap<String, String> pathOverrides = new HashMap<>();

    public static String getCutAudioPath(String id, boolean mix) {
        return resolveCutAudioPath(id, mix, true);
    }

    public static String findCutAudioPath(String id, boolean mix) {
        return resolveCutAudioPath(id, mix, false);
    }

    /**
     * Example: id "42" with mix true gives "cut_mix_42.mp3", and with mix false gives
     * "cut_42.mp3".
     */
    public static String buildCutAudioName(String id, boolean mix) {
        StringBuilder sb = new StringBuilder();
        sb.append("cut_");
        sb.append(mix ? "mix_" : "");
        sb.append(id);
        sb.append(".mp3");
        return sb.toString();
    }

    // Without create the path is only returned when a non-empty file exists there
    private static String resolveCutAudioPath(String id, boolean mix, boolean create) {
        // For an empty id the result is "", not null, on both the get and the find path.
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        File file = new File(CachePaths.getRecordPath(), buildCutAudioName(id, mix));
        if (create) {
            return file.getAbsolutePath();
        }
        if (!file.exists() || !file.isFile() || file.length() <= 0) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static String getAudioPath(String id) {
        return resolveAudioPath(id, true);
    }

    public static String findAudioPath(String id) {
        return resolveAudioPath(id, false);
    }

    /**
     * Example: id "abc" maps to "abc.mp3" under the music cache. find returns it only for an
     * existing non-empty regular file, while get returns it regardless.
     */
    private static String resolveAudioPath(String id, boolean create) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        File file = new File(CachePaths.getMusicCachePath(), id + ".mp3");
        if (create) {
            return file.getAbsolutePath();
        }
        if (!file.exists() || !file.isFile() || file.length() <= 0) {
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * A cut mix track takes priority, then a local mix path, then the cached download for the mix
     * id. The first and last can yield "" when no file exists.
     */
    public static String getMaterialPath(VideoInfo2 videoInfo2) {
        if (videoInfo2 == null) {
            return null;
        }
        if (videoInfo2.isMixMusicCuted()) {
            return findCutAudioPath(videoInfo2.getMixMusicId(), true);
        }
        if (videoInfo2.isMixMusicLocal()) {
            return videoInfo2.getMixMusicLocalPath();
        }
        return findAudioPath(videoInfo2.getMixMusicId());
    }

    public static boolean hasMaterialAudio(CameraConfig cameraConfig) {
        // getVideoPath builds the path without looking at the disk, so for any non-empty material
        // id this condition comes down to the bean and id checks.
        if (cameraConfig == null || cameraConfig.getMaterialBean() == null || StringUtils2.isEmpty(cameraConfig.getMaterialBean().getMaterialId()) || StringUtils2.isEmpty(getVideoPath(cameraConfig.getMaterialBean().getMaterialId()))) {
            return false;
        }
        return true;
    }

    /**
     * No empty-id check is made here. The caller appends a suffix such as "_tmp" before calling.
     */
    public static String getTempAudioPath(String id) {
        return new File(CachePaths.getMusicTmpPath(), id + ".mp3").getAbsolutePath();
    }

    public static String getBeanPath(ALHMaterialBean aLHMaterialBean) {
        if (aLHMaterialBean == null) {
            return null;
        }
        // Types 3 and 5 need a directory with at least one entry, which getDirPath may resolve
        // through an override. Type 1 uses the cached audio lookup, and any other type gives null.
        if (aLHMaterialBean.getType() == 3 || aLHMaterialBean.getType() == 5) {
            String dirPath = getDirPath(aLHMaterialBean.getMaterialId());
            File file = new File(dirPath);
            if (file.exists() && file.isDirectory() && file.list().length > 0) {
                return dirPath;
            }
            return null;
        } else if (aLHMaterialBean.getType() != 1) {
            return null;
        } else {
            return findAudioPath(aLHMaterialBean.getMaterialId());
        }
    }

    public static String getDirPath(String id) {
        return resolveDirPath(id, true);
    }

    public static void putPathOverride(String id, String path) {
        pathOverrides.put(id, path);
    }

    public static String findDirPath(String id) {
        return resolveDirPath(id, false);
    }

    private static String resolveDirPath(String id, boolean create) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        // An override wins even when create is true, and its target is not checked for existence.
        if (pathOverrides.containsKey(id)) {
            return pathOverrides.get(id);
        }
        File file = new File(CachePaths.getPasterPath(), id);
        if (create) {
            return file.getAbsolutePath();
        }
        // For a directory, File.length() depends on the filesystem, so the non-empty test here
        // rests on that value and not on counting entries.
        if (!file.exists() || !file.isDirectory() || file.length() <= 0) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static String getTempDirPath(String id) {
        return new File(CachePaths.getPasterTmpPath(), id).getAbsolutePath();
    }

    /**
     * Returns the filter path from CachePaths unchanged.
     */
    public static String getCacheRootDir() {
        return CachePaths.getFilterPath();
    }

    public static String getVideoPath(String id) {
        return resolveVideoPath(id, true);
    }

    /**
     * Follows the audio rule with ".mp4" under the video stuff directory. find needs an existing
     * non-empty regular file.
     */
    private static String resolveVideoPath(String id, boolean create) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        File file = new File(CachePaths.getVideoStuffPath(), id + ".mp4");
        if (create) {
            return file.getAbsolutePath();
        }
        if (!file.exists() || !file.isFile() || file.length() <= 0) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static String findVideoPath(String id) {
        return resolveVideoPath(id, false);
    }

    public static String getTempVideoPath(String id) {
        return new File(CachePaths.getVideoStuffTmpPath(), id + ".mp4").getAbsolutePath();
    }

    public static String findZipDirPath(String id) {
        return resolveZipDirPath(id, false);
    }

    /**
     * Public so that MaterialDownloader can request the create form directly. Unlike
     * resolveDirPath, it ignores pathOverrides.
     */
    public static String resolveZipDirPath(String id, boolean create) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        File file = new File(CachePaths.getTemplatePath(), id);
        if (create) {
            return file.getAbsolutePath();
        }
        if (!file.exists() || !file.isDirectory() || file.length() <= 0) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static String getTempZipDirPath(String id) {
        return new File(CachePaths.getTemplateTmpPath(), id).getAbsolutePath();
    }
}
