/*
 * Two UI keys, market_link and input_box, marked @Keep against code shrinking.
 */
package com.briretec.client.livebase.event;

import androidx.annotation.Keep;

@Keep
public enum UiChangeEnum {

  market_link,
  input_box

}
