/*
 * Renders one row of a consult detail list. When no recycled view is passed, getItemView creates
 * the row through the subclass's createItemView, attaches a ViewHolder as the view's tag, and then
 * calls bindItemView. bindItemView fills that holder from a ConsultDetailListItem: it shows or
 * hides the text, time and picture container, and it wires a double tap on the row to open the
 * full text. It also sets paddings that depend on whether text, pictures and the foot flag are
 * present. bindItemView reads the holder back from the tag, so each view it receives must have
 * come through getItemView or carry that tag.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.utils.Utils;
import com.taobao.alijk.view.JKPictureContainerView;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public abstract class AbstractConsultDetailProvider implements IViewProvider {
    /**
     * When this static hook is non-null, the methods that check it forward their call to it with a
     * signature string and their arguments, and they skip their own body.
     */
    public static transient  IpChange $ipChange;

    public AbstractConsultDetailProvider(){
    }
    /**
     * Width handed to each picture container: the screen width in pixels minus 95 dp. For example,
     * a 1080 px screen at density 3 gives roughly 1080 − 285 = 795. It is computed once when the
     * class loads, so the application from GlobalConfig must already be set by then.
     */
    public static final int containerWitch = Utils.getScreenSize().widthPixels - Utils.dip2px(GlobalConfig.getApplication().getApplicationContext(),95.0F);


    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater mInflater, Object mDataObj, int position) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, mInflater, mDataObj, new Integer(position)});
        }


        // Only freshly created views get a ViewHolder; a recycled view is expected to still carry
        // the one set when it was created.
        if (convertView == null) {
            convertView = createItemView(context, mInflater);
            final ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        bindItemView(context, convertView, mDataObj, position);
        return convertView;
    }

    /**
     * Subclasses inflate the row layout here. It must contain the content, time and picture
     * container ids, because the ViewHolder looks them up and calls setContainerWidth on the
     * picture container right away.
     */
    public abstract View createItemView(Context context, LayoutInflater mInflater);

    public void bindItemView(final Context context, View convertView, Object mDataObj, int position) {

        final IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("bindItemView.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;I)V", new Object[]{this, context, convertView, mDataObj, new Integer(position)});
            return ;
        }


        // mDataObj must be a ConsultDetailListItem and convertView must carry a ViewHolder tag
        // from getItemView, otherwise these casts fail.
        final ConsultDetailListItem item = (ConsultDetailListItem) mDataObj;
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        if(item.dialogContentVO!=null) {
            if (!TextUtils.isEmpty(item.dialogContentVO.text)) {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(item.dialogContentVO.text);
            } else {
                holder.content.setVisibility(View.GONE);
            }
            // a double tap opens the full consult text
            holder.view.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;
                // Uptimes of the last two clicks, oldest first; both start at zero.
                private long[] mHits = new long[2];
                @Override
                public void onClick(View v) {
                    final IpChange ipChange = $ipChange;
                    if(ipChange!=null){
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }

                    // Shifts the window left and appends the newest click time. With taps at 1000
                    // and 1300 ms the array becomes [1000, 1300], and 300 < 500 opens the text
                    // screen.
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);
                    mHits[mHits.length-1] = SystemClock.uptimeMillis();
                    if (mHits[mHits.length-1] - mHits[0] < 500) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_CONSULT_TEXT", item.dialogContentVO.text);
                        ActivityJumpUtil.getInstance().openActivityByNameWithBundle(context, "com.taobao.alijk.activity.ConsultTextActivity", bundle);
                    }
                }
            });
        }

        if(TextUtils.isEmpty(item.time)){
            holder.time.setVisibility(View.GONE);
        }else{
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(item.time);
        }

        // Pictures show only when both the full picture list and the thumbnail list are non-empty;
        // if either is missing, the container is hidden.
        if(item.dialogContentVO!=null
                && !TextUtils.isEmpty(item.dialogContentVO.pic)
                && !TextUtils.isEmpty(item.dialogContentVO.thumbnail)){
            holder.picContainer.setVisibility(View.VISIBLE);

            // Both lists are comma separated, so "a.jpg,b.jpg" becomes two entries, which are
            // passed to the container side by side.
            String[] thumbnail = item.dialogContentVO.thumbnail.split(",");
            String[] pic = item.dialogContentVO.pic.split(",");


            holder.picContainer.setPicturesInContainer(thumbnail, pic);

            // The 10 dp bottom padding on the text applies only when text sits above pictures;
            // otherwise it is reset so a recycled row does not keep spacing from an earlier item.
            if(!TextUtils.isEmpty(item.dialogContentVO.text)){
                holder.content.setPadding(0, 0, 0, Utils.dpToPx(context, 10.0F));
            }else{
                holder.content.setPadding(0, 0, 0, 0);
            }
        }else{
            holder.picContainer.setVisibility(View.GONE);
            holder.content.setPadding(0, 0, 0, 0);
        }

        // Every row gets 15 dp top padding; only the foot item adds 15 dp at the bottom.
        if(item.isFoot){
            holder.view.setPadding(0, Utils.dpToPx(context, 15.0F), 0, Utils.dpToPx(context, 15.0F));
        }
        else {
            holder.view.setPadding(0, Utils.dpToPx(context, 15.0F), 0, 0);
        }

        // These layouts may be absent from the row layout, so each is null-checked before a redraw
        // is requested.
        if (holder.responseContentLayout != null) {
            holder.responseContentLayout.postInvalidate();
        }
        if (holder.questionContentLayout != null) {
            holder.questionContentLayout.postInvalidate();
        }
    }

    public class ViewHolder {
        TextView time;
        TextView content;
        JKPictureContainerView picContainer;
        View separator;
        View view;

        RelativeLayout consultContentLayout;
        RelativeLayout responseContentLayout;
        RelativeLayout questionContentLayout;

        ViewHolder(View view) {
            this.view = view;
            content = (TextView) view.findViewById(R.id.selvodor_dr_consult_detail_content);
            time = (TextView) view.findViewById(R.id.selvodor_dr_consult_detail_time);
            picContainer = (JKPictureContainerView) view.findViewById(R.id.selvodor_dr_consult_detail_pic_container);
            picContainer.setContainerWidth(containerWitch);
            separator = view.findViewById(R.id.selvodor_dr_consult_detail_separator);
            responseContentLayout = (RelativeLayout) view.findViewById(R.id.response_content_layout);
            questionContentLayout = (RelativeLayout) view.findViewById(R.id.question_content_layout);
            consultContentLayout = (RelativeLayout)view.findViewById(R.id.response_content_layout);
        }
    }

}
