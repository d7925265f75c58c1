/*
 * Base holder that keeps a row's content view, the item data object bound to it and an animation,
 * with getters and a typed child-view lookup; the upload tile holder extends it with its own
 * fields. Each method first forwards to the static $ipChange object when it is set.
 */
package com.taobao.selvodor.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.ItemDataObject;

public class ViewHolder {

    public static transient IpChange $ipChange;

    public View          contentView;
    /**
     * Public and set by callers; getDo returns whatever was last stored.
     */
    public ItemDataObject       bindedDo;

    public Animation     anim;

    public View getContentView() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getContentView.()Landroid/view/View;", new Object[] { this });
        }

        return contentView;
    }

    public ItemDataObject getDo() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ItemDataObject) ipChange.ipc$dispatch("getDo.()Lcom/taobao/selvodor/adapter/provider/ItemDataObject;", new Object[] { this });
        }

        return bindedDo;
    }

    /**
     * 在指定view中查找id对应的子view，并转换为所需类型
     * 
     * @param v
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(View v, int id) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("findViewById.(Landroid/view/View;I)Landroid/view/View;", new Object[] { this, v, id });
        }

        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) v.findViewById(id);
    }

}
