/*
 * Mask guide configuration: the ordered steps in list, exposure and click tracking fields, and
 * whether a skip-all option is offered.
 */
package com.briretec.ahdxcontainer.view.noviceguide;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MaskInfo {

    public boolean showSkipAll;
    public String exposeEvct;
    public String exposeSpm;
    public String clickEvct;
    public String clickSpm;
    public JSONObject extParams;
    public List<MaskItemData> list;
}
