package com.taobao.alijk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.taobao.selvodor.util.ImageSaveHelper;

/**
 * View helpers of the workbench screens.
 */
public class ViewUtils {

    /**
     * Draws the view as it stands on screen into a picture and saves it to the gallery under the
     * given file name. Returns false when the view has no size yet or the picture was not saved.
     */
    public static boolean saveImage(View view, String fileName) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return ImageSaveHelper.saveImage(view.getContext(), null, fileName, bitmap) != null;
    }
}
