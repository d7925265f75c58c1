/*
 * Resolves Android data-binding objects for the consult layouts listed here and answers the
 * related lookups the data-binding framework asks a mapper for. getDataBinder turns a layout
 * resource id into a small index through layoutIndexById, checks the root view's tag and
 * constructs the matching binding class. getLayoutId goes the other way, from a tag string to a
 * layout id, through LayoutTagLookup, and convertBrIdToString names bindable property ids through
 * BrIdLookup. The three tables are static, filled in static initializers and only read afterwards.
 * collectDependencies returns two further mappers.
 */
package com.taobao.selvodor.dr.consult;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taobao.alijk.dr.consult.databinding.SelvodorActFamilyDoctorIncomeBindingImpl;
import com.taobao.alijk.dr.consult.databinding.SelvodorActFamilyDoctorIncomeDetailBindingImpl;
import com.taobao.alijk.dr.consult.databinding.SelvodorActPayAndPhoneIncomeBindingImpl;
import com.taobao.alijk.dr.consult.databinding.SelvodorConsultIncomeListItemBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorConsultPrescriptionListItemBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorConsultPrescriptionListNewItemBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisCommonlyUsedListItemBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchListItemBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDiagnosisSearchSuggestListItemBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultAddDiagnosisMainLayoutBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultIncomeExceptFooterBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultIncomeTotalHeaderBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultPhoneListFragmentLayoutBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorDrConsultPhoneListItemBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFamilyDoctorIncomeListItemBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgConsultIncomeBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgConsultPrescriptionBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgDiagnosisCommonlyUsedBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgDiagnosisSearchBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgDiagnosisSearchSuggestBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgPrescribeMedicineCommonlyUsedBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgPrescribeMedicineHistoryFragmentBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorMedicineShortageRegisterSuccessListItemBindingImpl;
import com.taobao.selvodor.dr.consult.databinding.SelvodorPrescribeMedicineCommonlyUsedListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout served appears in three places that must stay in step: an index in layoutIndexById,
 * a case with that number in the single-view getDataBinder switch, and a tag string in
 * LayoutTagLookup equal to the string compared in that case. A layout entered in only some of them
 * either gets a null return or fails the tag check with an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to its index 1 to 24. SparseIntArray.get yields 0 for a missing key,
   * so 0 stands for a layout this mapper does not handle. The argument 24 is the initial capacity
   * and matches the 24 entries.
   */
  private static final SparseIntArray layoutIndexById = new SparseIntArray(24);

  static {
    // Indices start at 1 and never use 0, because 0 is what the lookup returns for an unknown id
    // and getDataBinder treats it as no match.
    layoutIndexById.put(ConsultResources.Layout2.selvodor_act_family_doctor_income, 1);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_act_family_doctor_income_detail, 2);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_act_pay_and_phone_income, 3);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_consult_income_list_item, 4);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_consult_prescription_list_item, 5);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_consult_prescription_list_new_item, 6);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_diagnosis_commonly_used_list_item, 7);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_diagnosis_search_list_item, 8);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_diagnosis_search_suggest_list_item, 9);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_dr_consult_add_diagnosis_main_layout, 10);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_dr_consult_income_except_footer, 11);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_dr_consult_income_total_header, 12);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_dr_consult_phone_list_fragment_layout, 13);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_dr_consult_phone_list_item, 14);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_family_doctor_income_list_item, 15);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_frg_consult_income, 16);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_frg_consult_prescription, 17);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_frg_diagnosis_commonly_used, 18);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_frg_diagnosis_search, 19);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_frg_diagnosis_search_suggest, 20);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_frg_prescribe_medicine_commonly_used, 21);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_frg_prescribe_medicine_history_fragment, 22);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_medicine_shortage_register_success_list_item, 23);
    layoutIndexById.put(ConsultResources.Layout2.selvodor_prescribe_medicine_commonly_used_list_item, 24);
  }

  /**
   * Builds the binding object for one inflated root view. For a layout id this class knows, the
   * view's tag must be the exact string for that layout, or an exception is thrown. For an unknown
   * layout id the method returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the id ConsultResources.Layout2.selvodor_frg_consult_income gives 16, while an
    // id missing from the table gives 0.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so views of other
      // layouts never need a tag here.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails hard instead of returning null, because null is
      // what this method returns for layouts it does not handle.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts a single tag: the layout name with the suffix _0. Any other tag,
      // including the tag of a different layout, throws IllegalArgumentException naming the
      // expected layout and the tag received.
      switch (localizedLayoutId) {
        case  1: {
          // equals is called on the constant string, so a tag of any type can be compared without
          // a cast; a tag that is not a String simply does not match.
          if ("layout/selvodor_act_family_doctor_income_0".equals(tag)) {
            return new SelvodorActFamilyDoctorIncomeBindingImpl(component, view);
          }
          // The message carries the received tag so a mismatch can be read straight from the
          // exception.
          throw new IllegalArgumentException("The tag for selvodor_act_family_doctor_income is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/selvodor_act_family_doctor_income_detail_0".equals(tag)) {
            return new SelvodorActFamilyDoctorIncomeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_act_family_doctor_income_detail is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/selvodor_act_pay_and_phone_income_0".equals(tag)) {
            return new SelvodorActPayAndPhoneIncomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_act_pay_and_phone_income is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/selvodor_consult_income_list_item_0".equals(tag)) {
            return new SelvodorConsultIncomeListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_consult_income_list_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/selvodor_consult_prescription_list_item_0".equals(tag)) {
            return new SelvodorConsultPrescriptionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_consult_prescription_list_item is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/selvodor_consult_prescription_list_new_item_0".equals(tag)) {
            return new SelvodorConsultPrescriptionListNewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_consult_prescription_list_new_item is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/selvodor_diagnosis_commonly_used_list_item_0".equals(tag)) {
            return new SelvodorDiagnosisCommonlyUsedListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_diagnosis_commonly_used_list_item is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/selvodor_diagnosis_search_list_item_0".equals(tag)) {
            return new SelvodorDiagnosisSearchListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_diagnosis_search_list_item is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/selvodor_diagnosis_search_suggest_list_item_0".equals(tag)) {
            return new SelvodorDiagnosisSearchSuggestListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_diagnosis_search_suggest_list_item is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/selvodor_dr_consult_add_diagnosis_main_layout_0".equals(tag)) {
            return new SelvodorDrConsultAddDiagnosisMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_dr_consult_add_diagnosis_main_layout is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/selvodor_dr_consult_income_except_footer_0".equals(tag)) {
            return new SelvodorDrConsultIncomeExceptFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_dr_consult_income_except_footer is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/selvodor_dr_consult_income_total_header_0".equals(tag)) {
            return new SelvodorDrConsultIncomeTotalHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_dr_consult_income_total_header is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/selvodor_dr_consult_phone_list_fragment_layout_0".equals(tag)) {
            return new SelvodorDrConsultPhoneListFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_dr_consult_phone_list_fragment_layout is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/selvodor_dr_consult_phone_list_item_0".equals(tag)) {
            return new SelvodorDrConsultPhoneListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_dr_consult_phone_list_item is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/selvodor_family_doctor_income_list_item_0".equals(tag)) {
            return new SelvodorFamilyDoctorIncomeListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_family_doctor_income_list_item is invalid. Received: " + tag);
        }
        // Trace: index 16 with tag "layout/selvodor_frg_consult_income_0" yields a new
        // SelvodorFrgConsultIncomeBindingImpl, while the tag
        // "layout/selvodor_frg_consult_income_1" reaches the throw below.
        case  16: {
          if ("layout/selvodor_frg_consult_income_0".equals(tag)) {
            return new SelvodorFrgConsultIncomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_frg_consult_income is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/selvodor_frg_consult_prescription_0".equals(tag)) {
            return new SelvodorFrgConsultPrescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_frg_consult_prescription is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/selvodor_frg_diagnosis_commonly_used_0".equals(tag)) {
            return new SelvodorFrgDiagnosisCommonlyUsedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_frg_diagnosis_commonly_used is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/selvodor_frg_diagnosis_search_0".equals(tag)) {
            return new SelvodorFrgDiagnosisSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_frg_diagnosis_search is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/selvodor_frg_diagnosis_search_suggest_0".equals(tag)) {
            return new SelvodorFrgDiagnosisSearchSuggestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_frg_diagnosis_search_suggest is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/selvodor_frg_prescribe_medicine_commonly_used_0".equals(tag)) {
            return new SelvodorFrgPrescribeMedicineCommonlyUsedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_frg_prescribe_medicine_commonly_used is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/selvodor_frg_prescribe_medicine_history_fragment_0".equals(tag)) {
            return new SelvodorFrgPrescribeMedicineHistoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_frg_prescribe_medicine_history_fragment is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/selvodor_medicine_shortage_register_success_list_item_0".equals(tag)) {
            return new SelvodorMedicineShortageRegisterSuccessListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_medicine_shortage_register_success_list_item is invalid. Received: " + tag);
        }
        // Last index in the table; an index above 24 would match no case and fall through to the
        // null return.
        case  24: {
          if ("layout/selvodor_prescribe_medicine_commonly_used_list_item_0".equals(tag)) {
            return new SelvodorPrescribeMedicineCommonlyUsedListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selvodor_prescribe_medicine_commonly_used_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id missing from layoutIndexById, since every present index has a
    // case that returns or throws.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views; only the first view is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same index lookup as the single-view method; 0 again means the layout is not handled here.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read and null-checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for a known layout whose first view has a tag, control leaves the
      // switch and the method returns null. The only other outcome is the exception for a missing
      // tag.
      switch (localizedLayoutId) {
      }
    }
    // Returned on every path that does not throw.
    return null;
  }

  /**
   * Works in the opposite direction from getDataBinder, turning a root-view tag string into its
   * layout resource id, with 0 for anything not registered.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag not in the table, for example one ending in _1.
    Integer tmpVal = LayoutTagLookup.layoutIdByTag.get(tag);
    // The null check is needed because unboxing a null Integer to int would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a bindable property id: 5 gives "title", and 13 gives "state".
   * An id with no entry, such as 14, gives null, because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdLookup.brIdNames.get(localId);
  }

  /**
   * Builds a new list holding new mapper instances on every call; nothing is cached here. The
   * capacity 2 matches the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base-adapters mapper from the data-binding library, fully qualified because its simple
    // name is the same as this class's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // A second mapper from a common package, fully qualified for the same name clash.
    result.add(new com.taobao.alijk.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class means Java initializes it on first use by
   * convertBrIdToString, not when the outer class loads.
   */
  private static class BrIdLookup {
    /**
     * 15 is only an initial capacity; 14 names are registered, under ids 0 to 13.
     */
    private static final SparseArray<String> brIdNames = new SparseArray<String>(15);
    static {
      // Id 0 carries the name _all, and the remaining ids run from 1 upward with no gaps.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "amount");
      brIdNames.put(2, "data");
      brIdNames.put(3, "activity");
      brIdNames.put(4, "tax");
      brIdNames.put(5, "title");
      brIdNames.put(6, "alreadyIncome");
      brIdNames.put(7, "categoryName");
      brIdNames.put(8, "resImgId");
      brIdNames.put(9, "fragment");
      brIdNames.put(10, "selectMonth");
      brIdNames.put(11, "isShowPrice");
      brIdNames.put(12, "provider");
      brIdNames.put(13, "state");
    }
  }

  /**
   * Like BrIdLookup, this is a nested holder, so the tag table is built only when getLayoutId
   * first touches it.
   */
  private static class LayoutTagLookup {
    /**
     * Keys are exact tag strings, and values are the layout ids used as keys in layoutIndexById,
     * with one entry for each of the 24 layouts.
     */
    private static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(24);
    static {
      // Each key must match, character for character, the string compared in the corresponding
      // getDataBinder case. Otherwise a layout found here by tag would then fail that case's
      // check.
      layoutIdByTag.put("layout/selvodor_act_family_doctor_income_0", ConsultResources.Layout2.selvodor_act_family_doctor_income);
      layoutIdByTag.put("layout/selvodor_act_family_doctor_income_detail_0", ConsultResources.Layout2.selvodor_act_family_doctor_income_detail);
      layoutIdByTag.put("layout/selvodor_act_pay_and_phone_income_0", ConsultResources.Layout2.selvodor_act_pay_and_phone_income);
      layoutIdByTag.put("layout/selvodor_consult_income_list_item_0", ConsultResources.Layout2.selvodor_consult_income_list_item);
      layoutIdByTag.put("layout/selvodor_consult_prescription_list_item_0", ConsultResources.Layout2.selvodor_consult_prescription_list_item);
      layoutIdByTag.put("layout/selvodor_consult_prescription_list_new_item_0", ConsultResources.Layout2.selvodor_consult_prescription_list_new_item);
      layoutIdByTag.put("layout/selvodor_diagnosis_commonly_used_list_item_0", ConsultResources.Layout2.selvodor_diagnosis_commonly_used_list_item);
      layoutIdByTag.put("layout/selvodor_diagnosis_search_list_item_0", ConsultResources.Layout2.selvodor_diagnosis_search_list_item);
      layoutIdByTag.put("layout/selvodor_diagnosis_search_suggest_list_item_0", ConsultResources.Layout2.selvodor_diagnosis_search_suggest_list_item);
      layoutIdByTag.put("layout/selvodor_dr_consult_add_diagnosis_main_layout_0", ConsultResources.Layout2.selvodor_dr_consult_add_diagnosis_main_layout);
      layoutIdByTag.put("layout/selvodor_dr_consult_income_except_footer_0", ConsultResources.Layout2.selvodor_dr_consult_income_except_footer);
      layoutIdByTag.put("layout/selvodor_dr_consult_income_total_header_0", ConsultResources.Layout2.selvodor_dr_consult_income_total_header);
      layoutIdByTag.put("layout/selvodor_dr_consult_phone_list_fragment_layout_0", ConsultResources.Layout2.selvodor_dr_consult_phone_list_fragment_layout);
      layoutIdByTag.put("layout/selvodor_dr_consult_phone_list_item_0", ConsultResources.Layout2.selvodor_dr_consult_phone_list_item);
      layoutIdByTag.put("layout/selvodor_family_doctor_income_list_item_0", ConsultResources.Layout2.selvodor_family_doctor_income_list_item);
      layoutIdByTag.put("layout/selvodor_frg_consult_income_0", ConsultResources.Layout2.selvodor_frg_consult_income);
      layoutIdByTag.put("layout/selvodor_frg_consult_prescription_0", ConsultResources.Layout2.selvodor_frg_consult_prescription);
      layoutIdByTag.put("layout/selvodor_frg_diagnosis_commonly_used_0", ConsultResources.Layout2.selvodor_frg_diagnosis_commonly_used);
      layoutIdByTag.put("layout/selvodor_frg_diagnosis_search_0", ConsultResources.Layout2.selvodor_frg_diagnosis_search);
      layoutIdByTag.put("layout/selvodor_frg_diagnosis_search_suggest_0", ConsultResources.Layout2.selvodor_frg_diagnosis_search_suggest);
      layoutIdByTag.put("layout/selvodor_frg_prescribe_medicine_commonly_used_0", ConsultResources.Layout2.selvodor_frg_prescribe_medicine_commonly_used);
      layoutIdByTag.put("layout/selvodor_frg_prescribe_medicine_history_fragment_0", ConsultResources.Layout2.selvodor_frg_prescribe_medicine_history_fragment);
      layoutIdByTag.put("layout/selvodor_medicine_shortage_register_success_list_item_0", ConsultResources.Layout2.selvodor_medicine_shortage_register_success_list_item);
      layoutIdByTag.put("layout/selvodor_prescribe_medicine_commonly_used_list_item_0", ConsultResources.Layout2.selvodor_prescribe_medicine_commonly_used_list_item);
    }
  }
}
