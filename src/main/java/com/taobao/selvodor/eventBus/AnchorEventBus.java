/*
 * Holds a mutable integer index behind a getter and a setter. Each accessor first checks the
 * static $ipChange hook. When the hook is set, the call goes to ipc$dispatch with the method
 * signature and arguments, and the field is neither read nor written.
 */
package com.taobao.selvodor.eventBus;

import com.android.alibaba.ip.runtime.IpChange;

public class AnchorEventBus {
    public static transient IpChange $ipChange;
   private int index;

    public AnchorEventBus(int index) {
        this.index = index;
    }

   public int getIndex() {
       IpChange ipChange = $ipChange;
       if (ipChange != null) {
           return ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
       }
       return index;
   }
   public void setIndex(int index) {
       IpChange ipChange = $ipChange;
       if (ipChange != null) {
           ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
       } else {
           this.index = index;
       }
   }
}
