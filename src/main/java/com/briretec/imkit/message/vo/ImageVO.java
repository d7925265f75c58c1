/*
 * View model for an image message that holds remote and local locations, upload progress and pixel
 * size. It names ImageProvider as its renderer unless $ipChange is set, in which case the dispatch
 * result is returned.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.ImageProvider;
import com.briretec.client.uitils.DensityUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.provider.IViewProvider;

public class ImageVO extends BaseMessageContentVO {
    public static transient IpChange $ipChange;
    public String bucket;
    /**
     * Both constructors set this to 120 dp converted to pixels, but only the no-argument
     * constructor copies it into width and height.
     */
    private int defaultSize;
    public int height;
    public String localPath;
    public String objectKey;
    public String thumbUrl;
    public String type;
    public int uploadProgress;
    public int uploadStatus;
    public String url;
    public int width;

    /**
     * Without a size, width and height both start at 120 dp converted by DensityUtils.dip2px.
     */
    public ImageVO() {
        this.defaultSize = DensityUtils.dip2px(GlobalConfig.getApplication(), 120.0f);
        this.height = this.defaultSize;
        this.width = this.defaultSize;
    }

    /**
     * Keeps the given width and height exactly as passed, with no check for zero or negative
     * values. It still calls GlobalConfig.getApplication() to compute defaultSize.
     */
    public ImageVO(int width, int height) {
        this.defaultSize = DensityUtils.dip2px(GlobalConfig.getApplication(), 120.0f);
        this.height = height;
        this.width = width;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this}) : ImageProvider.class;
    }
}
