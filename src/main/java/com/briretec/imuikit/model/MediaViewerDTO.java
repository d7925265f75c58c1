/*
 * Serializable media viewer input: an ordered list of media entries, each with URL, cover, size
 * and integer type, plus the index to open, starting as an empty list at index 0.
 */
package com.briretec.imuikit.model;

import com.taobao.alijk.album.data.CombineImageUrls;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaViewerDTO implements Serializable{
    public ArrayList<MediaInfo> mediaInfoList = new ArrayList<>();
    public int index = 0;

    public static class MediaInfo implements Serializable {
        public String coverUrl;
        public String url;
        public CombineImageUrls combineImageUrls;
        public int width;
        public int height;
        public int type;
    }
}
