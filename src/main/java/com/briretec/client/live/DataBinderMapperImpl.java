/*
 * Maps data-binding layouts and binding ids for this module. Both lookup tables are empty apart
 * from id 0, so the binder methods return null and getLayoutId returns 0. The real mappings come
 * from the base-adapters mapper that collectDependencies returns.
 */
package com.briretec.client.live;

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
   * Empty, so get returns 0 for every layoutId, the else branch is taken and the tag check is
   * never reached.
   */
  private static final SparseIntArray brIdsNeedingTag = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int
      layoutId) {
    if (brIdsNeedingTag.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
  	return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int
      layoutId) {
    // A null or empty view array returns null before view[0] is read.
    if(view == null || view.length == 0) {
    	return null;
    }
    if (brIdsNeedingTag.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
  	return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or any tag absent from the empty name map, gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to "_all"; SparseArray.get gives null for any other id.
    String localVal = BrIds.brIdNames.get(localId);
    return localVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrIds {
    static final SparseArray<String> brIdNames = new SparseArray<String>(2);
  	static {
      brIdNames.put(0, "_all");
    }
  }

  private static class LayoutIds {
    final static HashMap<String,Integer> layoutIdsByName = new HashMap<String,Integer>(0);
  }
}
