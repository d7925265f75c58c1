package com.briretec.livestreamer.metting.bottom.fragment;

import androidx.lifecycle.Observer;

/**
 * Passes the shared picture bean to the page; beans of the other page type are dropped there.
 */
class DiagnoseStateObserver implements Observer<ReserveUserInfoFragment.InfoBeans.PictureBean> {
    final ReserveUserInfoFragment fragment;

    DiagnoseStateObserver(ReserveUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ReserveUserInfoFragment.InfoBeans.PictureBean bean) {
        fragment.updatePictures(bean);
    }
}
