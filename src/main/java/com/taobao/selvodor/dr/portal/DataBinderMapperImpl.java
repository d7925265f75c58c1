/*
 * Maps this module's data-binding layouts to their binding classes. INTERNAL_LAYOUT_ID_LOOKUP
 * turns each layout resource id from PortalResources.Layout2 into a small local number.
 * getDataBinder switches on that number, checks the root view's tag string and builds the matching
 * binding. getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString
 * turns binding-variable ids into names. collectDependencies returns the mappers of other modules,
 * so their layouts can be looked up as well.
 */
package com.taobao.selvodor.dr.portal;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taobao.selvodor.dr.portal.databinding.SelvodorActAuthenticationBindingImpl;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActInitPersenalInfoBindingImpl;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActMyQrCodeBindingImpl;
import com.taobao.selvodor.dr.portal.databinding.SelvodorActRealNameInfoBindingImpl;
import com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalActivityAuthenticationStatusBindingImpl;
import com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalActivitySpreadCodeBindingImpl;
import com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalMyQrCodeDialogBindingImpl;
import com.taobao.selvodor.dr.portal.databinding.SelvodorFrgMyQrCodeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * is left to mean "not a layout of this module".
   */
  private static final int LAYOUT_ALIJKACTAUTHENTICATION = 1;

  private static final int LAYOUT_ALIJKACTINITPERSENALINFO = 2;

  private static final int LAYOUT_ALIJKACTMYQRCODE = 3;

  private static final int LAYOUT_ALIJKACTREALNAMEINFO = 4;

  private static final int LAYOUT_ALIJKDRPORTALACTIVITYAUTHENTICATIONSTATUS = 5;

  private static final int LAYOUT_ALIJKDRPORTALACTIVITYSPREADCODE = 6;

  private static final int LAYOUT_ALIJKDRPORTALMYQRCODEDIALOG = 7;

  private static final int LAYOUT_ALIJKFRGMYQRCODE = 8;

  /**
   * Holds the resource-id-to-local-number table, filled once when the class loads; the capacity of
   * 8 matches the eight entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // A new layout needs an entry here, a constant above, a case in getDataBinder and a tag in
    // InnerLayoutIdLookup; without them it falls through to a null result.
    INTERNAL_LAYOUT_ID_LOOKUP.put(PortalResources.Layout2.selvodor_act_authentication, LAYOUT_ALIJKACTAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(PortalResources.Layout2.selvodor_act_init_persenal_info, LAYOUT_ALIJKACTINITPERSENALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(PortalResources.Layout2.selvodor_act_my_qr_code, LAYOUT_ALIJKACTMYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(PortalResources.Layout2.selvodor_act_real_name_info, LAYOUT_ALIJKACTREALNAMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(PortalResources.Layout2.selvodor_dr_portal_activity_authentication_status, LAYOUT_ALIJKDRPORTALACTIVITYAUTHENTICATIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(PortalResources.Layout2.selvodor_dr_portal_activity_spread_code, LAYOUT_ALIJKDRPORTALACTIVITYSPREADCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(PortalResources.Layout2.selvodor_dr_portal_my_qr_code_dialog, LAYOUT_ALIJKDRPORTALMYQRCODEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(PortalResources.Layout2.selvodor_frg_my_qr_code, LAYOUT_ALIJKFRGMYQRCODE);
  }

  /**
   * Builds the binding for a single-root layout, or returns null when layoutId is not one of this
   * module's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, a layout id absent from the table gives 0, skips the whole block and reaches
    // return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout needs a tag on its root view, and a missing tag is reported as a
      // RuntimeException instead of a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<name>_0" for its own layout. Any other tag, such
      // as one from a different layout inflated under this id, throws IllegalArgumentException
      // naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ALIJKACTAUTHENTICATION: {
          if ("layout/selvodor_act_authentication_0".equals(tag)) {
            return new SelvodorActAuthenticationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_act_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_ALIJKACTINITPERSENALINFO: {
          if ("layout/selvodor_act_init_persenal_info_0".equals(tag)) {
            return new SelvodorActInitPersenalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_act_init_persenal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ALIJKACTMYQRCODE: {
          if ("layout/selvodor_act_my_qr_code_0".equals(tag)) {
            return new SelvodorActMyQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_act_my_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ALIJKACTREALNAMEINFO: {
          if ("layout/selvodor_act_real_name_info_0".equals(tag)) {
            return new SelvodorActRealNameInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_act_real_name_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ALIJKDRPORTALACTIVITYAUTHENTICATIONSTATUS: {
          if ("layout/selvodor_dr_portal_activity_authentication_status_0".equals(tag)) {
            return new SelvodorDrPortalActivityAuthenticationStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_dr_portal_activity_authentication_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ALIJKDRPORTALACTIVITYSPREADCODE: {
          if ("layout/selvodor_dr_portal_activity_spread_code_0".equals(tag)) {
            return new SelvodorDrPortalActivitySpreadCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_dr_portal_activity_spread_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ALIJKDRPORTALMYQRCODEDIALOG: {
          if ("layout/selvodor_dr_portal_my_qr_code_dialog_0".equals(tag)) {
            return new SelvodorDrPortalMyQrCodeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_dr_portal_my_qr_code_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ALIJKFRGMYQRCODE: {
          if ("layout/selvodor_frg_my_qr_code_0".equals(tag)) {
            return new SelvodorFrgMyQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_frg_my_qr_code is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, since every case either returns or
    // throws.
    return null;
  }

  /**
   * This is the multi-root variant. It returns null for a null or empty array, and for a known
   * layout it only checks that the first view has a tag. It then returns null, since no case here
   * builds a binding from several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout resource id, where null or unknown tags
   * give 0. For example, "layout/selvodor_act_my_qr_code_0" yields
   * PortalResources.Layout2.selvodor_act_my_qr_code.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a binding-variable id in InnerBrLookup; an id with no entry gives null,
   * which SparseArray.get returns for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding the base-adapter, common and consult mappers in that
   * order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.taobao.alijk.common.DataBinderMapperImpl());
    result.add(new com.taobao.selvodor.dr.consult.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable names by id: 0 maps to "_all", and 1 to 16 map to the variable names used by
   * this module's layouts.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "amount");
      sKeys.put(2, "data");
      sKeys.put(3, "activity");
      sKeys.put(4, "tax");
      sKeys.put(5, "title");
      sKeys.put(6, "alreadyIncome");
      sKeys.put(7, "categoryName");
      sKeys.put(8, "resImgId");
      sKeys.put(9, "fragment");
      sKeys.put(10, "selectMonth");
      sKeys.put(11, "isShowPrice");
      sKeys.put(12, "provider");
      sKeys.put(13, "state");
      sKeys.put(14, "spreadCode");
      sKeys.put(15, "accountNo");
      sKeys.put(16, "isFirstAuthentication");
    }
  }

  /**
   * Tag-to-resource-id table used by getLayoutId. Its keys are the same tag strings that
   * getDataBinder compares against, so both must change together when a layout is added or
   * renamed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/selvodor_act_authentication_0", PortalResources.Layout2.selvodor_act_authentication);
      sKeys.put("layout/selvodor_act_init_persenal_info_0", PortalResources.Layout2.selvodor_act_init_persenal_info);
      sKeys.put("layout/selvodor_act_my_qr_code_0", PortalResources.Layout2.selvodor_act_my_qr_code);
      sKeys.put("layout/selvodor_act_real_name_info_0", PortalResources.Layout2.selvodor_act_real_name_info);
      sKeys.put("layout/selvodor_dr_portal_activity_authentication_status_0", PortalResources.Layout2.selvodor_dr_portal_activity_authentication_status);
      sKeys.put("layout/selvodor_dr_portal_activity_spread_code_0", PortalResources.Layout2.selvodor_dr_portal_activity_spread_code);
      sKeys.put("layout/selvodor_dr_portal_my_qr_code_dialog_0", PortalResources.Layout2.selvodor_dr_portal_my_qr_code_dialog);
      sKeys.put("layout/selvodor_frg_my_qr_code_0", PortalResources.Layout2.selvodor_frg_my_qr_code);
    }
  }
}
