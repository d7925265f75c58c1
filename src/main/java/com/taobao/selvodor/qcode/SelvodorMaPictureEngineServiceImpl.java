/*
 * Decodes codes from a still Bitmap, narrowing the decoder to one-dimensional barcodes for the BAR
 * engine type or to QR codes for QRCODE, and keeping the inherited PICTURE_RECOG_TYPE for any
 * other type. A decoded result gets its code type filled in and is converted to a MaScanResult;
 * otherwise null is returned.
 */
package com.taobao.selvodor.qcode;

import android.graphics.Bitmap;

import com.alipay.ma.analyze.helper.MaResultTypeHelper;
import com.alipay.ma.decode.DecodeResult;
import com.alipay.ma.decode.DecodeType;
import com.alipay.ma.decode.MaDecode;
import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.mascanengine.MaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;
import com.alipay.mobile.mascanengine.impl.MaScanResultUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class SelvodorMaPictureEngineServiceImpl extends MaPictureEngineServiceImpl {
    public static transient IpChange $ipChange;

    @Override
    public MaScanResult process(Bitmap bitmap, BQCCameraParam.MaEngineType engineType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MaScanResult) change.ipc$dispatch("process.(Landroid/graphics/Bitmap;Lcom/alipay/mobile/bqcscanservice/BQCCameraParam$MaEngineType;)Lcom/alipay/mobile/mascanengine/MaScanResult;",
                    new Object[]{this, bitmap, engineType});
        }
        MaScanResult maScanResult = null;
        // A null or recycled bitmap skips decoding and yields null.
        if (bitmap != null && !bitmap.isRecycled()) {
            int pictureRecogType = PICTURE_RECOG_TYPE;
            // Engine types are compared by their type values.
            if (engineType.type == BQCCameraParam.MaEngineType.BAR.type) {
                pictureRecogType = DecodeType.ONECODE.getCodeType();
            } else if (engineType.type == BQCCameraParam.MaEngineType.QRCODE.type) {
                pictureRecogType = DecodeType.ALLQRCODE.getCodeType();
            }
            DecodeResult decodeResult = MaDecode.codeDecodePictureWithQr(bitmap, pictureRecogType);
            if (decodeResult != null) {
                // The type is derived from the decoded result itself and set on it before
                // conversion.
                decodeResult.resultMaType = MaResultTypeHelper.getMaType(decodeResult);
                maScanResult = MaScanResultUtils.fromMaResult(decodeResult);
            }
        }
        return maScanResult;
    }

}
