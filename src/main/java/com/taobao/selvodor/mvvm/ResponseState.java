/*
 * Pairs an integer status code, normally one of the six constants below, with the MtopResponse
 * behind it. This lets a caller tell success, empty data, request failure and network failure
 * apart, for both first loads and load-more.
 */
package com.taobao.selvodor.mvvm;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.MtopResponse;

public class ResponseState {
  /**
   * When set, each getter and setter forwards its call here instead of running its body; the
   * constructors do not.
   */
  public transient static IpChange $ipChange;
  //接口返回成功
  public static final int SUCCESS = 0 ;
  //数据为空
  public static final int DATA_EMPTY = 1 ;
  //接口返回失败
  public static final int DATA_ERROR = 2 ;
  //接口失败网络错误
  public static final int NET_ERROR = 3 ;
  //加载更多接口返回失败
  public static final int LOAD_MORE_DATA_ERROR = 4 ;
  //加载更多接口返回失败网络错误
  public static final int LOAD_MORE_NET_ERROR = 5 ;

  /**
   * Any int is stored as given, with no check against the constants above.
   */
  private int state;
  /**
   * Response不能为空，不然判断网络问题做不了
   */
  private MtopResponse error;

  /**
   * Leaves the response null, so getError returns null for states built this way.
   */
  public ResponseState(int state) {
    this.state = state;
  }

  public ResponseState(int state ,MtopResponse mtopResponse) {
    this.state = state;
    error = mtopResponse ;
  }

  public int getState() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("getState.()I", new Object[]{this})).intValue();
    }
    return state;
  }

  public MtopResponse getError() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (MtopResponse) ipChange.ipc$dispatch("getError.()Lmtopsdk/mtop/domain/MtopResponse;", new Object[]{this});
    }
    return error;
  }

  public void setState(int state) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setState.(I)V", new Object[]{this, new Integer(state)});
      return;
    }
    this.state = state;
  }

  public void setError(MtopResponse error) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setError.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, error});
      return;
    }
    this.error = error;
  }

}
