/*
 * Message content for an image. It holds the display size, the remote, thumbnail and big urls, the
 * bucket and object key, the local path, upload state, platform, file type and compression type.
 * It renders through ImageProvider.
 */
package com.briretec.imuikit.message.vo;

import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.provider.ImageProvider;
import com.taobao.selvodor.GlobalConfig;

public class ImageVO extends BaseMessageContentVO {
    public int height;
    public int width;
    /**
     * 120 dp converted to pixels with the application context. Field initialisers run before the
     * constructor body, so the no-argument constructor can already use this value for both width
     * and height.
     */
    private int defaultSize = DensityUtils.dp2px(GlobalConfig.getApplication(), 120.0F);

    public ImageVO() {
        this.height = defaultSize;
        this.width = defaultSize;
    }

    public ImageVO(int width, int height) {
        this.height = height;
        this.width = width;
    }

    public String url;
    public String localPath;

    public String thumbUrl;
    public String bigUrl;

    public String bucket;
    public String objectKey;

    public int uploadProgress;
    public int uploadStatus;  //0、上传中 1、上传成功 2、上传失败

    public int platform;  //外发图片渠道，1：微信， 2：淘宝
    public String type;    //gif、png、jpg 注意小写字母

    public int compressType;

    @Override
    public Class<? extends ItemViewProvider> getViewProviderClass() {
        return ImageProvider.class;
    }
}
