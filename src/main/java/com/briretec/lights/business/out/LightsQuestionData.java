/*
 * Adds one boolean flag to the message fields inherited from DCIMMsgOutData.
 */
package com.briretec.lights.business.out;

import com.briretec.im.dc.business.out.DCIMMsgOutData;

public class LightsQuestionData extends DCIMMsgOutData {

    // 是否在这个群里
    public boolean inGroup;
}
