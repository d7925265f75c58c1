/*
 * Bean for one short video, holding its id, cover picture, URL model, width, height and duration,
 * with plain getters and setters. The constructor sets duration to 0, and the other fields keep
 * Java defaults (null or 0). The String overload of setShortVideoUrl builds a new
 * ShortVideoUrlModel whose url list holds one entry with the given play URL, then stores it
 * through the model setter.
 */
package com.briretec.client.videoplay.bean;

import java.util.ArrayList;

/**
 * 短视频信息
 */
public class AHVideoInfo {

    public AHVideoInfo() {
        this.shortVideoDuration = 0;
    }

    private String shortVideoId;
    private String shortVideoPic;
    private ShortVideoUrlModel shortVideoUrl;
    private int shortVideoWidth;
    private int shortVideoHeight;
    /**
     * Duration is a float, unlike the int width and height, so fractional values are kept.
     */
    private float shortVideoDuration;

    public String getShortVideoId() {
        return this.shortVideoId;
    }

    public void setShortVideoId(String shortVideoId) {
        this.shortVideoId = shortVideoId;
    }

    public String getShortVideoPic() {
        return this.shortVideoPic;
    }

    public void setShortVideoPic(String shortVideoPic) {
        this.shortVideoPic = shortVideoPic;
    }

    public int getShortVideoWidth() {
        return this.shortVideoWidth;
    }

    public void setShortVideoWidth(int shortVideoWidth) {
        this.shortVideoWidth = shortVideoWidth;
    }

    public int getShortVideoHeight() {
        return this.shortVideoHeight;
    }

    public void setShortVideoHeight(int shortVideoHeight) {
        this.shortVideoHeight = shortVideoHeight;
    }

    public float getShortVideoDuration() {
        return this.shortVideoDuration;
    }

    public void setShortVideoDuration(float shortVideoDuration) {
        this.shortVideoDuration = shortVideoDuration;
    }

    public ShortVideoUrlModel getShortVideoUrl() {
        return this.shortVideoUrl;
    }

    public void setShortVideoUrl(ShortVideoUrlModel shortVideoUrl) {
        this.shortVideoUrl = shortVideoUrl;
    }


    /**
     * Each call replaces the whole URL model rather than appending to it: setting "a" and then "b"
     * leaves a list holding only "b".
     */
    public void setShortVideoUrl(String playUrl) {
        ShortVideoUrlModel shortVideoUrlModel = new ShortVideoUrlModel();
        ArrayList<ShortVideoUrlModel.UrlListModel> list = new ArrayList<ShortVideoUrlModel.UrlListModel>();
        ShortVideoUrlModel.UrlListModel model = new ShortVideoUrlModel.UrlListModel();
        model.setPlayUrl(playUrl);
        list.add(model);
        shortVideoUrlModel.setUrlList(list);
        this.setShortVideoUrl(shortVideoUrlModel);
    }
}
