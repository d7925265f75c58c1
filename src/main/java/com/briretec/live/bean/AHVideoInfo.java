/*
 * Plain bean for a short video's id, cover picture, width, height, duration and URL model, exposed
 * through getter and setter pairs. The size and duration fields are Integer, but they are read and
 * written through int.
 */
package com.briretec.live.bean;

/**
 * 短视频相关内容实体类
 */

public class AHVideoInfo {
	/**
	 * 短视频id
	 */
	private String shortVideoId;
	/**
	 * 短视频图片
	 */
	private String shortVideoPic;
	/**
	 * 短视频宽度
	 */
	private Integer shortVideoWidth;
	/**
	 * 短视频高度
	 */
	private Integer shortVideoHeight;
	/**
	 * 短视频时长
	 */
	private Integer shortVideoDuration = 0;
	/**
	 * 短视频地址信息
	 */
	private ShortVideoUrlModel shortVideoUrl;


	public String getShortVideoId() {
		return shortVideoId;
	}

	public void setShortVideoId(String shortVideoId) {
		this.shortVideoId = shortVideoId;
	}

	public String getShortVideoPic() {
		return shortVideoPic;
	}

	public void setShortVideoPic(String shortVideoPic) {
		this.shortVideoPic = shortVideoPic;
	}

	public int getShortVideoWidth() {
		return shortVideoWidth;
	}

	public void setShortVideoWidth(int shortVideoWidth) {
		this.shortVideoWidth = shortVideoWidth;
	}

	public int getShortVideoHeight() {
		return shortVideoHeight;
	}

	public void setShortVideoHeight(int shortVideoHeight) {
		this.shortVideoHeight = shortVideoHeight;
	}

	/**
	 * Duration starts at 0, so this returns 0 until the setter is called.
	 */
	public int getShortVideoDuration() {
		return shortVideoDuration;
	}

	public void setShortVideoDuration(int shortVideoDuration) {
		this.shortVideoDuration = shortVideoDuration;
	}

	public ShortVideoUrlModel getShortVideoUrl() {
		return shortVideoUrl;
	}

	/**
	 * Stores the reference as given; the model is not copied.
	 */
	public void setShortVideoUrl(ShortVideoUrlModel shortVideoUrl) {
		this.shortVideoUrl = shortVideoUrl;
	}
}
