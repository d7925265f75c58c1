package com.briretec.client.videoplay.bean;

import java.util.ArrayList;

/**
 * Play addresses of a short video; the first entry is the one played.
 */
public class ShortVideoUrlModel {
    private ArrayList<UrlListModel> urlList;

    public ArrayList<UrlListModel> getUrlList() {
        return urlList;
    }

    public void setUrlList(ArrayList<UrlListModel> urlList) {
        this.urlList = urlList;
    }

    public static class UrlListModel {
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }
    }
}
