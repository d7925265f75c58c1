/*
 * Exposes an area picker to Weex JavaScript. pickArea stores the caller's callback, seeds the
 * shared mAddressInfo with the requested city code, and shows a selector fragment built once
 * around an AddressEditPresenter. The presenter reaches module state only through
 * mAddressEditView, whose editingAddress returns mAddressInfo and whose finishEdit replaces it.
 * When the user picks an area, the fragment's listener turns the District into a JSON result and
 * invokes the stored callback once. destroy detaches the presenter and listener from the fragment
 * and drops the module's references to fragment, callback and view adapter.
 */
package com.taobao.selvodor.module;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.address.AddressInitializer;
import com.taobao.selvodor.address.TMAreaSelectorFragment;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.bean.District;
import com.tmall.wireless.address.core.AddressEditPresenter;
import com.tmall.wireless.address.core.AddressEditView;

public class AreaPickerModule extends WXModule implements Destroyable {
   public static transient IpChange $ipChange;
   private AddressInfo mAddressInfo;
   private TMAreaSelectorFragment fragment = null;
   /**
    * Only the latest callback is kept. A second pickArea before a selection replaces the first
    * callback, which is then never invoked.
    */
   private JSCallback mCallback;
   /**
    * Adapter handed to the presenter. Outside the dispatch branch only editingAddress, finishEdit
    * and context do any work; the loading, toast, back and event hooks do nothing.
    */
   private AddressEditView mAddressEditView = new AddressEditView() {
      public transient IpChange $ipChange;

      public AddressInfo editingAddress() {
         IpChange ipChange = $ipChange;
         return ipChange instanceof IpChange ? (AddressInfo)ipChange.ipc$dispatch("editingAddress.()Lcom/tmall/wireless/address/bean/AddressInfo;", new Object[]{this}) : AreaPickerModule.this.mAddressInfo;
      }

      public void finishEdit(AddressInfo addressInfo) {
         IpChange ipChange = $ipChange;
         if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finishEdit.(Lcom/tmall/wireless/address/bean/AddressInfo;)V", new Object[]{this, addressInfo});
         } else {
            AreaPickerModule.this.mAddressInfo = addressInfo;
         }
      }

      public void loading(String msg) {
         IpChange ipChange = $ipChange;
         if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loading.(Ljava/lang/String;)V", new Object[]{this, msg});
         }
      }

      public void dismissLoading() {
         IpChange ipChange = $ipChange;
         if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dismissLoading.()V", new Object[]{this});
         }
      }

      public void toast(String msg) {
         IpChange ipChange = $ipChange;
         if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("toast.(Ljava/lang/String;)V", new Object[]{this, msg});
         }
      }

      public boolean alive() {
         IpChange ipChange = $ipChange;
         return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("alive.()Z", new Object[]{this})).booleanValue() : false;
      }

      public Context context() {
         IpChange ipChange = $ipChange;
         // Uses the context of the Weex instance this module belongs to.
         return ipChange instanceof IpChange ? (Context)ipChange.ipc$dispatch("context.()Landroid/content/Context;", new Object[]{this}) : AreaPickerModule.this.mWXSDKInstance.getContext();
      }

      public void onBackPressed() {
         IpChange ipChange = $ipChange;
         if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
         }
      }

      public void notifyEvent(int eventId, Object param1, Object param2) {
         IpChange ipChange = $ipChange;
         if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("notifyEvent.(ILjava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, new Integer(eventId), param1, param2});
         }
      }
   };

   public AreaPickerModule() {
      // Created up front so pickArea can set divisionCode without a null check.
      this.mAddressInfo = new AddressInfo();
   }

   @JSMethod
   public void pickArea(JSONObject params, JSCallback callback) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("pickArea.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/weex/bridge/JSCallback;)V", new Object[]{this, params, callback});
      } else {
         // Runs on every call, before the presenter or fragment is created.
         AddressInitializer.ensureInit();
         this.mCallback = callback;
         // A missing cityCode key yields null, so divisionCode becomes null.
         this.mAddressInfo.divisionCode = params.getString("cityCode");
         // The fragment and its listener are built once and reused. The listener reads mCallback
         // when a selection happens, so it reaches whichever callback the most recent pickArea
         // stored.
         if (this.fragment == null) {
            AddressEditPresenter addressEditPresenter = new AddressEditPresenter(this.mAddressEditView, true);
            this.fragment = TMAreaSelectorFragment.newInstance(addressEditPresenter);
            this.fragment.setOnAreaSelectListener(new TMAreaSelectorFragment.OnAreaSelectListener() {
               public transient IpChange $ipChange;

               public void onAreaSelect(District district) {
                  IpChange ipChange = $ipChange;
                  if (ipChange instanceof IpChange) {
                     ipChange.ipc$dispatch("onAreaSelect.(Lcom/tmall/wireless/address/bean/District;)V", new Object[]{this, district});
                  } else {
                     // Only the levels present are added. For example, a district with a city and
                     // a province but no area yields cityCode, cityName, provinceCode,
                     // provinceName and ret success.
                     JSONObject result = new JSONObject();

                     try {
                        if (district.city() != null) {
                           result.put("cityCode", district.city().divisionCode);
                           result.put("cityName", district.city().divisionName);
                        }

                        if (district.area() != null) {
                           result.put("areaCode", district.area().divisionCode);
                           result.put("areaName", district.area().divisionName);
                        }

                        if (district.province() != null) {
                           result.put("provinceCode", district.province().divisionCode);
                           result.put("provinceName", district.province().divisionName);
                        }

                        result.put("ret", "success");
                     } catch (Exception e) {
                        e.printStackTrace();
                        result.put("ret", "failure");
                     }

                     // Clearing after invoke makes each pickArea answer at most once; later
                     // selections without a new pickArea send nothing.
                     if (AreaPickerModule.this.mCallback != null) {
                        AreaPickerModule.this.mCallback.invoke(result);
                        AreaPickerModule.this.mCallback = null;
                     }

                  }
               }
            });
         }

         // The Weex instance context must be a DdtBaseActivity, since this cast supplies the
         // support FragmentManager used to show the picker.
         DdtBaseActivity activity = (DdtBaseActivity)this.mWXSDKInstance.getContext();
         this.fragment.show(activity.getSupportFragmentManager(), null);
      }
   }

   public void destroy() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
      } else {
         this.mAddressEditView = null;
         // the fragment only exists once pickArea has been called
         if (this.fragment != null) {
            // Clearing the presenter and listener leaves the fragment with no links back to this
            // module's view adapter or callback.
            this.fragment.setPresenter(null);
            this.fragment.setOnAreaSelectListener((TMAreaSelectorFragment.OnAreaSelectListener)null);
         }
         this.fragment = null;
         this.mCallback = null;
      }
   }
}
