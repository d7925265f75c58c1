/*
 * Closes an H5 pop-up on click. It dismisses the container's loading view if one exists, then
 * finds the current entry for the captured item's token in the shared page-item map. That entry is
 * marked as clicked to close rather than to show and posted on the event bus under the h5-item
 * event name.
 */
package com.alipay.android.msp.ui.views;

import android.view.View;

import com.alipay.android.msp.core.model.H5PopUpWindowItem;
import com.alipay.mobile.beehive.eventbus.EventBusManager;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.Map;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-wallet-phonecashier")
class H5PopUpCloseListener implements View.OnClickListener
{
    final MspContainerActivity activity;
    final H5PopUpWindowItem h5PopUpWindowItem;
    final Map pageItemMap;

    H5PopUpCloseListener(MspContainerActivity mspContainerActivity, H5PopUpWindowItem h5PopUpWindowItem, Map map)
    {
        this.activity = mspContainerActivity;
        this.h5PopUpWindowItem = h5PopUpWindowItem;
        this.pageItemMap = map;
    }

    @Override
    public void onClick(View view)
    {
        if (this.activity.mLoadingView != null)
            this.activity.mLoadingView.dismissLoadingWithAction();
        String token = this.h5PopUpWindowItem.token;
        // The map entry, not the captured item, is the one changed and posted; if the token is no
        // longer in the map, nothing is posted.
        H5PopUpWindowItem item = (H5PopUpWindowItem)this.pageItemMap.get(token);
        if (item != null)
        {
            item.isClickedToClose = true;
            item.isClickedToShow = false;
            EventBusManager.getInstance().post(item, "msp_event_h5_item");
        }
    }
}
