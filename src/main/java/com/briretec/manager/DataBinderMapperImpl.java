/*
 * Acts as this module's data-binding mapper. It resolves layouts and views to binding objects and
 * maps BR ids to property names. Its layout lookup tables are empty, so both getDataBinder
 * overloads return null and getLayoutId returns 0 for every tag. Name lookups and the list of
 * dependent module mappers come from fixed tables built in static initialisers.
 */
package com.briretec.manager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout ids to local ids; no entries are put, so every lookup yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so only a positive result marks a known
    // layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a view without a tag throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids a NullPointerException when a missing entry is unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 16; for example, 17 gives null and 16
    // gives "state".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 matches the nine mappers added below; a new list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.briretec.client.live.DataBinderMapperImpl());
    result.add(new com.briretec.client.videoplay.DataBinderMapperImpl());
    result.add(new com.briretec.debug_tools.DataBinderMapperImpl());
    result.add(new com.briretec.live.streamer.DataBinderMapperImpl());
    result.add(new com.briretec.nr.portal.DataBinderMapperImpl());
    result.add(new com.taobao.alijk.common.DataBinderMapperImpl());
    result.add(new com.taobao.selvodor.dr.consult.DataBinderMapperImpl());
    result.add(new com.taobao.selvodor.dr.portal.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Must mirror the constants in BR, for example 5 for amount; 17 entries fit within the initial
     * capacity of 18.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "spreadCode");
      sKeys.put(2, "data");
      sKeys.put(3, "accountNo");
      sKeys.put(4, "isFirstAuthentication");
      sKeys.put(5, "amount");
      sKeys.put(6, "activity");
      sKeys.put(7, "tax");
      sKeys.put(8, "title");
      sKeys.put(9, "alreadyIncome");
      sKeys.put(10, "categoryName");
      sKeys.put(11, "resImgId");
      sKeys.put(12, "fragment");
      sKeys.put(13, "selectMonth");
      sKeys.put(14, "isShowPrice");
      sKeys.put(15, "provider");
      sKeys.put(16, "state");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Empty, so getLayoutId returns 0 for any tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
