/*
 * Shows quick-action entries, each a title with an optional icon, in a RecyclerView built on
 * AbsRvBaseAdapter. Each row's holder binds a FeatureItemVO. A throttled click on the row goes to
 * the ActionClickListener together with the item bound to that holder.
 */
package com.briretec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.client.consult.R;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.imuikit.model.FeatureItemVO;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class ConsultQuickActionRvAdapter extends AbsRvBaseAdapter<FeatureItemVO> {

    private ActionClickListener actionListener;
    public ConsultQuickActionRvAdapter(Context context) {
        super(context);
    }

    public void setActionListener(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    RvViewHolder<FeatureItemVO> createItemViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickActionItemViewHolder(context, parent);
    }

    public interface ActionClickListener{
        void onActionClick(FeatureItemVO vo);
    }

    public class QuickActionItemViewHolder extends RvViewHolder<FeatureItemVO> {

        public QuickActionItemViewHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.ah_consult_detail_fast_action_item);
            JKUrlImageView imageView = findView(R.id.consult_fast_action_item_iv);
            // Set once when the holder is created, so it stays in place across rebinds.
            imageView.setTransparentPlaceHolder();
        }

        @Override
        public void bind(int position, FeatureItemVO item) {
            super.bind(position, item);
            TextView tv = findView(R.id.consult_fast_action_item_tv);
            tv.setText(item.title);
            JKUrlImageView iv = findView(R.id.consult_fast_action_item_iv);
            // Hides the icon when there is no URL, but still passes the value to setImageUrl.
            iv.setVisibility(TextUtils.isEmpty(item.icon) ? View.GONE : View.VISIBLE);
            iv.setImageUrl(item.icon);
            View view = findView(R.id.consult_fast_action_item);
            // The holder itself is the click target, passed through ClickThrottle.throttle, and
            // the listener is replaced on every bind.
            view.setOnClickListener(ClickThrottle.throttle(this));
        }

        @Override
        public void onClick(View v) {
            // Only the row's root view is handled, and item is whatever the last bind stored.
            if(v.getId() == R.id.consult_fast_action_item){
                if(actionListener != null){
                    actionListener.onActionClick(item);
                }
            }
        }
    }
}
