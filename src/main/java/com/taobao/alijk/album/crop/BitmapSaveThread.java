/*
 * Runs the save of a bitmap off the calling thread: the constructor captures the view, bitmap,
 * format and target file, and run hands all four to CropImageView.saveBitmapToFile.
 */
package com.taobao.alijk.album.crop;

import android.graphics.Bitmap;

import java.io.File;

class BitmapSaveThread extends Thread {
    final CropImageView view;
    final Bitmap bitmap;
    final Bitmap.CompressFormat format;
    final File file;
    BitmapSaveThread(CropImageView view, Bitmap bitmap, Bitmap.CompressFormat format,File file){
        this.view=view;
        this.bitmap=bitmap;
        this.format=format;
        this.file=file;
    }
    @Override
    public void run() {
        CropImageView.saveBitmapToFile(view,bitmap,format,file);
    }
}
