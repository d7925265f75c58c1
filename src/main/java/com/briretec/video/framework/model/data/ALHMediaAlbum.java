/*
 * Serializable description of one gallery item, marked at construction as either a video or an
 * image. The string fields start as empty strings rather than null, so readers and toString see ""
 * until a caller fills them. Only the fields that fit the item's kind are expected to be set:
 * videoPath and coverPath for a video, imagePath for an image.
 */
package com.briretec.video.framework.model.data;

import java.io.Serializable;

public class ALHMediaAlbum implements Serializable {

    public long id;

    public long durationLong;
    public String duration = "";
    public String videoPath = "";
    public String coverPath = "";

    public String imagePath = "";
    public long width;
    public long height;

    public boolean isVideo;

    public ALHMediaAlbum(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public String toString() {
        return "ALHMediaAlbum{" +
                "id=" + id +
                ", durationLong=" + durationLong +
                ", duration='" + duration + '\'' +
                ", videoPath='" + videoPath + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", isVideo=" + isVideo +
                '}';
    }

}
