/*
 * View model for VideoInfo2 videos that adds nothing to its base class.
 */
package com.briretec.scene.single;

import com.briretec.scene.VideoInfo2;

public class SimpleVideoPlayViewModel<VIDEO extends VideoInfo2> extends BaseVideoPlayViewModel<VIDEO> {
}
