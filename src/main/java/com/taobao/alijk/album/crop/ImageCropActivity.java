/*
 * Screen that crops one image and returns the saved file's path. onCreate reads the intent extras
 * and sizes the CropImageView focus frame for a circle, square or proportional crop. It then
 * decodes the image downsampled to the screen size and shows it. Tapping done asks the view to
 * save, and the view reports back through onSaveSuccess or onSaveFailure, which set the result and
 * close the screen. Retry and the home button cancel.
 */
package com.taobao.alijk.album.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.briretec.client.res.R;
import com.taobao.alijk.album.helper.AlbumHelper;
import com.taobao.alijk.album.util.DialogActions;

import java.io.File;

public class ImageCropActivity extends AppCompatActivity implements View.OnClickListener, CropImageView.ChatController{
    private Bitmap sourceBitmap;
    private float proportion;
    private int outputWidth;
    private int outputHeight;
    private CropImageView cropImageView;
    private boolean circleCrop = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        proportion = getIntent().getFloatExtra("PROPORTION", 1f);
        getIntent().getIntExtra("theme_color",getResources().getColor(R.color.ah_color_base_primary));
        cropImageView= (CropImageView) findViewById(R.id.cv_crop_image);
        cropImageView.setOnBitmapSaveCompleteListener(ImageCropActivity.this);
        String imagePath=getIntent().getStringExtra("imagePath");
        boolean isCircleCrop=getIntent().getBooleanExtra("CROP_CIRCLE",false);
        // Output defaults to a square the width of the screen; only the proportional branch below
        // changes the width.
        outputWidth=getScreenMetrics().widthPixels;
        outputHeight=getScreenMetrics().widthPixels;
        findViewById(R.id.tv_retry).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
        if (isCircleCrop) {
            cropImageView.setFocusStyle(CropImageView.Style.CIRCLE);
            cropImageView.setFocusWidth(getScreenMetrics().widthPixels);
            cropImageView.setFocusHeight(getScreenMetrics().widthPixels);
        } else if (proportion == 1f) {
            cropImageView.setFocusStyle(CropImageView.Style.RECTANGLE);
            cropImageView.setFocusWidth(getScreenMetrics().widthPixels * 3 / 5);
            cropImageView.setFocusHeight(getScreenMetrics().widthPixels * 3 / 5);
        } else {
            cropImageView.setFocusStyle(CropImageView.Style.RECTANGLE);
            // Frame height is the screen width and frame width scales by proportion: 1080 px with
            // proportion 0.75 gives an 810 x 1080 frame and output.
            int croppedWidth = (int) Math.floor(getScreenMetrics().widthPixels *
                    proportion);
            cropImageView.setFocusWidth(croppedWidth);
            cropImageView.setFocusHeight(getScreenMetrics().widthPixels);
            outputWidth = croppedWidth;
        }
        BitmapFactory.Options options1=new BitmapFactory.Options();
        // The first decode only reads the image's dimensions into options1, so a sample size can
        // be chosen before any pixels are loaded.
        options1.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(imagePath,options1);
        DisplayMetrics dm=getResources().getDisplayMetrics();
        int width=dm.widthPixels;
        int height=dm.heightPixels;
        options1.inSampleSize=calculateInSampleSize(options1,width,height);
        options1.inJustDecodeBounds=false;
        sourceBitmap= BitmapFactory.decodeFile(imagePath,options1);
        cropImageView.setImageBitmap(cropImageView.fitBitmap(sourceBitmap, DialogActions.getCompressFormat(imagePath)));
    }

    /**
     * Picks a downsampling factor from the larger image side: 4000 x 3000 against 1080 x 1920
     * gives 4000 / 1080 = 3. Integer division means an image only slightly over the request, such
     * as 2000 high against 1920, still gives 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options outOptions, int reqWidth,int reqHeigth) {
        int height=outOptions.outHeight;
        int width=outOptions.outWidth;
        int inSampleSize=1;
        if(height>reqHeigth||width>reqWidth) {
            if(width>height) {
                inSampleSize=width/reqWidth;
            }
            else {
                inSampleSize=height/reqHeigth;
            }
        }
        return inSampleSize;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id== R.id.tv_done){
            cropImageView.saveCroppedImage(AlbumPicker.getInstance().getPickedImage(this), outputWidth, outputHeight, circleCrop);
        }else if (id ==R.id.tv_retry){
            cancelAndFinish();
        }
    }

    @Override
    public void onSaveSuccess(final File file) {
        Intent intent = new Intent();
        intent.putExtra("result", file.getAbsolutePath());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSaveFailure(File file) {
        Toast.makeText(this,"图片裁剪失败",Toast.LENGTH_LONG).show();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity as the save listener, then frees the decoded source bitmap if it
        // has not been recycled yet.
        cropImageView.setOnBitmapSaveCompleteListener(null);
        if (sourceBitmap!=null&&!sourceBitmap.isRecycled()){
            sourceBitmap.recycle();
            sourceBitmap=null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                cancelAndFinish();
                return true;
            default:return super.onOptionsItemSelected(item);
        }
    }
    /********** Helper Function **********/
    private DisplayMetrics getScreenMetrics(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Reports cancellation to the caller with no result data and closes the screen.
     */
    private void cancelAndFinish(){
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
