/*
 * Full-screen preview of a single video passed by intent. onCreate paints a black status bar on
 * API 21 and up. It then shows an ALHAlbumSimplePreView, reads the "media_path" and
 * "media_duration" string extras into an ALHMediaAlbum and binds it. handleAction closes the
 * screen on action 1011, releasing the view first; every other action goes to the superclass.
 */
package com.briretec.video.module;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.briretec.video.AppResources;
import com.briretec.video.business.album.view.mul.ALHAlbumSimplePreView;
import com.briretec.video.framework.AHBaseActivity;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

public class AHPreViewActivity extends AHBaseActivity {

  private ALHAlbumSimplePreView previewView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(AppResources.ColorRes2.default_black));
    }

    // The view is created only once per activity instance and reused afterwards.
    if(previewView == null) {
      previewView = new ALHAlbumSimplePreView(this, this, true);
    }
    setContentView(previewView);
    Intent intent = getIntent();
    // getStringExtra returns null for a missing extra, and that null is passed into the album item
    // unchanged.
    String path = intent.getStringExtra("media_path");
    String duration = intent.getStringExtra("media_duration");

    ALHMediaAlbum item = new ALHMediaAlbum(true);
    item.videoPath = path;
    item.duration = duration;
    previewView.bindAlbum(item);
  }

  @Override
  public boolean handleAction(int action, EventParams p1, EventParams p2) {
    boolean done = false;
    switch (action) {
      // close the preview
      case 1011: {
        // The view is released before finish so playback resources are freed while the activity is
        // closing.
        previewView.release();
        finish();
        done = true;
        break;
      }
    }
    // The superclass is consulted only when this switch did not handle the action.
    return done || super.handleAction(action, p1, p2) ;
  }
}
