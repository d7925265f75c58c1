/*
 * Drives a grid of upload tiles: one tile per ImageBean in the caller's list, followed by one
 * extra tile that shows an add icon. bindView picks a tile's look from its position and the bean's
 * state. It shows a local decode of the bean's url when that succeeds and otherwise loads it as a
 * URL, and it wires the delete icon and, for state 3, the mask to the listener with that position.
 * The list is held by reference, so the caller changes it and must call notifyDataSetChanged.
 * getView inflates rows once and keeps a Holder as the view tag, so a layout set through
 * setItemLayoutResource needs all five ids Holder looks up.
 */
package com.taobao.selvodor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.bean.ImageBean;
import com.taobao.selvodor.utils.GetImageHelper;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.List;

public class UploadImageAdapter extends BaseAdapter {

    public static transient IpChange $ipChange;

    /**
     * Shared with the caller, not copied; a null list still gives a count of one.
     */
    private List<ImageBean> mList;

    /**
     * Position at which bindView hides the tile; with the default 4 and four beans, getCount is 5
     * and the tile at position 4 is hidden instead of showing the add icon.
     */
    private int             maxCount          = 4;

    private int             mItemLayoutResource = R.layout.grid_item_upload_image;

    private Context         mContext;

    /**
     * Receives both the delete and the retry callbacks, although its setter is named for delete
     * only.
     */
    private OnUploadListener mListener;

    public UploadImageAdapter(Context context, List<ImageBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    public void setOnDeleteListener(OnUploadListener l) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnDeleteListener.(Lcom/taobao/selvodor/adapter/UploadImageAdapter$OnUploadListener;)V", new Object[] { this, l });
            return;
        }

        this.mListener = l;
    }

    /**
     * Caches the five child views of one tile so that rebinding does no lookups.
     */
    private class Holder extends ViewHolder {
        ImageView     deleteIcon;
        JKUrlImageView   image;
        View          mask;
        TextView      error;
        ProgressBar   progressBar;

        public Holder(View view) {
            deleteIcon = (ImageView) view.findViewById(R.id.img_delete_icon);
            image = (JKUrlImageView) view.findViewById(R.id.img_upload_image);
            mask = view.findViewById(R.id.layout_mask);
            error = (TextView) view.findViewById(R.id.tv_upload_error);
            progressBar = (ProgressBar) view.findViewById(R.id.upload_progress_bar);
            // Runs once per inflated tile, so the rounding carries over to every reuse of that
            // view.
            image.setRoundCornerViewFeature(10.0F);
        }
    }

    public ViewHolder view2Holder(View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewHolder) ipChange.ipc$dispatch("view2Holder.(Landroid/view/View;)Lcom/taobao/selvodor/adapter/ViewHolder;", new Object[] { this, view });
        }

        // Called by getView only when a new row is inflated; the result becomes that row's tag.
        return new Holder(view);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    public int getCount() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return  ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[] { this })).intValue();
        }

        if (mList != null) {
            // The extra slot is the add tile, bound at position mList.size().
            return mList.size() + 1;
        }
        return 1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    public Object getItem(int position) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return  ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[] { this, position });
        }

       // Only positions below mList.size() have a bean; the add tile at mList.size() lies outside
       // this list.
       return mList.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    public long getItemId(int position) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[] { this, position })).longValue();
        }

        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[] { this, position, convertView, parent });
        }

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutResource, null);

            // The holder is created only together with a new view, because a recycled view already
            // carries one in its tag.
            convertView.setTag(view2Holder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindView(holder, position);
        return convertView;
    }
    
    public void bindView(ViewHolder viewHolder, final int position){
        
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindView.(Lcom/taobao/selvodor/adapter/ViewHolder;I)V", new Object[] { this, viewHolder, position });
            return;
        }
        Holder holder = (Holder)viewHolder;
        // Reset first because a recycled view may have been hidden by the maxCount branch.
        holder.image.setVisibility(View.VISIBLE);
        // Checked before the add-tile case, so that when the list holds maxCount beans the
        // trailing tile is hidden rather than offered.
        if (position == maxCount) {
            holder.image.setVisibility(View.GONE);
            holder.image.setBackgroundResource(R.drawable.selvodor_default_no_bg);
            holder.mask.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
        } else if (position == mList.size()) {
            holder.image.setImageResource(R.drawable.fd_icon_add_focused);
            holder.image.setBackgroundResource(R.drawable.selvodor_tab_bg_pressed);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
        } else {
            ImageBean bean = mList.get(position);
            String imagePath = bean.url;
            // Before layout both sizes are 0, giving 0 here; a 200 by 150 view gives 200 and
            // passes 40000 to the decoder.
            int length = Math.max(holder.image.getWidth(), holder.image.getHeight());
            
            Bitmap bitmap = GetImageHelper.decodeFile(imagePath, length * length);
            
            if(bitmap != null){
                holder.image.setImageBitmap(bitmap);
            }else{
                holder.image.setImageUrl(imagePath);
            }
            holder.image.setBackgroundResource(R.drawable.selvodor_default_no_bg);
            
            
            // State 0 shows the bare image; 1 shows the mask with the progress bar; 2 shows the
            // delete icon; 3 shows the mask with the error text, and tapping it asks for a retry.
            // Other values change none of these views.
            if (bean.state == 0) {
                holder.mask.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
            } else if (bean.state == 1) {
                
                holder.mask.setVisibility(View.VISIBLE);
                holder.error.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
            } else if (bean.state == 2) {
                holder.mask.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else if (bean.state == 3) {
                holder.mask.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.error.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                // A new listener is set on each bind; it captures the position this tile was bound
                // for.
                holder.mask.setOnClickListener(new View.OnClickListener() {

                    public static transient IpChange $ipChange;

                    @Override
                    public void onClick(View v) {

                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                            return;
                        }

                        if (mListener != null) {
                            mListener.onRetry(position);
                        }
                    }
                });
            }
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }
        // Set on every tile, including the add tile and the hidden one, with the position captured
        // at bind time.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                    return;
                }

                if (mListener != null) {
                    mListener.onDelete(position);
                }
            }
        });
    }

    /**
     * Takes effect on the next bind; this call triggers no refresh.
     */
    public void setMaxCount(int maxCount) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMaxCount.(I)V", new Object[] { this, maxCount });
            return;
        }

        this.maxCount = maxCount;
    }

    /**
     * Only rows inflated after this call use the new layout; recycled rows keep theirs.
     */
    public void setItemLayoutResource(int resId) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setItemLayoutResource.(I)V", new Object[] { this, resId });
            return;
        }

        mItemLayoutResource = resId;
    }

    public interface OnUploadListener {
        void onDelete(int position);

        void onRetry(int position);
    }
}
