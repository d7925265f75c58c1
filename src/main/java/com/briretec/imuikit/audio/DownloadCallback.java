/*
 * Receives download results for RecordDownloader. On error or finish it removes the URL from the
 * shared in-progress set and posts a DownloadEvent on the default EventBus: type 2 for error, 1
 * for finished, with the URL as message. Progress and onFinish are ignored.
 */
package com.briretec.imuikit.audio;

import com.taobao.diandian.util.LogFacade;
import com.taobao.downloader.d.b_2;

import de.greenrobot.event.EventBus;

class DownloadCallback implements b_2 {
	
	final RecordDownloader owner;

	DownloadCallback(RecordDownloader owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadError(String url, int errorCode, String errorMsg) {
		RecordDownloader.downloadingUrls.remove(url);
		LogFacade.info("RecordDownloader", "onDownloadError errorCode:" + errorCode + ", " + url);
		EventBus.getDefault().post(new DownloadEvent(2, url));
	}
	
	@Override
	public void onDownloadProgress(int progress) {
	}
	
	@Override
	public void onDownloadFinish(String url, String localFilePath) {
		RecordDownloader.downloadingUrls.remove(url);
		LogFacade.info("RecordDownloader", "onDownloadFinish" + " filePath:" + localFilePath);
		EventBus.getDefault().post(new DownloadEvent(1, url));
	}

	@Override
	public void onFinish(boolean success) {
	}
}
