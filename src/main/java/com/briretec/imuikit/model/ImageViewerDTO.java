/*
 * Image viewer input: URL array, starting index and combined image URL entries.
 */
package com.briretec.imuikit.model;

import com.taobao.alijk.album.data.CombineImageUrls;

public class ImageViewerDTO {
    public String[] imageUrls;
    public int index;
    public CombineImageUrls[] combineImageUrls;
}
