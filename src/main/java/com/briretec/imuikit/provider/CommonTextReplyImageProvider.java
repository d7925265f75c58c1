/*
 * Fills the image area of a reply card, choosing how to load it from the quoted content's
 * citeContentType. Values 2 and 4 load an OSS image keyed by mediaId, preferring the thumbnail,
 * while value 11 loads imgUrl directly. Values 2 and 11 make a tap enlarge the image, and value 4
 * with a video url shows the play icon and plays the video on tap. BaseCardReplyProvider calls
 * getItemView, view2Holder and bindItemContentView; this class supplies the layout, the holder and
 * the binding.
 */
package com.briretec.imuikit.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.client.uitils.ImageHelper;
import com.briretec.client.view.AHOSSImageView;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.BaseReplyCardVO;
import com.briretec.imuikit.message.vo.CommonTextReplyImageCardVO;
import com.taobao.selvodor.view.widget.JKUrlImageView;

/**
 * 回复图片类型
 */
public class CommonTextReplyImageProvider extends BaseCardReplyProvider {

    @Override
    protected View getItemView(ChatContext context, LayoutInflater inflater, int viewType, ViewGroup parent) {
        return inflater.inflate(R.layout.ah_im_uikit_common_img_view, null);
    }

    @Override
    protected void bindItemContentView(ChatContext context, BaseCardReplyProvider.BaseCardReplyHolder baseCardReplyHolder, BaseReplyCardVO cardVO, int viewType, LayoutInflater inflater) {
        // Casts to this provider's holder and card types before delegating to the private overload
        // of the same name.
        bindItemContentView(context, (CommonTextReplyImageHolder) baseCardReplyHolder, (CommonTextReplyImageCardVO) cardVO, viewType, inflater);
    }

    private void bindItemContentView(ChatContext context, CommonTextReplyImageHolder cardHolder, CommonTextReplyImageCardVO cardVO, int viewType, LayoutInflater inflater) {
        // The play icon is hidden first, so only the value 4 branch with a video url can show it.
        // Other type values leave the image untouched.
        cardHolder.playIcon.setVisibility(View.GONE);
        if(cardVO.citeContentType == 2) {
            if (!TextUtils.isEmpty(cardVO.thumbUrl)) {
                // A thumbnail url takes precedence; without one, the full imgUrl is loaded under
                // the same mediaId.
                cardHolder.image.setOSSThumbImage(cardVO.thumbUrl,cardVO.mediaId);
            } else {
                cardHolder.image.setOSSImage(cardVO.imgUrl, cardVO.mediaId);
            }
            String[] urls = new String[1];
            // The enlarge list holds a single entry: the full imgUrl with the "origin" cache key
            // appended, not the thumbnail.
            urls[0] = ImageHelper.appendCacheKey(cardVO.imgUrl, cardVO.mediaId, "origin");
            imgAddClickMagnify(context, cardHolder.image, urls);

        }
        else if (cardVO.citeContentType == 11) {
            // This branch loads imgUrl as a plain url with no mediaId, and passes the same raw url
            // to the enlarge list.
            cardHolder.image.setImageUrl(cardVO.imgUrl);
            imgAddClickMagnify(context, cardHolder.image, new String[] { cardVO.imgUrl });
        }
        else if (cardVO.citeContentType == 4) {
            if (!TextUtils.isEmpty(cardVO.thumbUrl)) {
                cardHolder.image.setOSSThumbImage(cardVO.thumbUrl, cardVO.mediaId);
            } else {
                cardHolder.image.setOSSImage(cardVO.imgUrl, cardVO.mediaId);
            }

            // Without a videoUrl, only the cover image is shown and no click listener is set in
            // this branch.
            if (!TextUtils.isEmpty(cardVO.videoUrl)) {
                // 展示播放icon
                cardHolder.playIcon.setVisibility(View.VISIBLE);
                // 点击图片，播放小视频
                cardHolder.image.setOnClickListener(new CommonReplyVideoClickListener(this, cardVO, context));
            }
        }
    }

    @Override
    protected BaseProvider.ViewHolder view2Holder(View view, ChatContext context) {
        return new CommonTextReplyImageHolder(view);
    }

    private class CommonTextReplyImageHolder extends BaseCardReplyProvider.BaseCardReplyHolder {
        public AHOSSImageView image;
        public JKUrlImageView playIcon;

        public CommonTextReplyImageHolder(View view) {
            super(view);
            this.image = (AHOSSImageView) view.findViewById(R.id.ah_consult_common_img_view);
            this.playIcon = (JKUrlImageView) view.findViewById(R.id.ah_consult_common_img_view_play_icon);
            // Corner radius is 3dp converted to pixels.
            image.setRoundCornerViewFeature(DensityUtils.dpToPx(image.getContext(), 3));
            this.image.setPlaceHoldImageResId(R.drawable.ah_im_uikit_image_place_holder_only_pic);
        }
    }
}
