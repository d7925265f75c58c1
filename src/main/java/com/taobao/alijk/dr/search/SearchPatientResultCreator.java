/*
 * Recreates SearchPatientResultData from a Parcel for that class's CREATOR, reading exactly the
 * layout its writeToParcel produces.
 */
package com.taobao.alijk.dr.search;

import com.taobao.ecoupon.business.out.SearchPatientItem;
import com.taobao.ecoupon.business.out.SearchPatientListOutData;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchPatientResultCreator implements Parcelable.Creator{

    public Object createFromParcel(Parcel source) {
        return readResult(source);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

    public SearchPatientResultData[] createArray(int size) {
        return new SearchPatientResultData[size];
    }

    /**
     * Reads the item list first, then an int flag: 1 means a SearchPatientListOutData follows as
     * current page, total count and a typed list of SearchPatientItem. Any other value leaves
     * listResult null. createTypedArrayList gives null when the writer wrote a null list.
     */
    public SearchPatientResultData readResult(Parcel source) {
        SearchPatientResultData result = new SearchPatientResultData();
        result.setItems(SearchPatientResultData.readItems(source));
        if (source.readInt() == 1) {
            SearchPatientListOutData listResult = new SearchPatientListOutData();
            listResult.setCurPage(source.readString());
            listResult.setTotalNum(source.readString());
            listResult.setData(source.createTypedArrayList(SearchPatientItem.CREATOR));
            result.setListResult(listResult);
        }
        return result;
    }
}
