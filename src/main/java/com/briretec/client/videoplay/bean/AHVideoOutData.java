/*
 * Response bean holding a list of video entries whose fields are filled through setters.
 * convertToAHVideoInfo turns one entry into the player's AHVideoInfo. The title and des fields
 * have no counterpart there, so they stay on the entry.
 */
package com.briretec.client.videoplay.bean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Answer of the short-video list requests: the videos, each with its play url, cover, title and
 * duration in seconds (as text).
 */
public class AHVideoOutData implements IMTOPDataObject {
    /**
     * Null until setVideoDTOS is called.
     */
    private List<VideoDTOSModel> videoDTOS;

    public List<VideoDTOSModel> getVideoDTOS() {
        return videoDTOS;
    }

    public void setVideoDTOS(List<VideoDTOSModel> videoDTOS) {
        this.videoDTOS = videoDTOS;
    }

    /**
     * One video entry; each field is a String and stays null until it is set.
     */
    public static class VideoDTOSModel {
        private String videoId;
        private String title;
        private String des;
        private String url;
        private String coverUrl;
        private String duration;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        /**
         * The player's form of this video: id, cover, the url as the only address, duration in ms.
         */
        public AHVideoInfo convertToAHVideoInfo() {
            AHVideoInfo info = new AHVideoInfo();
            // Only the id, cover, url and duration are copied into the player model.
            info.setShortVideoId(videoId);
            info.setShortVideoPic(coverUrl);
            info.setShortVideoUrl(url);
            try {
                // Converts seconds given as text into milliseconds, so "12.5" gives 12500.0. A
                // null or non-numeric duration throws; the exception is caught and
                // setShortVideoDuration is never called.
                info.setShortVideoDuration(Float.parseFloat(duration) * 1000);
            } catch (Exception ignored) {
            }
            return info;
        }
    }
}
