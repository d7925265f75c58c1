/*
 * Shows one row per album folder: the folder name, a cover image and a picture count, read from
 * three lists that share the same position index. For each row, getView fills a view, reusing a
 * recycled one through its Holder when possible, then calls getFirstImage to query the system
 * image store for the newest JPEG or PNG directly inside that folder. The resulting file path goes
 * to the cover view. When $ipChange is set, each method hands its call and arguments to it and
 * returns that result instead of running its own body.
 */
package com.taobao.alijk.album.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

/**
 * subNameList, subPathList and numList are parallel: entry i of each describes the same folder
 * row.
 */
public class CatalogItemAdapter extends BaseAdapter {
    public static transient IpChange $ipChange;
    private static final String TAG          = "CatelogItemAdapter";
    private LayoutInflater inflater;
    private List<String>  subNameList;    // 左边小标题
    private List<String>  subPathList;    // 预览图和右边小标题
    private List<Integer> numList;    // 右边数字

    private Context context;

    public CatalogItemAdapter(Context context, List<String> subNameList, List<String> subPathList,
                              List<Integer> numList){
        this.subNameList = subNameList;
        this.subPathList = subPathList;
        this.numList = numList;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }

        return subNameList.size();
    }

    @Override
    public Object getItem(int i) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(i)});
        }

        return subNameList.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(i)})).longValue();
        }

        // The id is the row position, so ids are not stable if the lists are reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (View)$ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(i), view, viewGroup});
        }

        Holder holder = null;
        // A null view means nothing can be recycled: inflate the row, look up its child views once
        // and keep them in a Holder tag for later reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.ahui_album_catalog_item_layout, viewGroup, false);
            holder = new Holder();
            holder.nameView = (TextView) view.findViewById(R.id.catalog_name);
            holder.numView = (TextView) view.findViewById(R.id.num_count);
            holder.coverView = (JKUrlImageView) view.findViewById(R.id.img_album_cover);
            // The placeholder and the error image are the same frame drawable, so a missing cover
            // looks the same as one that is still loading.
            holder.coverView.setPlaceHoldImageResId(R.drawable.uik_album_cover_frame);
            holder.coverView.setErrorImageResId(R.drawable.uik_album_cover_frame);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.nameView.setText(subNameList.get(i));

        // 从图库数据库中读取第一张图片路径
        String albumPath = subPathList.get(i);
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // A media store query runs every time a row is bound, including when a recycled view is
        // rebound while scrolling.
        holder.coverView.setImageUrl(getFirstImage(uri,albumPath));
        // A null count is shown as "0" instead of throwing.
        holder.numView.setText(numList.get(i) != null ? numList.get(i).toString() : "0");

        return view;
    }

    /**
     * Returns the DATA path of the most recently modified JPEG or PNG directly in the folder at
     * path, or null when none exists or the query fails; for path "/sdcard/DCIM" the pattern
     * "/sdcard/DCIM/%" matches "/sdcard/DCIM/a.jpg", while "/sdcard/DCIM/%/%" excludes
     * "/sdcard/DCIM/x/b.jpg".
     */
    private String getFirstImage(Uri uri, String path) {
        if (null != $ipChange
                && $ipChange instanceof IpChange) {
            return (String)$ipChange.ipc$dispatch("getFirstImage.(Landroid/net/Uri;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, uri, path});
        }

        String filePath = null;
        Cursor mCursor = null;
        try {
            ContentResolver mContentResolver = context.getContentResolver();
            // A null or empty path drops the folder filter, so the newest image across the whole
            // store is used.
            if (path != null && !path.equals("")) {
                mCursor = mContentResolver.query(uri, null,
                        MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.DATA + " not like ? and ("
                                + MediaStore.Images.ImageColumns.MIME_TYPE + "=? or "
                                + MediaStore.Images.ImageColumns.MIME_TYPE + "=?)",
                        new String[]{path + "/%", path + "/%/%", "image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " desc");
            } else {
                mCursor = mContentResolver.query(uri, null, MediaStore.Images.ImageColumns.MIME_TYPE
                                + "=? or " + MediaStore.Images.ImageColumns.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " desc");
            }

            if (mCursor != null) {
                // Because the rows are sorted by DATE_MODIFIED descending, the first row is the
                // newest image and is the only one read.
                if (mCursor.moveToNext()) {
                    int index = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    filePath = mCursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any query failure is only logged, and filePath stays null.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return filePath;
    }

    private static class Holder {
        public TextView nameView;   // 左边小标题
        public JKUrlImageView coverView;   // 预览图
        public TextView numView;    // 右边小标题
    }

}
