/*
 * Describes a video item by its cover and video URLs and its width and height.
 */
package com.briretec.scene;

public interface VideoInfo2 {

    public String getCoverUrl();

    public String getVideoUrl();

    public int getVideoWidth();

    public int getVideoHeight();

}
