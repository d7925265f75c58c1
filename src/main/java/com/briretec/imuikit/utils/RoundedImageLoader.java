/*
 * Loads a drawable resource or a URL into an ImageView through Glide, applying a center crop
 * followed by rounded corners. The radius is given in dp and converted to pixels, and the four
 * corner flags are handed to setSquareCorners on the transformation.
 */
package com.briretec.imuikit.utils;

import android.content.Context;
import android.widget.ImageView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.bitmap.RoundedCornerTransformation;
import com.bumptech.glide.Glide;

/**
 * Glide图片加载工具类
 */
public class RoundedImageLoader {

    public static void loadResourceImage(Context context,boolean topLeft,boolean topRight,boolean bottomLeft,boolean bottomRight,float radius,int resourceId, ImageView imageView) {
        RoundedCornerTransformation roundedCornerTransformation = new RoundedCornerTransformation(context, DensityUtils.dpToPx(context,radius));
        roundedCornerTransformation.setSquareCorners(topLeft,topRight,bottomLeft,bottomRight);
        // Transformations run in the given order, so the corners are rounded on the already
        // cropped bitmap. The id is boxed so Glide loads it as a resource id.
        Glide.with(context).load(Integer.valueOf(resourceId)).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), roundedCornerTransformation).into(imageView);
    }

    public static void loadUrlImage(Context context, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight, float radius, String url, int placeHolderId, ImageView imageView) {
        RoundedCornerTransformation roundedCornerTransformation = new RoundedCornerTransformation(context, DensityUtils.dpToPx(context,radius));
        roundedCornerTransformation.setSquareCorners(topLeft,topRight,bottomLeft,bottomRight);
        Glide.with(context).load(url).placeholder(placeHolderId).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), roundedCornerTransformation).into(imageView);
    }

}
