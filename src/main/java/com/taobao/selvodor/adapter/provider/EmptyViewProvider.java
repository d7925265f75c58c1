/*
 * Shows an error or empty-state row with a title, an optional subtitle and a whole-row click that
 * comes from the data. createView inflates the layout and stores a ViewHolder as the view's tag.
 * bindData reads that holder back and fills it from an ErrorDataInterface. Unlike the
 * template-aware providers, this one only accepts items that implement the interface directly.
 * Each method first forwards to the static $ipChange handler when one is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

public class EmptyViewProvider implements IViewProvider {
    public static transient IpChange $ipChange;
    private Context mContext;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, item, new Integer(position)});
        }
        // Holds the context of the latest bind.
        mContext = context;
        if (convertView == null) {
            // Only a null convertView is inflated. A recycled row must carry the ViewHolder tag
            // that createView sets.
            convertView = createView(context);
        }

        bindData(context, convertView, item);
        return convertView;
    }

    private View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        // Inflated with no parent, so it is not attached to any container here.
        View convertView = LayoutInflater.from(context).inflate(R.layout.selvodor_list_item_error_page, null);
        ViewHolder vh = new ViewHolder();
        vh.mMsgView = (TextView) convertView.findViewById(R.id.selvodor_error_title);
        vh.mSubMsgView = (TextView) convertView.findViewById(R.id.selvodor_error_subtitle);
        // bindData reads this holder back instead of searching the view tree again.
        convertView.setTag(vh);
        return convertView;
    }

    private void bindData(Context context, View convertView, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, context, convertView, item});
            return;
        }
        ErrorDataInterface data = getInterfaceData(item);
        if (convertView != null) {
            // The listener supplied by the data covers the whole row, so tapping anywhere on it
            // runs that listener.
            convertView.setOnClickListener(data.getOnRefreshClick());
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.mMsgView.setText(data.getMessage());

            String subMsgStr = data.getSubMessage();
            // The subtitle is shown only when it has text. Otherwise it is set to GONE so it takes
            // no space and leaves no old text visible.
            if (!TextUtils.isEmpty(subMsgStr)) {
                vh.mSubMsgView.setVisibility(View.VISIBLE);
                vh.mSubMsgView.setText(data.getSubMessage());
            } else {
                vh.mSubMsgView.setVisibility(View.GONE);

            }
        }
    }

    private ErrorDataInterface getInterfaceData(Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ErrorDataInterface) ipChange.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/EmptyViewProvider$ErrorDataInterface;", new Object[]{this, item});
        }
        ErrorDataInterface data = null;
        // A template wrapper is not unwrapped here, so only a direct implementation gives non-null
        // data.
        if (item instanceof ErrorDataInterface) {
            data = (ErrorDataInterface) item;
        }
        return data;
    }


    /**
     * Caches the title and subtitle views found in createView.
     */
    class ViewHolder {
        public TextView mMsgView;
        public TextView mSubMsgView;

    }

    public interface ErrorDataInterface {
        String getMessage();

        String getSubMessage();

        View.OnClickListener getOnRefreshClick();
    }

}
