/*
 * Starts one download of imagePath through the renderer's ImageDownloader, with a fresh
 * SegmentDownloadCallback so the result reaches the renderer.
 */
package com.briretec.live.streamer.segment;

class SegmentDownloadTask implements Runnable{

    final SegmentRenderer renderer;
    final String imagePath;

    SegmentDownloadTask(SegmentRenderer renderer,String imagePath){
        this.renderer = renderer;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        renderer.downloader.download(imagePath,new SegmentDownloadCallback(this));
    }
}
