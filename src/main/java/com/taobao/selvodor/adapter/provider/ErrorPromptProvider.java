/*
 * Shows a one-line error message row. getItemView inflates the layout for a new row and caches its
 * views in a ViewHolder stored as the tag. bindData sets only the message text from an
 * ErrorPromptDataInterface, taken from the item or its template wrapper. ErrorPromptData is a
 * ready-made item holding a message whose getViewProviderClass returns this provider's class. Each
 * method first forwards to the static $ipChange handler when one is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ErrorPromptProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater layoutInflator, Object item, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, layoutInflator, item, new Integer(position)});
        }
        // A new view gets a fresh holder stored in its tag. A recycled view returns the holder it
        // already has.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflator.inflate(R.layout.selvodor_treatment_error_layout, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves a recycled row showing its previous message.
        if ((item != null) && (holder != null)) {
            bindData(context, holder, item);
        }
        return convertView;
    }

    private void bindData(final Context context, ViewHolder viewHolder, Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/selvodor/adapter/provider/ErrorPromptProvider$ViewHolder;Ljava/lang/Object;)V", new Object[]{this, context, viewHolder, item});
            return;
        }
        final ErrorPromptDataInterface data = getInterfaceData(item);
        // Only the text changes. The image view in the holder is left as the layout defines it.
        viewHolder.mErrorPromptText1.setText(data.getErrorMsg());
    }

    private ErrorPromptDataInterface getInterfaceData(Object item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ErrorPromptDataInterface) ipChange.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/ErrorPromptProvider$ErrorPromptDataInterface;", new Object[]{this, item});
        }
        // The template wrapper is checked first and its data is cast without a check. A direct
        // implementation such as ErrorPromptData is used as it is.
        ErrorPromptDataInterface data = null;
        if (item instanceof GetTemplateDataInterface) {
            data = (ErrorPromptDataInterface) ((GetTemplateDataInterface) item).getTemplateData();
        } else if (item instanceof ErrorPromptDataInterface) {
            data = (ErrorPromptDataInterface) item;
        }
        return data;
    }

    public interface ErrorPromptDataInterface {

        String getErrorMsg();

    }

    /**
     * Looks up both views once per inflated row. Only mErrorPromptText1 is written during binding.
     */
    private class ViewHolder {
        public JKUrlImageView mErrorImg;
        public TextView mErrorPromptText1;

        public ViewHolder(View convertView) {
            mErrorImg = (JKUrlImageView) convertView.findViewById(R.id.selvodor_error_img);

            mErrorPromptText1 = (TextView) convertView.findViewById(R.id.selvodor_error_prompt_text1);
        }
    }

    /**
     * Carries a message and, through getViewProviderClass, ties itself to ErrorPromptProvider. It
     * implements ErrorPromptDataInterface directly, so getInterfaceData takes the direct branch
     * for it.
     */
    public static class ErrorPromptData implements ErrorPromptDataInterface, IItemBean {
        public static transient IpChange $ipChange;
        public String errorMsg;

        public ErrorPromptData(String msg) {
            // Stored as given, and a null message is kept as null.
            errorMsg = msg;
        }

        @Override
        public String getErrorMsg() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getErrorMsg.()Ljava/lang/String;", new Object[]{this});
            }
            return errorMsg;
        }

        @Override
        public Class<? extends IViewProvider> getViewProviderClass() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this});
            }
            // Returns the provider class, not an instance.
            return ErrorPromptProvider.class;
        }
    }

}
