/*
 * Turns an image message's JSON content into an ImageVO attached to the MessageVO, and returns
 * false when the content is not a JSON object or has no pic value. The reported size, with
 * thumbnail dimensions preferred over original ones, is scaled by setImageThumbSize into a bounded
 * display box. The pic value is then stored either as a direct URL or as an object key.
 */
package com.briretec.imuikit.convert;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.message.vo.ImageVO;
import com.briretec.imuikit.message.vo.MessageVO;
import com.briretec.imuikit.utils.DisplayUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

public class ImageMessageConverter implements MessageConverter {

    @Override
    public boolean convert(AHIMMessage originMessage, MessageVO messageVO) {
        ImageVO vo = new ImageVO();
        JSONObject jo = JSON.parseObject(originMessage.content);
        if (jo == null) {
            return false;
        }
        String pic = jo.getString("pic");
        if (TextUtils.isEmpty(pic)) {
            return false;
        }
        // getInteger returns null for a missing key, so these zeros survive only if a lookup
        // throws. The catch then keeps whatever was read before the failure.
        Integer width = 0;
        Integer height = 0;
        try {
            width = jo.getInteger("thumbWidth");
            height = jo.getInteger("thumbHeight");
            // fall back to the original size when no thumbnail size is given
            if (width == null || width == 0){
                width = jo.getInteger("width");
            }
            if (height == null || height == 0){
                height = jo.getInteger("height");
            }
        } catch (Exception e) {
            LogFacade.error("ImageMessageConverter", " convert size error");
        }
        
        vo.width = width == null ? 0 : width;
        // A null or zero height leaves vo.height as ImageVO initialises it.
        if (height != null && height != 0) {
            vo.height = height;
        }
        setImageThumbSize(vo);
        int platform = 0;
        if (jo.containsKey("platform")) {
            platform = jo.getInteger("platform");
        }
        vo.platform = platform;
        // Only platform 0 with a URL-like pic uses it directly for both the full and thumbnail
        // URL. Every other case keeps it as objectKey.
        if (platform == 0 && DisplayUtils.isUrl(pic)) {
            vo.url = pic;
            vo.thumbUrl = pic;
        } else {
            vo.objectKey = pic;
        }

        if (jo.containsKey("compressType")) {
            vo.compressType = jo.getInteger("compressType");
        }
        
        messageVO.content = vo;
        return true;
    }

    private void setImageThumbSize(ImageVO vo) {
        double width = vo.width;
        double height = vo.height;
        if (width <= 0) {
            return;
        }
        int minWH = DensityUtils.dpToPx(GlobalConfig.getApplication(), 66);
        int maxWH = DensityUtils.dpToPx(GlobalConfig.getApplication(), 144);
        // The longer side becomes maxWH and the other side scales proportionally, but never below
        // minWH. Where 144 dp is 288 px and 66 dp is 132 px, a 1000x200 image gives width 288 and
        // height 57, which is raised to 132.
        if (width > height) {
            vo.width = maxWH;
            vo.height = (int) ((height / width) * vo.width);
            if (vo.height < minWH) {
                vo.height = minWH;
            }
        } else {
            vo.height = maxWH;
            vo.width = (int) ((width / height) * vo.height);
            if (vo.width < minWH) {
                vo.width = minWH;
            }
        }
    }
}
