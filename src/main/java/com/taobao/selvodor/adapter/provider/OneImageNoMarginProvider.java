/*
 * Builds a list row holding one remote image that spans the full screen width, with its height
 * derived from the data's width-to-height ratio. getItemView inflates or recycles the row and
 * caches the image view in a ViewHolder tag. bindData sizes the image, loads its URL and routes
 * clicks to the data's onImageClicked, while getInterfaceData accepts a template wrapper or the
 * data interface itself.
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

public class OneImageNoMarginProvider implements IViewProvider {

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.selvodor_one_image_no_margin_layout, null, false);

            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        if (originData != null && holder != null) {
            bindData(context, holder, originData);
        }

        return convertView;
    }

    private void bindData(final Context context, final ViewHolder holder, Object originData) {
        final OneImageNoMarginDataInterface data = getInterfaceData(originData);

        //设置imageview的宽高,先确定宽度,然后根据比例确定高度
        ViewGroup.LayoutParams lp = holder.mImage.getLayoutParams();
        lp.width = Constants.screen_width;
        // The ratio is width over height, so a 1080px screen with a ratio of 1.5 gives a 720px
        // height; the int cast truncates any fraction.
        lp.height = (int) (Constants.screen_width / data.getImageRatio());

        holder.mImage.setLayoutParams(lp);

        holder.mImage.setImageUrl(data.getImageUrl());
        // The listener is set on each bind so that a recycled row reports clicks for its current
        // item.
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.onImageClicked(context);
            }
        });

    }

    /**
     * Template wrappers are unwrapped first, and anything matching neither type yields null.
     */
    private OneImageNoMarginDataInterface getInterfaceData(Object originData) {
        OneImageNoMarginDataInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            data = (OneImageNoMarginDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof OneImageNoMarginDataInterface) {
            data = (OneImageNoMarginDataInterface) originData;
        }
        return data;
    }

    private class ViewHolder {
        public JKUrlImageView mImage;

        public ViewHolder(View view) {
            mImage = (JKUrlImageView) view.findViewById(R.id.image);
        }
    }

    public interface OneImageNoMarginDataInterface {
        float getImageRatio();

        String getImageUrl();

        void onImageClicked(Context context);
    }
}
