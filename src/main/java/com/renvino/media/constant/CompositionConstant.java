/*
 * Holds the two composition scene-type codes: playback is 0 and transcode is 1.
 */
package com.renvino.media.constant;

/**
 * Description ：合成参数
 */
public class CompositionConstant {
    public static final int COMPOSITION_APPLY_PLAYBACK_SCENE_TYPE = 0;
    public static final int COMPOSITION_APPLY_TRANSCODE_SCENE_TYPE = 1;
}
