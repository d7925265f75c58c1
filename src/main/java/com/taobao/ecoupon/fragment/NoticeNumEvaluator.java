/*
 * Value provider registered as getDoctorNoticeNum. It returns the count string that refreshData
 * cached most recently.
 */
package com.taobao.ecoupon.fragment;

import androidx.annotation.Nullable;

import com.briretec.dinamicX.api.ValueProvider;

class NoticeNumEvaluator implements ValueProvider {
  final HomeFragmentDxHelper owner;

  NoticeNumEvaluator(HomeFragmentDxHelper owner) {
    this.owner = owner;
  }
  @Override
  public Object getValue(@Nullable Object[] objects) {
    // When no refresh has set the count yet, this returns null rather than the "0" fallback.
    try {
      return owner.noticeNum;
    } catch (Exception ex) {

    }
    return "0";
  }
}
