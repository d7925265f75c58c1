/*
 * List adapter for album folders, built from three parallel lists of titles, folder paths and
 * photo counts that must share indexes. Each row shows the title, the count and a cover image. The
 * cover path comes from a MediaStore query that runs on every bind. That query picks the newest
 * JPEG or PNG in the folder, or across all images when the folder path is empty.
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

import com.briretec.client.res.R;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class AlbumCatalogAdapter extends BaseAdapter {
    private List<String> titles;
    private List<String> paths;
    private List<Integer> counts;
    private Context context;
    private LayoutInflater inflater;

    public AlbumCatalogAdapter(Context context,List<String> titles,List<String> paths, List<Integer> counts) {
        this.titles = titles;
        this.paths = paths;
        this.counts = counts;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Row count follows titles alone, so paths and counts must be at least as long.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Inflates the row and caches its child views in a ViewHolder tag only for new rows;
        // recycled rows reuse the holder.
        if (convertView==null) {
            convertView=inflater.inflate(R.layout.ahui_album_catalog_item_layout,parent,false);
            viewHolder=new ViewHolder();
            viewHolder.titleView=(TextView) convertView.findViewById(R.id.catalog_name);
            viewHolder.countView=(TextView) convertView.findViewById(R.id.num_count);
            viewHolder.coverView=(JKUrlImageView)convertView.findViewById(R.id.img_album_cover);
            viewHolder.coverView.setPlaceHoldImageResId(R.drawable.uik_album_cover_frame);
            viewHolder.coverView.setErrorImageResId(R.drawable.uik_album_cover_frame);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(titles.get(position));
        String title=paths.get(position);
        Uri uri= MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String coverFilePath=queryCoverPath(uri,title);
        viewHolder.coverView.setImageUrl(coverFilePath);
        // A null count shows as 0.
        viewHolder.countView.setText(counts.get(position)==null?"0":counts.get(position).toString());
        return convertView;
    }

    private String queryCoverPath(Uri uri,String filePath) {
        String coverPath=null;
        Cursor cursor=null;
        try {
            ContentResolver resolver=context.getContentResolver();
            // A null or empty path stands for all images, so the newest JPEG or PNG on external
            // storage becomes the cover.
            if (filePath==null||filePath.equals("")) {
                cursor=resolver.query(uri,null, MediaStore.Images.Media.MIME_TYPE+"=? or "+ MediaStore.Images.Media.MIME_TYPE+"=?",new String[]{"image/jpeg","image/png"},"date_modified desc");
                if (cursor!=null&&cursor.moveToNext()) {
                    coverPath=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } else {
                // The like / not like pair keeps only files directly inside the folder: for
                // /sdcard/DCIM it matches /sdcard/DCIM/a.jpg but not /sdcard/DCIM/Camera/b.jpg.
                // Sorting by date_modified descending makes the first row the newest.
                cursor=resolver.query(uri, null, MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.DATA + " not like ? and (" + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?)", new String[]{filePath + "/%", filePath + "/%/%", "image/jpeg", "image/png"}, "date_modified desc");
                if (cursor!=null&&cursor.moveToNext()) {
                    coverPath=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if (cursor!=null) {
                cursor.close();
            }
        }
        return coverPath;
    }
    /**
     * Caches a row's child views so binding avoids repeated lookups.
     */
    private static class ViewHolder{
        public TextView titleView;
        public JKUrlImageView coverView;
        public TextView countView;

    }
}
