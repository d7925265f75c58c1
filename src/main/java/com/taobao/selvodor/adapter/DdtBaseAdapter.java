/*
 * Supplies a generic list adapter whose count and item lookups tolerate a missing list, with
 * getView left for subclasses to supply. setData only stores the list and does not notify
 * observers. Observer removal is guarded, so a null observer is ignored and an exception from the
 * base class is logged rather than thrown. The static ipc$super and super$ helpers let code
 * installed in $ipChange reach the superclass version of unregisterDataSetObserver.
 */
package com.taobao.selvodor.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;

import java.util.List;

public class DdtBaseAdapter<T> extends BaseAdapter {

    public static transient IpChange $ipChange;

    private List<T> mData;

    public void setData(List<T> data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, data});
            return;
        }

        mData = data;
    }

    @Override
    public int getCount() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }

        // A null list counts as zero rows.
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        if ($ipChange != null) {
            return (T) $ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
        }

        // Returns null for a null list or for a position outside 0..size-1; for example, position
        // 3 in a list of 3 items gives null.
        if (mData == null || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }

        return null;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("unregisterDataSetObserver.(Landroid/database/DataSetObserver;)V", new Object[]{this, observer});
            return;
        }

        if (observer != null) {
            // Any exception from the base class, such as the one for an observer that was never
            // registered, is logged by its message and swallowed.
            try {
                super.unregisterDataSetObserver(observer);
            } catch (Exception e) {
                TaoLog.Loge("DdtBaseAdapter", e.getMessage());
            }
        }
    }

    // Routes super calls requested by a patch to the matching superclass method
    public static Object ipc$super(DdtBaseAdapter adapter, String methodName, Object... args) {
        try {
            // Dispatches on the hash of the requested method name. Only unregisterDataSetObserver
            // is handled, and any other name raises InstantReloadException, which the catch below
            // passes on.
            switch (methodName.hashCode()) {
                case 1725662510:
                    adapter.super$unregisterDataSetObserver((DataSetObserver) args[0]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/selvodor/adapter/DdtBaseAdapter"));
            }
        } catch (Throwable thrown) {
            // rethrow$ never returns; it is written as the operand of throw so the compiler
            // accepts that this branch ends.
            throw rethrow$(thrown);
        }
    }

    /**
     * The unchecked cast to E is erased at run time, so the original Throwable, whether checked or
     * not, propagates unchanged without being declared or wrapped.
     */
    private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * Reaches the base-class unregisterDataSetObserver, bypassing this class's override, for use
     * by ipc$super.
     */
    private void super$unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }
}
