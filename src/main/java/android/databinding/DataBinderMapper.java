/*
 * Maps Android data binding layout ids, root view tags and binding-variable ids to generated
 * binding objects, layout ids and variable names. getDataBinder turns a layout id and its inflated
 * view into a binding by calling that binding class's static bind. getLayoutId turns a tag such as
 * "layout/name_0" back into a layout id. convertBrIdToString turns a numeric variable id into a
 * name from the InnerBrLookup table. Every public method first reads the shared static $ipChange;
 * when it is set, the method passes its arguments to ipc$dispatch and returns that result instead
 * of running its own lookup.
 */
package android.databinding;

import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Holds no instance state, so all instances behave alike; only the static $ipChange changes what
 * the methods return.
 */
public class DataBinderMapper {
    /**
     * Null means each method runs its local lookup; non-null means each call is forwarded to it.
     * Each method copies it into a local once, so the null check and the dispatch call see the
     * same object even if the field is reassigned between them.
     */
    public static transient IpChange $ipChange;
    public static final int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
  }

    
  /**
   * Returns the binding for a single-root layout: layoutId selects one generated binding class,
   * whose static bind(view, bindingComponent) builds the binding over the already inflated view. A
   * layout id with no case falls out of the switch and the method returns null, so callers must
   * treat null as an unknown layout. For example, R.layout.selvodor_act_my_qr_code yields
   * SelvodorActMyQrCodeBinding.bind(view, bindingComponent).
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
  {
        IpChange ipChange = $ipChange;
        // With no $ipChange the local switch handles the call; otherwise the else branch forwards
        // it.
        if (ipChange == null) {
            // Case labels must be constant expressions, so this switch compiles only while each
            // R.layout field used here is a compile-time constant, and two labels with equal
            // values would be rejected by the compiler.
            switch (layoutId) {
                // Bindings come from the dr.portal and dr.consult databinding packages; the layout
                // id alone decides which class, and so which package, is used. Adding a layout
                // means adding its case here.
                case R.layout.selvodor_act_authentication:
                    return com.taobao.selvodor.dr.portal.databinding.SelvodorActAuthenticationBinding.bind(view, bindingComponent);
                case R.layout.selvodor_act_family_doctor_income:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorActFamilyDoctorIncomeBinding.bind(view, bindingComponent);
                case R.layout.selvodor_act_family_doctor_income_detail:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorActFamilyDoctorIncomeDetailBinding.bind(view, bindingComponent);
                case R.layout.selvodor_act_init_persenal_info:
                    return com.taobao.selvodor.dr.portal.databinding.SelvodorActInitPersenalInfoBinding.bind(view, bindingComponent);
                case R.layout.selvodor_act_my_qr_code:
                    return com.taobao.selvodor.dr.portal.databinding.SelvodorActMyQrCodeBinding.bind(view, bindingComponent);
                case R.layout.selvodor_act_pay_and_phone_income:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorActPayAndPhoneIncomeBinding.bind(view, bindingComponent);
                case R.layout.selvodor_act_real_name_info:
                    return com.taobao.selvodor.dr.portal.databinding.SelvodorActRealNameInfoBinding.bind(view, bindingComponent);
                case R.layout.selvodor_consult_income_list_item:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorConsultIncomeListItemBinding.bind(view, bindingComponent);
                case R.layout.selvodor_consult_prescription_list_item:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorConsultPrescriptionListItemBinding.bind(view, bindingComponent);
                case R.layout.selvodor_consult_prescription_list_new_item:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorConsultPrescriptionListNewItemBinding.bind(view, bindingComponent);
                case R.layout.selvodor_diagnosis_commonly_used_list_item:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisCommonlyUsedListItemBinding.bind(view, bindingComponent);
                case R.layout.selvodor_diagnosis_search_list_item:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchListItemBinding.bind(view, bindingComponent);
                case R.layout.selvodor_diagnosis_search_suggest_list_item:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchSuggestListItemBinding.bind(view, bindingComponent);
                case R.layout.selvodor_dr_consult_add_diagnosis_main_layout:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultAddDiagnosisMainLayoutBinding.bind(view, bindingComponent);
                case R.layout.selvodor_dr_consult_income_except_footer:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultIncomeExceptFooterBinding.bind(view, bindingComponent);
                case R.layout.selvodor_dr_consult_income_total_header:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultIncomeTotalHeaderBinding.bind(view, bindingComponent);
                case R.layout.selvodor_dr_consult_phone_list_fragment_layout:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultPhoneListFragmentLayoutBinding.bind(view, bindingComponent);
                case R.layout.selvodor_dr_consult_phone_list_item:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultPhoneListItemBinding.bind(view, bindingComponent);
                case R.layout.selvodor_dr_portal_activity_authentication_status:
                    return com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalActivityAuthenticationStatusBinding.bind(view, bindingComponent);
                case R.layout.selvodor_dr_portal_activity_spread_code:
                    return com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalActivitySpreadCodeBinding.bind(view, bindingComponent);
                case R.layout.selvodor_dr_portal_my_qr_code_dialog:
                    return com.taobao.selvodor.dr.portal.databinding.SelvodorDrPortalMyQrCodeDialogBinding.bind(view, bindingComponent);
                case R.layout.selvodor_family_doctor_income_list_item:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorFamilyDoctorIncomeListItemBinding.bind(view, bindingComponent);
                case R.layout.selvodor_frg_consult_income:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorFrgConsultIncomeBinding.bind(view, bindingComponent);
                case R.layout.selvodor_frg_consult_prescription:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorFrgConsultPrescriptionBinding.bind(view, bindingComponent);
                case R.layout.selvodor_frg_diagnosis_commonly_used:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorFrgDiagnosisCommonlyUsedBinding.bind(view, bindingComponent);
                case R.layout.selvodor_frg_diagnosis_search:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorFrgDiagnosisSearchBinding.bind(view, bindingComponent);
                case R.layout.selvodor_frg_diagnosis_search_suggest:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorFrgDiagnosisSearchSuggestBinding.bind(view, bindingComponent);
                case R.layout.selvodor_frg_my_qr_code:
                    return com.taobao.selvodor.dr.portal.databinding.SelvodorFrgMyQrCodeBinding.bind(view, bindingComponent);
                case R.layout.selvodor_frg_prescribe_medicine_commonly_used:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorFrgPrescribeMedicineCommonlyUsedBinding.bind(view, bindingComponent);
                case R.layout.selvodor_frg_prescribe_medicine_history_fragment:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorFrgPrescribeMedicineHistoryFragmentBinding.bind(view, bindingComponent);
                case R.layout.selvodor_medicine_shortage_register_success_list_item:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorMedicineShortageRegisterSuccessListItemBinding.bind(view, bindingComponent);
                case R.layout.selvodor_prescribe_medicine_commonly_used_list_item:
                    return com.taobao.selvodor.dr.consult.databinding.SelvodorPrescribeMedicineCommonlyUsedListItemBinding.bind(view, bindingComponent);
            }
        } else {
            // The descriptor string names this overload with its parameter and return types, and
            // the arguments are packed with this first and the int boxed as an Integer. The result
            // is cast to ViewDataBinding, so a dispatch that returns another type throws
            // ClassCastException here.
            return (ViewDataBinding)ipChange.ipc$dispatch("getDataBinder.(Landroid/databinding/DataBindingComponent;Landroid/view/View;I)Landroid/databinding/ViewDataBinding;", new Object[]{this, bindingComponent, view, new Integer(layoutId)});
        }
        // Reached only when $ipChange is null and no case matched.
        return null;
  }

    
  /**
   * Overload for layouts whose binding spans several root views. With $ipChange null it matches no
   * layout and returns null for any views and layoutId, so a non-null result can only come from
   * ipc$dispatch.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId)
  {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ViewDataBinding)ipChange.ipc$dispatch("getDataBinder.(Landroid/databinding/DataBindingComponent;[Landroid/view/View;I)Landroid/databinding/ViewDataBinding;", new Object[]{this, bindingComponent, views, new Integer(layoutId)});
        }
        
    return null;
  }

  /**
   * Resolves a root view tag to its layout id by switching on tag.hashCode() and then confirming
   * with equals, because different strings can share a hash. The result is 0 in three cases: a
   * null tag, a hash with no case, and a hash that matches a case whose string differs. Callers
   * must therefore read 0 as not found. Example: for "layout/selvodor_frg_my_qr_code_0", when its
   * hash matches that case's label, the equals test passes and the result is
   * R.layout.selvodor_frg_my_qr_code.
   */
  public int getLayoutId(String tag) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
          // The dispatch result is cast to Number and unboxed. A null result throws
          // NullPointerException, and a non-numeric one throws ClassCastException.
          return ((Number)ipChange.ipc$dispatch("getLayoutId.(Ljava/lang/String;)I", new Object[]{this, tag})).intValue();
      }
      int result = 0;
      // Checked before hashCode is called, since calling it on null would throw.
      if(tag == null) {
      return result;
    }
    // Computed once and used only to pick a case; String.hashCode can be negative, which is why
    // several labels are negative.
    final int code = tag.hashCode();
    switch(code) {
      case -1905221604: {
        // Each case rechecks the full string, and the trailing "_0" is part of it.
        // "layout/selvodor_prescribe_medicine_commonly_used_list_item" without the suffix fails
        // this test or misses every case, giving 0 either way.
        if(tag.equals("layout/selvodor_prescribe_medicine_commonly_used_list_item_0")) {
                    result = R.layout.selvodor_prescribe_medicine_commonly_used_list_item;
        }
        break;
      }
      case -1420637319: {
        if(tag.equals("layout/selvodor_dr_consult_phone_list_fragment_layout_0")) {
                    result = R.layout.selvodor_dr_consult_phone_list_fragment_layout;
        }
        break;
      }
      case -1269843759: {
        if(tag.equals("layout/selvodor_act_family_doctor_income_0")) {
                    result = R.layout.selvodor_act_family_doctor_income;
        }
        break;
      }
      case -1266759434: {
        if(tag.equals("layout/selvodor_frg_prescribe_medicine_history_fragment_0")) {
                    result = R.layout.selvodor_frg_prescribe_medicine_history_fragment;
        }
        break;
      }
      case -1251342250: {
        if(tag.equals("layout/selvodor_dr_consult_add_diagnosis_main_layout_0")) {
                    result = R.layout.selvodor_dr_consult_add_diagnosis_main_layout;
        }
        break;
      }
      case -1179035797: {
        if(tag.equals("layout/selvodor_frg_prescribe_medicine_commonly_used_0")) {
                    result = R.layout.selvodor_frg_prescribe_medicine_commonly_used;
        }
        break;
      }
      case -1126463653: {
        if(tag.equals("layout/selvodor_act_my_qr_code_0")) {
                    result = R.layout.selvodor_act_my_qr_code;
        }
        break;
      }
      case -1019505417: {
        if(tag.equals("layout/selvodor_act_init_persenal_info_0")) {
                    result = R.layout.selvodor_act_init_persenal_info;
        }
        break;
      }
      case -758474530: {
        if(tag.equals("layout/selvodor_frg_diagnosis_commonly_used_0")) {
                    result = R.layout.selvodor_frg_diagnosis_commonly_used;
        }
        break;
      }
      case -631329015: {
        if(tag.equals("layout/selvodor_medicine_shortage_register_success_list_item_0")) {
                    result = R.layout.selvodor_medicine_shortage_register_success_list_item;
        }
        break;
      }
      case -418495335: {
        if(tag.equals("layout/selvodor_family_doctor_income_list_item_0")) {
                    result = R.layout.selvodor_family_doctor_income_list_item;
        }
        break;
      }
      case -322208612: {
        if(tag.equals("layout/selvodor_act_pay_and_phone_income_0")) {
                    result = R.layout.selvodor_act_pay_and_phone_income;
        }
        break;
      }
      case -263399054: {
        if(tag.equals("layout/selvodor_frg_my_qr_code_0")) {
                    result = R.layout.selvodor_frg_my_qr_code;
        }
        break;
      }
      case -187066085: {
        if(tag.equals("layout/selvodor_dr_consult_income_except_footer_0")) {
                    result = R.layout.selvodor_dr_consult_income_except_footer;
        }
        break;
      }
      case -168627623: {
        if(tag.equals("layout/selvodor_dr_portal_my_qr_code_dialog_0")) {
                    result = R.layout.selvodor_dr_portal_my_qr_code_dialog;
        }
        break;
      }
      case -52681791: {
        if(tag.equals("layout/selvodor_dr_portal_activity_authentication_status_0")) {
                    result = R.layout.selvodor_dr_portal_activity_authentication_status;
        }
        break;
      }
      case -46447787: {
        if(tag.equals("layout/selvodor_dr_consult_phone_list_item_0")) {
                    result = R.layout.selvodor_dr_consult_phone_list_item;
        }
        break;
      }
      case 267637761: {
        if(tag.equals("layout/selvodor_act_family_doctor_income_detail_0")) {
                    result = R.layout.selvodor_act_family_doctor_income_detail;
        }
        break;
      }
      case 419208865: {
        if(tag.equals("layout/selvodor_diagnosis_search_list_item_0")) {
                    result = R.layout.selvodor_diagnosis_search_list_item;
        }
        break;
      }
      case 501566180: {
        if(tag.equals("layout/selvodor_act_real_name_info_0")) {
                    result = R.layout.selvodor_act_real_name_info;
        }
        break;
      }
      case 627414561: {
        if(tag.equals("layout/selvodor_dr_portal_activity_spread_code_0")) {
                    result = R.layout.selvodor_dr_portal_activity_spread_code;
        }
        break;
      }
      case 788051064: {
        if(tag.equals("layout/selvodor_consult_prescription_list_item_0")) {
                    result = R.layout.selvodor_consult_prescription_list_item;
        }
        break;
      }
      case 847685526: {
        if(tag.equals("layout/selvodor_frg_consult_income_0")) {
                    result = R.layout.selvodor_frg_consult_income;
        }
        break;
      }
      case 1082819783: {
        if(tag.equals("layout/selvodor_frg_consult_prescription_0")) {
                    result = R.layout.selvodor_frg_consult_prescription;
        }
        break;
      }
      case 1148843399: {
        if(tag.equals("layout/selvodor_consult_income_list_item_0")) {
                    result = R.layout.selvodor_consult_income_list_item;
        }
        break;
      }
      case 1338217111: {
        if(tag.equals("layout/selvodor_diagnosis_commonly_used_list_item_0")) {
                    result = R.layout.selvodor_diagnosis_commonly_used_list_item;
        }
        break;
      }
      case 1667738214: {
        if(tag.equals("layout/selvodor_diagnosis_search_suggest_list_item_0")) {
                    result = R.layout.selvodor_diagnosis_search_suggest_list_item;
        }
        break;
      }
      case 1753758261: {
        if(tag.equals("layout/selvodor_frg_diagnosis_search_suggest_0")) {
                    result = R.layout.selvodor_frg_diagnosis_search_suggest;
        }
        break;
      }
      case 1970184987: {
        if(tag.equals("layout/selvodor_act_authentication_0")) {
                    result = R.layout.selvodor_act_authentication;
        }
        break;
      }
      case 1975687671: {
        if(tag.equals("layout/selvodor_consult_prescription_list_new_item_0")) {
                    result = R.layout.selvodor_consult_prescription_list_new_item;
        }
        break;
      }
      case 2101776432: {
        if(tag.equals("layout/selvodor_frg_diagnosis_search_0")) {
                    result = R.layout.selvodor_frg_diagnosis_search;
        }
        break;
      }
      case 2143477328: {
        if(tag.equals("layout/selvodor_dr_consult_income_total_header_0")) {
                    result = R.layout.selvodor_dr_consult_income_total_header;
        }
        break;
      }
    }
    // Each case breaks after at most one assignment, so result is either one layout id or the
    // initial 0.
    return result;
  }

    
  /**
   * Maps a binding-variable id to its name by indexing InnerBrLookup.sKeys; ids outside 0 to
   * sKeys.length - 1 return null instead of throwing. With the 17 keys below, 0 gives "_all", 16
   * gives "title", and 17 or -1 give null.
   */
  public String convertBrIdToString(int localId) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
          // Forwarded with the id boxed as an Integer; the result is cast to String, so a dispatch
          // returning any other non-null type throws ClassCastException.
          return (String)ipChange.ipc$dispatch("convertBrIdToString.(I)Ljava/lang/String;", new Object[]{this, new Integer(localId)});
      }
      String tmpKey = null;
    // Both bounds are checked, so negative ids and ids past the end never reach the array access
    // and never raise ArrayIndexOutOfBoundsException.
    if(localId>=0 && localId<InnerBrLookup.sKeys.length) {
      tmpKey = InnerBrLookup.sKeys[localId];
    }
    // Stays null when the id is out of range, so null is the only not-found signal this method
    // gives.
    return tmpKey;
  }

  /**
   * As a nested class, it is initialized only when its static field is first read, so the array is
   * built on the first in-range or out-of-range call to convertBrIdToString rather than when
   * DataBinderMapper loads.
   */
  private static class InnerBrLookup {
    /**
     * An entry's position in this array is its id, so order matters. Inserting or removing an
     * entry shifts every later id by one, and convertBrIdToString would then return a different
     * name for those ids. For example, removing "amount" would make id 4 return "categoryName".
     */
    static String[] sKeys = new String[]{
      "_all",
      "accountNo",
      "activity",
      "alreadyIncome",
      "amount",
      "categoryName",
      "data",
      "fragment",
      "isFirstAuthentication",
      "isShowPrice",
      "provider",
      "resImgId",
      "selectMonth",
      "spreadCode",
      "state",
      "tax",
      "title"};
  }
}
