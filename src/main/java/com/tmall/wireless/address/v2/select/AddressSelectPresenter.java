/*
 * Handles the remote provider's callbacks. Before the request it shows a loading message; on an
 * error it toasts the server's message; on success it re-runs the engine. Both the error and
 * success paths first check that the view is still alive, and that check also dismisses the
 * loading indicator. On the first successful load it stores the selected component as the original
 * selection.
 */
package com.tmall.wireless.address.v2.select;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.address.v2.base.component.CommonAddrComponent;
import com.tmall.wireless.address.v2.base.component.Component;
import com.tmall.wireless.address.v2.select.provider.RemoteProvider;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AddressSelectPresenter implements RemoteProvider.Callback {
    public static transient /* synthetic */ IpChange $ipChange;
    private AddressSelectEngine engine;
    private AddressSelectView view;

    /**
     * While true, the next successful parse records originSelectedAddress and clears this flag, so
     * the original selection is captured at most once.
     */
    private boolean firstIn;
    private CommonAddrComponent originSelectedAddress;

    @Override
    public void onPreRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPreRequest.()V", new Object[]{this});
        } else {
            view.loading("正在加载……");
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, new Integer(requestType), response});
        } else {
            handleError(response);
        }
    }

    @Override
    public void onSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.()V", new Object[]{this});
        } else if (viewAlive()) {
            // parse rebuilds and caches the list inside the engine. Its return value is not kept,
            // because getSelectedAddrComponent reads the list back through getOutput.
            engine.parse();
            if (firstIn) {
                originSelectedAddress = getSelectedAddrComponent();
                firstIn = false;
            }
        }
    }

    private void handleError(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleError.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
        } else if (viewAlive()) {
            view.toast(response.getRetMsg());
        }
    }

    private boolean viewAlive() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("viewAlive.()Z", new Object[]{this})).booleanValue();
        } else if (view.alive()) {
            view.dismissLoading();
            return true;
        } else {
            return false;
        }
    }

    public CommonAddrComponent getSelectedAddrComponent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CommonAddrComponent) ipChange.ipc$dispatch("getSelectedAddrComponent.()Lcom/tmall/wireless/address/v2/base/component/CommonAddrComponent;", new Object[]{this});
        }

        List<Component> output = engine.getOutput();
        if (output == null || output.size() == 0) {
            return null;
        }
        CommonAddrComponent ret = null;
        // Returns the first selected CommonAddrComponent in list order. It returns null when the
        // output is null or empty, or when no entry is selected.
        for (Component component : output) {
            if (component instanceof CommonAddrComponent && ((CommonAddrComponent) component).isSelected()) {
                ret = (CommonAddrComponent) component;
                break;
            }
        }
        return ret;
    }
}
