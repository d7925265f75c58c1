/*
 * A Banner subclass that turns an array of image URLs into pages. Every call to setImageUrls
 * builds one center-cropped image view per URL, each with an image-loading feature and a
 * BannerItemClickListener carrying its position. It then installs a fresh adapter over those
 * views. The adapter keeps the prebuilt views and never recreates them per page.
 */
package com.taobao.alijk.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.feature.view.TImageView;

import java.util.ArrayList;

public class ImageLoadBanner extends Banner {

    private String[] imageUrls;

    public ImageLoadBanner(Context context) {
        super(context);
    }

    public ImageLoadBanner(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ImageLoadBanner(Context context, AttributeSet attrs, int defaultStyleId){
        super(context, attrs, defaultStyleId);
    }


    /**
     * Each call rebuilds every view and replaces the adapter; a null array yields an adapter with
     * zero pages.
     */
    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
        setupViews();
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        this.pageClickListener = onPageClickListener;
    }


    OnPageClickListener pageClickListener;

    private void setupViews() {
        ArrayList<TImageView> views = new ArrayList<>();
        if (imageUrls != null) {
            int index = 0;
            for(String s : imageUrls){
                JKUrlImageView imageView = new JKUrlImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoadFeature imageLoadFeature = new ImageLoadFeature();
                imageView.addFeature(imageLoadFeature);
                imageLoadFeature.setImageUrl(s);
                views.add(imageView);

                // The position counts URLs in array order, so the third URL gets 2.
                imageView.setOnClickListener(new BannerItemClickListener(ImageLoadBanner.this, index));
                index += 1;

            }
        }

        setAdapter(new ImageAdapter(views));

    }


    public interface OnPageClickListener{

    }

    /**
     * Serves the prebuilt views by position; a page's view object is the same on every
     * instantiation.
     */
    private class ImageAdapter extends PagerAdapter {

        private ArrayList<TImageView> images;

        public ImageAdapter(ArrayList<TImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View imageView = images.get(position);
            // Removing first means a view the container already holds is not added a second time.
            container.removeView(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-instantiate every page whenever the data
            // set is reported as changed.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }


}
