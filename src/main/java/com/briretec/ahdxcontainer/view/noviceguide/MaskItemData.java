/*
 * One guide step: userId picks the target item view and the shown flag, tips and btnText fill the
 * bubble, and radius is given in dp.
 */
package com.briretec.ahdxcontainer.view.noviceguide;

import com.alibaba.fastjson.JSONObject;

public class MaskItemData {

    public String userId;
    public String tips;
    public String btnText;
    public int radius = 5;
    public String exposeEvct;
    public String exposeSpm;
    public String clickEvct;
    public String clickSpm;
    public JSONObject extParams;
}
