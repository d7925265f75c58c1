/*
 * Data binding mapper for this module that registers no layouts of its own: both binder lookups
 * return null and tag lookups return 0. It still supplies binding-id names and dependent library
 * mappers for the framework to consult.
 */
package com.briretec.nr.portal;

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
   * Empty and never filled, so get returns 0 for any id and the tag checks below never run.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);


  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(view == null || view.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The tag map is empty too, so every tag, like null, yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
      // Ids 0 to 16 map to the names below; any other id gives null from SparseArray.get.
      String tmpVal = InnerBrLookup.sKeys.get(localId);
      return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Four mappers from dependent modules, each consulted for layouts this one does not register.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.taobao.alijk.common.DataBinderMapperImpl());
    result.add(new com.taobao.selvodor.dr.consult.DataBinderMapperImpl());
    result.add(new com.taobao.selvodor.dr.portal.DataBinderMapperImpl());
    return result;
  }
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Index 0 is the _all entry; the rest are binding variable names in alphabetical order,
      // filling all 17 slots.
      sKeys.put(0, "_all");
      sKeys.put(1, "accountNo");
      sKeys.put(2, "activity");
      sKeys.put(3, "alreadyIncome");
      sKeys.put(4, "amount");
      sKeys.put(5, "categoryName");
      sKeys.put(6, "data");
      sKeys.put(7, "fragment");
      sKeys.put(8, "isFirstAuthentication");
      sKeys.put(9, "isShowPrice");
      sKeys.put(10, "provider");
      sKeys.put(11, "resImgId");
      sKeys.put(12, "selectMonth");
      sKeys.put(13, "spreadCode");
      sKeys.put(14, "state");
      sKeys.put(15, "tax");
      sKeys.put(16, "title");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
