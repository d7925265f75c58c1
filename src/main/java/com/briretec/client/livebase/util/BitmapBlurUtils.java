package com.briretec.client.livebase.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Runs a RenderScript intrinsic blur in place on the given bitmap.
 */
public class BitmapBlurUtils {
    /***
     * 模糊图片的具体方法
     *
     * @param context 上下文对象
     * @param bitmap  需要模糊的图片
     * @param radius  模糊半径
     * @return 模糊处理后的图片
     */
    @TargetApi(18)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        // The result is written back into the input bitmap
        Bitmap outBitmap = bitmap;
        // Instantiate a new Renderscript
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            // Create the Allocations (in/out) with the Renderscript and the in/out
            // bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, bitmap,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            // The output allocation shares the input's type, so the result keeps the same size and
            // pixel layout.
            Allocation allOut = Allocation.createTyped(rs, allIn.getType());
            // Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur
                    .create(rs, Element.U8_4(rs));
            // Perform the Renderscript
            blurScript.setInput(allIn);
            // Set the radius of the blur
            blurScript.setRadius(radius);
            blurScript.forEach(allOut);
            // Copy the final bitmap created by the out Allocation to the outBitmap
            allOut.copyTo(outBitmap);
        } finally {
            // The context is destroyed even when a step throws, and the RSRuntimeException still
            // propagates.
            if (rs != null) {
                rs.destroy();
            }
        }
        return outBitmap;
    }
}
