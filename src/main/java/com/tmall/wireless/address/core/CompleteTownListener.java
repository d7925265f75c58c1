/*
 * Handles the remote reply to a town completion request for the presenter's address. A returned
 * town code is checked by the presenter's divisionsHolder, then looked up among the towns already
 * loaded there. A match is written into the address and district and reported with event 1001 and
 * true. Any other outcome calls doFail, but only while the view is alive.
 */
package com.tmall.wireless.address.core;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.tmall.wireless.address.db.Division;
import com.tmall.wireless.address.network.completetown.ComTaobaoMtopDeliverCompleteTownResponseData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CompleteTownListener implements IRemoteBaseListener {

    /**
     * Public and final so the callbacks can reach the holder, address and view of the presenter.
     */
    public final AddressEditPresenter presenter;

    public CompleteTownListener(AddressEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object ext) {
        // viewAlive also dismisses loading, so a dead view is left untouched.
        if (presenter.viewAlive()) {
            // 补齐乡镇信息失败
            presenter.doFail();
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object ext) {
        if (presenter.viewAlive()) {
            String townDivisionCode = ((ComTaobaoMtopDeliverCompleteTownResponseData) data.getData()).getResult();
            // The lookup only finds towns the presenter has already loaded into its holder.
            if (presenter.divisionsHolder.isValidTownDivisionCode(townDivisionCode)) {
                int position = presenter.divisionsHolder.indexOfTown(townDivisionCode);
                Division town = presenter.divisionsHolder.getTown(position);
                // A null result means the code matched no loaded town.
                if (town != null) {
                    presenter.addressInfo.town = town.divisionName;
                    presenter.district.setTown(town);
                    presenter.addressEditView.notifyEvent(1001, true, null);
                } else {
                    // 没小镇了
                    presenter.doFail();
                }
            } else {
                // 补齐乡镇信息失败
                presenter.doFail();
            }
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object ext) {
        if (presenter.viewAlive()) {
            // 补齐乡镇信息失败
            presenter.doFail();
        }
    }
}
