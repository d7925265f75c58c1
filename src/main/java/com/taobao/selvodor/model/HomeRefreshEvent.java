/*
 * Carries a single refresh flag, fixed by the constructor and changeable later through
 * setIsRefresh. Both accessors forward to ipc$dispatch when the static $ipChange is set; otherwise
 * they read or write the field.
 */
package com.taobao.selvodor.model;

import com.android.alibaba.ip.runtime.IpChange;

public class HomeRefreshEvent {
   public static transient IpChange $ipChange;
   private boolean isRefresh = false;

   public HomeRefreshEvent(boolean isRefresh) {
      this.isRefresh = isRefresh;
   }

   public boolean isRefresh() {
      IpChange ipChange = $ipChange;
      return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isRefresh.()Z", new Object[]{this})).booleanValue() : this.isRefresh;
   }

   public void setIsRefresh(boolean isRefresh) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("setIsRefresh.(Z)V", new Object[]{this, new Boolean(isRefresh)});
      } else {
         this.isRefresh = isRefresh;
      }
   }
}
