/*
 * Event naming a changed UI setting, with string parameters and an untyped value.
 */
package com.briretec.client.livebase.event;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * 页面ui配置变动
 */
@Keep
public class AHLiveUiChangeEvent {

  public String name;

  public HashMap<String,String> params;
  public Object value;

}
