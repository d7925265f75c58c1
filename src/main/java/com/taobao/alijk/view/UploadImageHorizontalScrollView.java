/*
 * A horizontal list of images being uploaded. uploadImages turns local file paths into
 * UploadImageItem entries, adds them to the list the adapter was built with, and starts an upload
 * for each through UploadFileManager2, each with its own ImageUploadListener tied to its item.
 * init requires the context to be an Activity. It sets a horizontal LinearLayoutManager, attaches
 * the adapter and gives it an UploadPathsListener built from this view.
 */
package com.taobao.alijk.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.alijk.adapter.UploadImageHorizontalScrollAdapter;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.model.UploadImageItem;
import com.taobao.selvodor.nurse.UploadFileManager2;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片控件
 *
 */
public class UploadImageHorizontalScrollView extends RecyclerView {
    UploadImageHorizontalScrollAdapter adapter;
    /**
     * Passed to the adapter in init and appended to by uploadImages; getImages returns this same
     * list.
     */
    List<UploadImageItem> images  = new ArrayList<>();
    //图片上传bucket
    private String uploadBucket = "alihealthdoc";
    Activity activity;

    public UploadImageHorizontalScrollView(Context context) {
        this(context, null);
    }

    public UploadImageHorizontalScrollView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public UploadImageHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        // The cast throws if the view is created with a context that is not an Activity.
        activity = (Activity) context;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);

        adapter = new UploadImageHorizontalScrollAdapter(activity, images);
        setAdapter(adapter);

        adapter.setImagePicker(new UploadPathsListener(this));


    }


    public void uploadImages(String[] imgaes){
        for(String image : imgaes  ){
            // An empty path shows a failure toast and returns at once: items before it are already
            // added and uploading, and the refresh and scroll at the end are skipped.
            if(TextUtils.isEmpty(image)){
                DialogHelper.showToastResource(ConsultResources.StringRes.selvodor_dr_consult_upload_image_failed);
                return;
            }
            UploadImageItem vo  = new UploadImageItem();
            vo.setLocalPath(image);
            ImageUploadListener imageUploadListener = new ImageUploadListener(UploadImageHorizontalScrollView.this,vo);
            images.add(vo);

            File file = new File(image);
            // Text after the last dot, e.g. "/sdcard/a/photo.jpg" gives "jpg"; with no dot,
            // lastIndexOf gives -1, so the whole name is used.
            String fileExt = file.getName().substring((file.getName().lastIndexOf(".") + 1));
            try {
                // Pausing a millisecond lets the timestamp in the next file name of this loop
                // advance, so files sent together normally get different names.
                Thread.sleep(1);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // The remote name combines the current time, the doctor id and the extension under a
            // fixed folder.
            String fileName = String.format("diagnoseimages/android_upload_images_consult_%s_%s.%s",System.currentTimeMillis(), DoctorPrefs.getInstance().getDoctorId(), fileExt);
            UploadFileManager2.getInstance().upload(fileName,file, uploadBucket, fileExt,imageUploadListener,false);
        }
        // Refreshes once after the loop and scrolls to the last item so the newest image is in
        // view.
        adapter.refreshList();
        scrollToPosition(adapter.getItemCount() -1);
    }

    public List<UploadImageItem> getImages() {
        return images;
    }

    public void setDataChangedListener(OnDataChangedListener listener){
        adapter.setListener(listener);
    }

    public interface OnDataChangedListener{
    }
}
