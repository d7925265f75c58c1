/*
 * Base list adapter that inflates each row from mResource, stores the holder made by view2Holder
 * in the row's tag, and passes that holder with the row's ItemDataObject to bindView. getView
 * records the row position in currentPosition just before binding, so a subclass's bindView can
 * read it through getCurrentPosition. When the static $ipChange is set, the methods that read it
 * pass their call and arguments to it and skip their own body. ipc$super and the private super$
 * bridges let that dispatcher run the superclass destroy or unregisterDataSetObserver on a given
 * adapter.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.ListBaseAdapter;
import com.taobao.selvodor.adapter.ViewHolder;
import com.taobao.diandian.util.TaoLog;

import java.util.List;

public abstract class TcListBaseAdapter extends ListBaseAdapter {
    public static transient IpChange $ipChange;
    /**
     * Holds only the position of the latest getView call, so it names the current row only during
     * the bindView that follows.
     */
    public int currentPosition;
    public Context mContext;

    public TcListBaseAdapter(Context context, int layoutId, List<?> list) {
        super(context, layoutId, list);
        this.mContext = context;
    }

    public TcListBaseAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }

    public List<?> getData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("getData.()Ljava/util/List;", new Object[]{this});
        }
        return this.mData;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("unregisterDataSetObserver.(Landroid/database/DataSetObserver;)V", new Object[]{this, observer});
        } else if (observer != null) {
            try {
                super.unregisterDataSetObserver(observer);
            } catch (Exception e) {
                TaoLog.Loge("TcListBaseAdapter", e.getMessage());
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), view, viewGroup});
        }
        View itemView = view;
        // A recycled row already carries its holder in the tag, so view2Holder runs once per
        // inflated row.
        if (view == null) {
            itemView = this.mInflater.inflate(this.mResource, (ViewGroup) null);
            itemView.setTag(view2Holder(itemView));
        }
        // Set before bindView so that binding row 3, for example, sees getCurrentPosition() return
        // 3.
        this.currentPosition = position;
        // Each element of mData must be an ItemDataObject for this cast, and position must lie
        // within the list.
        bindView((ViewHolder) itemView.getTag(), (ItemDataObject) this.mData.get(position));
        return itemView;
    }

    @Override
    public void bindView(ViewHolder holder, ItemDataObject dataObject) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindView.(Lcom/taobao/selvodor/adapter/ViewHolder;Lcom/taobao/selvodor/adapter/provider/ItemDataObject;)V", new Object[]{this, holder, dataObject});
        }
    }

    public int getCurrentPosition() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCurrentPosition.()I", new Object[]{this})).intValue();
        }
        return this.currentPosition;
    }

    public String getString(int resId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getString.(I)Ljava/lang/String;", new Object[]{this, new Integer(resId)});
        }
        return this.mContext.getString(resId);
    }

    @Override
    public ViewHolder view2Holder(View view) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ViewHolder) change.ipc$dispatch("view2Holder.(Landroid/view/View;)Lcom/taobao/selvodor/adapter/ViewHolder;", new Object[]{this, view});
        }
        return null;
    }

    @Override
    public void destroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("destroy.()V", new Object[]{this});
        } else {
            super.destroy();
        }
    }

    // Lets the hot-patch runtime reach superclass methods by signature hash.
    public static Object ipc$super(TcListBaseAdapter adapter, String s, Object... os) {
        try {
            // Picks the superclass method by the hashCode of the signature string; an unmatched
            // string raises InstantReloadException naming the string, its hash and this class.
            switch (s.hashCode()) {
                case -1983604863:
                    adapter.super$destroy();
                    break;
                case 1725662510:
                    adapter.super$unregisterDataSetObserver((DataSetObserver) os[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/selvodor/adapter/provider/TcListBaseAdapter"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, leaves unchanged through rethrow$ instead of being
            // wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The generic cast lets a checked Throwable be thrown undeclared; it never returns, and the
     * return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A static method cannot call super on an instance, so these private bridges do it for
     * ipc$super.
     */
    private void super$destroy() {
        super.destroy();
    }

    private void super$unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }
}
