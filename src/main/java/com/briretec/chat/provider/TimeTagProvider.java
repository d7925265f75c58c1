/*
 * Renders the time separator row of the chat list. createView inflates the layout, and view2Holder
 * wraps that view in a ViewHolder that looks up the time TextView. bindView then casts the holder
 * and the item and fills in the send time and the top margin. bindView therefore needs a holder
 * made by view2Holder and a MessageVO item. Every method first checks the static $ipChange; when
 * it is set, the call and its arguments go to ipc$dispatch instead of the local body.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.imkit.message.vo.MessageVO;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.utils.DateTimeUtil;

/**
 * 消息时间提供者
 */
public class TimeTagProvider extends BaseProvider {
    /**
     * When this is null, instanceof is false and each method runs its own body. When it is set,
     * each method passes a method signature string and boxed arguments to ipc$dispatch.
     */
    public static transient IpChange $ipChange;

    /****************************************** public method *******************************************************/
    @Override
    public View createView(Context context, LayoutInflater inflater, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("createView.(Landroid/content/Context;Landroid/view/LayoutInflater;I)Landroid/view/View;", new Object[]{this, context, inflater, new Integer(position)});
        } else {
            return createItemView(context, inflater);
        }
    }

    @Override
    public void bindView(Context context, BaseViewHolder baseVH, Object obj, int position, LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindView.(Landroid/content/Context;Lcom/briretec/chat/provider/BaseProvider$BaseViewHolder;Ljava/lang/Object;ILandroid/view/LayoutInflater;)V", new Object[]{this, context, baseVH, obj, new Integer(position), inflater});
        } else {
            // These casts are unchecked: a holder from another provider, or an item that is not a
            // MessageVO, throws ClassCastException here.
            bindItemView(context, (ViewHolder) baseVH, (MessageVO) obj, position);
        }
    }

    @Override
    public BaseViewHolder view2Holder(View view, Context context) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (BaseViewHolder) ipChange.ipc$dispatch("view2Holder.(Landroid/view/View;Landroid/content/Context;)Lcom/briretec/chat/provider/BaseProvider$BaseViewHolder;", new Object[]{this, view, context}) : new ViewHolder(view);
    }

    /****************************************** private method *******************************************************/
    private View createItemView(Context context, LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        // The layout is inflated with no parent, so its root is not attached here and gets its
        // layout params from whatever list adds it.
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("createItemView.(Landroid/content/Context;Landroid/view/LayoutInflater;)Landroid/view/View;", new Object[]{this, context, inflater}) : inflater.inflate(R.layout.ah_consult_time_tag_layout, null);
    }

    private void bindItemView(Context context, ViewHolder viewHolder, MessageVO vo, int position) {
        String sendTime;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Lcom/briretec/chat/provider/TimeTagProvider$ViewHolder;Lcom/briretec/imkit/message/vo/MessageVO;I)V", new Object[]{this, context, viewHolder, vo, new Integer(position)});
            return;
        }
        // A null item or a zero sendTime leaves the text and visibility as they were, and only the
        // margin below is updated.
        if (vo != null && vo.sendTime != 0) {
            // The time is formatted against the current clock, so the label is computed fresh at
            // each bind rather than stored with the message.
            sendTime = DateTimeUtil.sendDateFormat(vo.sendTime, System.currentTimeMillis());
            viewHolder.tvTimeTag.setVisibility(View.VISIBLE);
            viewHolder.tvTimeTag.setText(sendTime);
        }
        // This cast assumes the time TextView sits directly inside a RelativeLayout in the
        // inflated layout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.tvTimeTag.getLayoutParams();
        // The first row gets no top gap, and every later row gets a 15dp gap converted to pixels
        // for the screen density.
        if (position == 0) {
            lp.topMargin = 0;
        } else {
            lp.topMargin = DensityUtils.dip2px(context, 15.0F);
        }
        // Setting the params back requests a new layout, so the changed margin takes effect.
        viewHolder.tvTimeTag.setLayoutParams(lp);

    }

    /**
     * This is a non-static inner class, so each holder also keeps a reference to its provider. It
     * looks up the time TextView once, and binds reuse that reference.
     */
    public class ViewHolder extends BaseViewHolder {
        public static transient IpChange $ipChange;
        private View view;
        private TextView tvTimeTag;

        public ViewHolder(View view) {
            this.view = view;
            this.tvTimeTag = (TextView) view.findViewById(R.id.consult_time_tag_text);
        }
    }
}
