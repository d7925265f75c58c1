/*
 * Creator callbacks for the pager's saved state. They rebuild the state from a parcel, passing the
 * class loader along, and allocate arrays of that state type.
 */
package com.taobao.alijk.view;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<DetailVerticalViewPager.ViewPagerSavedState> {
    @Override
    public DetailVerticalViewPager.ViewPagerSavedState createFromParcel(Parcel in, ClassLoader loader) {
        // The loader goes to the saved-state constructor together with the parcel.
        return new DetailVerticalViewPager.ViewPagerSavedState(in, loader);
    }

    @Override
    public DetailVerticalViewPager.ViewPagerSavedState[] newArray(int size) {
        return new DetailVerticalViewPager.ViewPagerSavedState[size];
    }
}
