/*
 * Wraps an OCR result as a success flag and an OcrModelVO model, read and written through getters
 * and setters.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.vo.OcrModelVO;

public class OcrResultOutData {
    //识别结果，true为识别成功，false为识别失败
    private boolean isSuccess;
    //OCR模型
    private OcrModelVO model;

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Paired with isSuccess so that, under JavaBeans naming, the property is called success.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public OcrModelVO getModel() {
        return model;
    }

    public void setModel(OcrModelVO model) {
        this.model = model;
    }
}
