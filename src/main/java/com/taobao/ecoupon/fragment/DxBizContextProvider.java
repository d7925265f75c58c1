/*
 * Gives the DinamicX container a business context that holds the doctor and hospital ids captured
 * when the home view was attached.
 */
package com.taobao.ecoupon.fragment;

import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.AHDXContainerEngine;

class DxBizContextProvider implements AHDXContainerEngine.BizContextProvider {
  final HomeFragmentDxHelper owner;
  final String doctorId;
  final String hospitalId;

  DxBizContextProvider(HomeFragmentDxHelper owner, String doctorId, String hospitalId) {
    this.owner = owner;
    this.doctorId = doctorId;
    this.hospitalId = hospitalId;
  }
  /**
   * Both arguments are ignored, and a new object is built on each call. The ids are the ones read
   * from DoctorPrefs at attach time and do not change afterwards.
   */
  @Override
  public JSONObject getBizContext(String s, JSONObject jsonObject) {
    JSONObject bizContext = new JSONObject();
    bizContext.put("doctorId", doctorId);
    bizContext.put("hospitalId", hospitalId);
    return bizContext;
  }
}
