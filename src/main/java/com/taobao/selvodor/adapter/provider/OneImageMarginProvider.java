/*
 * Builds a list row holding one remote image whose width is the screen width minus a margin on
 * both sides and whose height follows the data's width-to-height ratio. getItemView inflates or
 * recycles the row and caches the image view in a ViewHolder tag. bindData sizes the image, sets
 * its URL and forwards clicks to the data object, and getInterfaceData accepts either a template
 * wrapper or the data interface directly.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.manager.R;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.mobile.dipei.util.Constants;

public class OneImageMarginProvider implements IViewProvider {
    private Context mContext;
    private float ASPECT_RATIO = 3.2051282F;


    @Override
    public View getItemView(Context context,View convertView, LayoutInflater inflater, Object originData, int position) {
        // Stored so that the click listener can pass it to onImageClicked.
        mContext = context;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.selvodor_one_image_margin_layout, null, false);

            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        if (originData != null && holder != null) {
            bindData(context,holder, originData);
        }

        return convertView;
    }

    private void bindData(Context context,final ViewHolder holder, Object originData) {
        final OneImageMarginDataInterface data = getInterfaceData(originData);

        //设置imageview的宽高
        int padding = context.getResources().getDimensionPixelSize(R.dimen.selvodor_dimen_15dp) << 1;

        ViewGroup.LayoutParams lp = holder.mImage.getLayoutParams();
        lp.width = Constants.screen_width - padding;
        lp.height = (int)(Constants.screen_width / data.getImageRatio());

        holder.mImage.setLayoutParams(lp);
        holder.mImage.setImageUrl(data.getImageUrl());
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.onImageClicked(mContext);
            }
        });
    }

    /**
     * Template wrappers are unwrapped first, and anything matching neither type yields null.
     */
    private OneImageMarginDataInterface getInterfaceData(Object originData) {
        OneImageMarginDataInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            data = (OneImageMarginDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof OneImageMarginDataInterface) {
            data = (OneImageMarginDataInterface) originData;
        }
        return data;
    }

    private class ViewHolder {
        public JKUrlImageView mImage;

        public ViewHolder(View view) {
            mImage = (JKUrlImageView) view.findViewById(R.id.image);
        }
    }

    public interface OneImageMarginDataInterface {
        float getImageRatio();

        String getImageUrl();

        void onImageClicked(Context context);
    }
}
