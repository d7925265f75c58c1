/*
 * Preview picture, description, percentage, and the list of EnterPathVO steps.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

public class EnterModeDTO {

    public String previewPicUrl;
    public String enterDesc;
    public int enterPercent;
    public List<EnterPathVO> enterPathVOList;

}
