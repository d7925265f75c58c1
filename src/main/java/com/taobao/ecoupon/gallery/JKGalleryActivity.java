/*
 * start puts the urls and the clicked position into an Intent. onCreate reads the urls, preferring
 * thumbnail/original pairs over plain urls, then sets up the pager and clamps the start position
 * to the list. PictureAdapter makes an ImageView for each page and loads it with Phenix. A tap on
 * a page finishes the activity, and a long press opens a dialog whose save action calls
 * savePicture, which writes the shown bitmap into MediaStore. The urls array is shared by the
 * adapter, the index label and the clamp.
 */
package com.taobao.ecoupon.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briretec.manager.R;
import com.taobao.alijk.album.data.CombineImageUrls;
import com.taobao.ecoupon.view.JKGalleryViewPager;
import com.taobao.ecoupon.view.JKSavePictureDialog;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.phenix.intf.Phenix;
import com.taobao.selvodor.base.BaseActivity;

import java.io.Serializable;

/**
 * Full-screen pictures to swipe through, starting at the clicked one; a tap closes it. The pictures
 * come as urls ("selvodor_pic_urls") or, for chat pictures, as thumbnail/original pairs
 * ("selvodor_combine_pic_urls"), of which the original is shown when there is one. A long press
 * offers to save the picture to the phone's album.
 */
public class JKGalleryActivity extends BaseActivity {
    /**
     * Only readUrls uses this key; start never sets it, so callers that send pairs put them under
     * this key themselves.
     */
    private static final String KEY_COMBINE_PIC_URLS = "selvodor_combine_pic_urls";

    /**
     * Starts as an empty array rather than null, so getCount, showIndex and the clamp all work
     * when the intent carries no pictures.
     */
    String[] urls = new String[0];
    TextView indexText;

    public static void start(Activity activity, String[] urls, int position) {
        // Nothing to show, so no activity is opened.
        if (activity == null || urls == null || urls.length == 0) {
            return;
        }
        Intent intent = new Intent(activity, JKGalleryActivity.class);
        intent.putExtra(Constants.KEY_PIC_URLS, urls);
        // The position is not checked here; onCreate clamps it.
        intent.putExtra(Constants.KEY_CLICK_POS, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecoupon_gallery_activity);
        // Must run before the adapter is set, because getCount reads urls.
        readUrls(getIntent());
        indexText = (TextView) findViewById(R.id.gallery_index);
        JKGalleryViewPager pager = (JKGalleryViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new PictureAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(Constants.KEY_CLICK_POS, 0);
        // Keeps the position inside the list: 7 with 5 urls gives 4, and -2 gives 0. With no urls,
        // min gives -1 and max lifts it to 0.
        position = Math.max(0, Math.min(position, urls.length - 1));
        // false jumps straight to the page without the scroll animation.
        pager.setCurrentItem(position, false);
        // At position 0 the page does not change, so onPageSelected does not run; setting the
        // label here covers that case.
        showIndex(position);
    }

    private void readUrls(Intent intent) {
        Serializable combine = intent.getSerializableExtra(KEY_COMBINE_PIC_URLS);
        // Pairs win over plain urls; an empty pair array falls through to the plain list.
        if (combine instanceof Object[] && ((Object[]) combine).length > 0) {
            Object[] pairs = (Object[]) combine;
            urls = new String[pairs.length];
            for (int i = 0; i < pairs.length; i++) {
                // The cast requires each element to be a CombineImageUrls or null.
                CombineImageUrls pair = (CombineImageUrls) pairs[i];
                // A pair with an empty bigUrl falls back to url. A null pair leaves a null entry
                // in urls.
                urls[i] = pair == null ? null : (TextUtils.isEmpty(pair.bigUrl) ? pair.url : pair.bigUrl);
            }
            return;
        }
        String[] picUrls = intent.getStringArrayExtra(Constants.KEY_PIC_URLS);
        // With neither extra present, urls stays the empty array.
        if (picUrls != null) {
            urls = picUrls;
        }
    }

    void showIndex(int position) {
        // Shown as a 1-based count: position 2 of 5 urls reads 3/5.
        indexText.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
    }

    void savePicture(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Only a loaded bitmap can be saved. Before loading, or with another drawable type,
        // nothing happens, not even a toast.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return;
        }
        // The time in the title keeps the names apart. insertImage returns the new entry's uri as
        // a string, or null on failure, and that decides which toast is shown.
        String saved = MediaStore.Images.Media.insertImage(getContentResolver(),
                ((BitmapDrawable) drawable).getBitmap(), "picture_" + System.currentTimeMillis(), null);
        int message = saved != null ? R.string.ecoupon_gallery_saved : R.string.ecoupon_gallery_save_failed;
        Toast.makeText(this, message,
                Toast.LENGTH_SHORT).show();
    }

    private class PictureAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView, because instantiateItem returns the view
            // itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new view is made for each page, with no cache; destroyItem removes it again.
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener captures this page's imageView, so the picture saved is the one
                    // that was pressed.
                    JKSavePictureDialog dialog = new JKSavePictureDialog(JKGalleryActivity.this);
                    dialog.setmListener(new JKSavePictureDialog.SavePictureListener() {
                        @Override
                        public void savePic() {
                            savePicture(imageView);
                        }
                    });
                    dialog.showDialog();
                    // Returning true consumes the press, so the tap listener does not also close
                    // the gallery.
                    return true;
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The load runs in the background; a null entry from readUrls is passed on unchanged.
            Phenix.instance().with(JKGalleryActivity.this).load(urls[position]).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view when the pager drops the page, so the container keeps only the
            // pages near the current one.
            container.removeView((View) object);
        }
    }
}
