package com.taobao.alijk.album.controller;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.diandian.util.LogFacade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Switches to the system picture picker for AlbumHelper.openAlbum: up to max_photo_number pictures
 * are copied into the camera cache folder and their paths handed to AlbumHelper.success; leaving
 * the picker without a picture is AlbumHelper.cancel.
 */
public class AlbumSwitchAcitivity extends Activity {
    private static final String TAG = "AlbumSwitchAcitivity";
    private static final int REQUEST_PICK = 1;
    private int maxPhotoNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxPhotoNumber = Math.max(1, getIntent().getIntExtra("max_photo_number", 1));
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPhotoNumber > 1);
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (Exception e) {
                LogFacade.warn(TAG, "no picture picker: " + e);
                AlbumHelper.getInstance().cancel();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // Reading a picked picture can take long (another app may first have to fetch it), so the
        // copies are made off the main thread; the answer comes on it.
        new Thread(() -> {
            List<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                if (paths.size() >= maxPhotoNumber) {
                    break;
                }
                String path = copyToCache(uri, paths.size());
                if (path != null) {
                    paths.add(path);
                }
            }
            runOnUiThread(() -> {
                if (paths.isEmpty()) {
                    AlbumHelper.getInstance().cancel();
                } else {
                    AlbumHelper.getInstance().success(paths.toArray(new String[0]));
                }
                finish();
                overridePendingTransition(0, 0);
            });
        }, TAG).start();
    }

    /**
     * The picture as a file of the camera cache folder (pictures from other apps are only
     * readable through their content uri); null when it cannot be read.
     */
    private String copyToCache(Uri uri, int index) {
        File dir = AlbumHelper.getInstance().getCameraCacheDir(this);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "album_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogFacade.warn(TAG, "cannot read picked picture " + uri + ": " + e);
            return null;
        }
    }
}
