/*
 * Gives Weex JavaScript date and time pickers on top of WXPickersModule. pickDate and pickTime
 * each delegate to a private method that reads string options through getOption, opens
 * DatePickerImpl on the instance context and answers through the JS callback. A non-null pick
 * produces result "success" with the pick as data. A null pick is reported as result "cancel" with
 * null data.
 */
package com.taobao.selvodor.module;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.impl.DatePickerImpl;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.pickers.WXPickersModule;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

public class WXDatePickerModule extends WXPickersModule {
   public static transient IpChange $ipChange;

   @JSMethod
   public void pickDate(Map<String, Object> options, JSCallback callback) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("pickDate.(Ljava/util/Map;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, options, callback});
      } else {
         this.performPickDate(options, callback);
      }
   }

   @JSMethod
   public void pickTime(Map<String, Object> options, JSCallback callback) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("pickTime.(Ljava/util/Map;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, options, callback});
      } else {
         this.performPickTime(options, callback);
      }
   }

   private void performPickDate(Map<String, Object> options, final JSCallback callback) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("performPickDate.(Ljava/util/Map;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, options, callback});
      } else {
         // Absent or null options become the empty string; a present non-string value makes this
         // cast throw a ClassCastException.
         String value = (String)this.getOption(options, "value", "");
         String max = (String)this.getOption(options, "max", "");
         String min = (String)this.getOption(options, "min", "");
         // The anonymous listener captures callback, which is why the parameter is final.
         DatePickerImpl.pickDate(this.mWXSDKInstance.getContext(), value, max, min, new DatePickerImpl.OnPickListener() {
            public transient IpChange $ipChange;

            public void onPick(String selectedDate) {
               IpChange ipChange = $ipChange;
               if (ipChange instanceof IpChange) {
                  ipChange.ipc$dispatch("onPick.(Ljava/lang/String;)V", new Object[]{this, selectedDate});
               } else if (selectedDate != null) {
                  // A capacity of 2 matches the two entries put.
                  HashMap<String, Object> res = new HashMap(2);
                  res.put("result", "success");
                  res.put("data", selectedDate);
                  callback.invoke(res);
               } else {
                  HashMap<String, Object> res = new HashMap(2);
                  res.put("result", "cancel");
                  // The data key is kept with a null value so the map has the same keys as in the
                  // success case.
                  res.put("data", null);
                  callback.invoke(res);
               }
            }
         });
      }
   }

   private void performPickTime(Map<String, Object> options, final JSCallback callback) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("performPickTime.(Ljava/util/Map;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, options, callback});
      } else {
         // Time picking takes only the value option; max and min are not read here.
         String value = (String)this.getOption(options, "value", "");
         DatePickerImpl.pickTime(this.mWXSDKInstance.getContext(), value, new DatePickerImpl.OnPickListener() {
            public transient IpChange $ipChange;

            public void onPick(String selectedTime) {
               IpChange ipChange = $ipChange;
               if (ipChange instanceof IpChange) {
                  ipChange.ipc$dispatch("onPick.(Ljava/lang/String;)V", new Object[]{this, selectedTime});
               } else if (selectedTime != null) {
                  HashMap<String, Object> res = new HashMap(2);
                  res.put("result", "success");
                  res.put("data", selectedTime);
                  callback.invoke(res);
               } else {
                  HashMap<String, Object> res = new HashMap(2);
                  res.put("result", "cancel");
                  res.put("data", null);
                  callback.invoke(res);
               }
            }
         });
      }
   }

   /**
    * Returns the mapped value unless the key is absent or maps to null, in which case defValue is
    * returned; for example, a max mapped to null with default "" gives "". The cast to T is
    * unchecked, so a wrong type only fails at the caller's cast. The options map itself must be
    * non-null.
    */
   private <T> T getOption(Map<String, Object> options, String key, T defValue) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         return (T) ipChange.ipc$dispatch("getOption.(Ljava/util/Map;Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, options, key, defValue});
      } else {
         T val = (T)options.get(key);
         return val != null?val:defValue;
      }
   }
}
