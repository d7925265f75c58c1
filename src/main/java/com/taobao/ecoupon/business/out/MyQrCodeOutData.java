/*
 * Server payload for a QR code card, holding doctor and hospital details, a single QR image url, a
 * list of QrCodeItem entries and display flags.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MyQrCodeOutData implements Cloneable, IMTOPDataObject {
    
    public String cardTitle;//二维码正上方的大标题 需要有null判断
    public String doctorName;
    public String departName;
    public String doctorTitle;
    public String hospitalName;
    public String qrcodeImageUrl;//如果不为空，则优先显示qrcodeImageUrl的二维码，不显示其他的
    public String doctorPic;
    public int backgroundDrawableId = 0;//0代表不需要二维码下方的文案
    public String departId;
    public String reviewStatus;// R / 0(通过),  其他的状态不允许显示二维码，待处理，客户端显示title为“等待审核”，R/20审核未知，客户端显示unknownText,其他状态同0
    public List<QrCodeItem> qrcodeImageUrlList;

    public boolean showWechat;

    /**
     * Relies on Object.clone, so the copy is shallow: qrcodeImageUrlList and its QrCodeItem
     * entries stay shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Static nested, so entries can be created without an enclosing MyQrCodeOutData instance.
     */
    static public class QrCodeItem {
        public String title;
        public String originUrl;
        public String codeType;
        @Deprecated
        public String qrCodeUrl;
    }

    /**
     *   title   String “科室微信群”
     *   originUrl    String  生成二维码的原始内容，微信群为二维码图片的url；
     *   codeType    String 类型，6、8 为微信群二维码，10 为统一二维码
     */
}
