/*
 * Builds inputs for picture-animation effects. One helper joins image paths into one
 * separator-delimited string. The other reads effect.json in a material folder for the animation
 * protocol and duration, then fills in paths to the folder's video, mask and background audio,
 * each left empty when its file is absent or zero-length.
 */
package com.renvino.media.utils;

import com.renvino.media.bean.PicAnimationBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class AssetsEffectUtils {
    private static final String EFFECT_PROTOCOL_NAME = "effect.json";

    private static final String EFFECT_MP3_NAME = "background.mp3";
    private static final String EFFECT_MASK_NAME = "mask.mp4";
    private static final String EFFECT_VIDEO_NAME = "video.mp4";

    /**
     * Literal text placed between image paths by createImageListProtocol; it is appended as these
     * characters.
     */
    private static final String IMAGE_SEGMENT = "0x11";

    /**
     * Null or empty input gives an empty string; for [a, b, c] the result is a, separator, b,
     * separator, c, with no trailing separator.
     */
    public static String createImageListProtocol(ArrayList<String> imageList) {
        if (imageList == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < imageList.size(); i++) {
            String image = imageList.get(i);
            sb.append(image);
            if (i != imageList.size() - 1) {
                sb.append(IMAGE_SEGMENT);
            }
        }
        return sb.toString();
    }

    public static PicAnimationBean createAnimationProtocol(String folderPath) {
        PicAnimationBean bean = new PicAnimationBean();
        String configFile = FileUtils.join(folderPath, EFFECT_PROTOCOL_NAME);
        // A missing config file yields an empty string, which makes the JSONObject constructor
        // throw; the catch leaves protocol and duration unassigned, but the paths below are still
        // filled.
        String str = StringUtils.getStringFromFile(configFile);
        try {
            JSONObject jsonObject = new JSONObject(str);
            // Absent keys give an empty protocol and a duration of 0 instead of failing.
            String animProtocol = jsonObject.optString("animProtocol");
            long duration = jsonObject.optLong("effectDuration");
            bean.animProtocol = animProtocol;
            bean.duration = duration;
        } catch (Exception e) {
            e.printStackTrace();
        }

        bean.videoPath = createMaterialVideoPath(folderPath);
        bean.maskPath = createMaskVideoPath(folderPath);
        bean.mp3Path = createMp3Path(folderPath);
        return bean;
    }

    /**
     * Returns the path only if the file exists and is non-empty, otherwise an empty string; the
     * two methods below follow the same rule.
     */
    public static String createMp3Path(String folderPath) {
        String mp3Path =  FileUtils.join(folderPath, EFFECT_MP3_NAME);
        File file = new File(mp3Path);
        if (file.exists() && file.length() > 0) {
            return mp3Path;
        }
        return "";
    }

    public static String createMaskVideoPath(String folderPath) {
        String maskVideoPath = FileUtils.join(folderPath, EFFECT_MASK_NAME);
        File file = new File(maskVideoPath);
        if (file.exists() && file.length() > 0) {
            return maskVideoPath;
        }
        return "";
    }

    public static String createMaterialVideoPath(String folderPath) {
        String materialVideoPath = FileUtils.join(folderPath, EFFECT_VIDEO_NAME);
        File file = new File(materialVideoPath);
        if (file.exists() && file.length() > 0) {
            return materialVideoPath;
        }
        return "";
    }
}
