/*
 * A data-binding mapper whose lookup tables are empty except for the name of BR id 0. Layout and
 * binding lookups therefore return default results, and the base-adapters mapper is declared as
 * its only dependency.
 */
package com.briretec.client.videoplay;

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
    public DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout with a positive id in tagRequiredIds must be inflated with a tagged root view;
        // unlisted layouts read 0 and skip the check.
        int id = tagRequiredIds.get(layoutId);
        if(id > 0) {
            if(view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty view arrays return null before any indexing; otherwise only the first
        // view's tag is checked.
        if(views == null || views.length == 0) {
            return null;
        }

        int id = tagRequiredIds.get(layoutId);
        if(id > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }

        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null tags and unknown tags both map to layout id 0.
        if (tag == null) {
            return 0;
        }

        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is present, as "_all"; any other id returns null.
        String tmpVal = BrIdLookup.brNames.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    /**
     * Each holder class builds its table on the first use of that lookup.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
    }

    private static class BrIdLookup {
        static final SparseArray<String> brNames = new SparseArray<String>(2);
        static {
            brNames.put(0, "_all");
        }
    }
}
