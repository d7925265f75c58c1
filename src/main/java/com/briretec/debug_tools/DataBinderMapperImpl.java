/*
 * Maps layout ids and view tags to data-binding classes for the single settings layout, and adds
 * the base adapters mapper as a dependency. getDataBinder turns a layout resource id into a local
 * index through layoutIds, checks the root view's tag, then builds the binding. getLayoutId goes
 * the other way, from tag to layout id, through LayoutIds. The same layout constant appears in
 * both maps, and the tag string checked in getDataBinder is the key in layoutIdMap, so any change
 * must update both places together.
 */
package com.briretec.debug_tools;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briretec.debug_tools.databinding.AhDebugToolsActivityDevSimpleSettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps the layout resource id to local index 1. SparseIntArray.get returns 0 for an id it does
   * not hold, which is why callers test for a value above 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(com.briretec.debug_tools.AppResources.Layout2.ah_debug_tools_activity_dev_simple_settings, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unknown layout id gives 0, so the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly, including the "_0" suffix. Any other non-null tag throws
          // instead of returning null.
          if("layout/ah_debug_tools_activity_dev_simple_settings_0".equals(tag)) {
            return new AhDebugToolsActivityDevSimpleSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ah_debug_tools_activity_dev_simple_settings is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Null or empty arrays return null before this lookup. For the known layout, the first view's
    // tag is still checked, and the method then returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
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
    Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
    // A null tag or a tag that is not in the map both give 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null.
    String tmpVal = BrIds.brNameMap.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The framework also consults this base adapters mapper for layouts this class does not cover.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrIds {
    static final SparseArray<String> brNameMap = new SparseArray<String>(1);

    static {
      brNameMap.put(0, "_all");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(1);

    static {
      layoutIdMap.put("layout/ah_debug_tools_activity_dev_simple_settings_0", com.briretec.debug_tools.AppResources.Layout2.ah_debug_tools_activity_dev_simple_settings);
    }
  }
}
