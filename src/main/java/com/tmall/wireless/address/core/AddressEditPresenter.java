/*
 * Drives the cascading division pickers of the address edit screen and keeps the local division
 * database refreshed from remote queries. prepareData starts a chain in which each
 * QueryDivisionTask reads one level's children from the database off the UI thread. Its prepare
 * listener stores them in divisionsHolder, reports them with the index matching
 * addressInfo.divisionCode, and the locate method records the pick in district and addressInfo
 * before querying the next level, from province to city to area. Towns load separately by code
 * prefix and fall back to a remote query when the database has none.
 */
package com.tmall.wireless.address.core;

import android.os.AsyncTask;

import com.briretec.manager.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.tmall.wireless.address.AddressSdk;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.bean.District;
import com.tmall.wireless.address.db.AddressQueryException;
import com.tmall.wireless.address.db.Division;
import com.tmall.wireless.address.db.DivisionDBHelper;
import com.tmall.wireless.address.network.AddressActionListener;
import com.tmall.wireless.address.network.AddressBiz;
import com.tmall.wireless.address.network.create.ComTaobaoMtopDeliverCreateAddressResponseData;
import com.tmall.wireless.address.network.division.ComTaobaoMtopDeliverGetDivisionChildResponseData;
import com.tmall.wireless.address.network.province.ComTaobaoMtopDeliverGetProvinceResponseData;
import com.tmall.wireless.address.util.AddrLog;

import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AddressEditPresenter {

    /**
     * Its divisionCode is the parent key used to read the province list from the database.
     */
    private static final Division root = Division.getRoot();

    /**
     * Package-visible so CompleteTownListener can look up towns loaded here.
     */
    DivisionsHolder divisionsHolder = new DivisionsHolder();

    private DivisionDBHelper dbHelper;

    AddressEditView addressEditView;

    /**
     * Read only in the constructor: an existing address gets its towns loaded at once.
     */
    private boolean newlyCreated;

    // 当前被编辑的地址
    AddressInfo addressInfo;

    /**
     * The divisions currently selected at each level, kept in step with the name fields of
     * addressInfo.
     */
    District district;

    /**
     * Called by the province, city and area prepare listeners without a null check, so it must be
     * set before prepareData runs.
     */
    private AreaDataPrepareListener listener;

    private InternalDivisionPrepareListener provincePrepareListener = new InternalDivisionPrepareListener() {
        @Override
        public void onPrepare(List<Division> division) {
            divisionsHolder.resetProvinces(division);
            // Picks the province that matches the edited address's division code, so an existing
            // address opens with its own province selected.
            int location = divisionsHolder.indexOfProvince(addressInfo.divisionCode);
            listener.onPrepareProvince(division, location);
            // Selecting the province here is what starts the city query, so the chain continues
            // without user input.
            locateProvice(location);
        }
    };
    private InternalDivisionPrepareListener cityPrepareListener = new InternalDivisionPrepareListener() {
        @Override
        public void onPrepare(List<Division> division) {
            divisionsHolder.resetCities(division);
            int location = divisionsHolder.indexOfCity(addressInfo.divisionCode);
            listener.onPrepareCity(division, location);
            locateCity(location);
        }
    };
    /**
     * Ends the automatic chain: locateArea stores the area but starts no further query.
     */
    private InternalDivisionPrepareListener areaPrepareListener = new InternalDivisionPrepareListener() {
        @Override
        public void onPrepare(List<Division> division) {
            divisionsHolder.resetAreas(division);
            int location = divisionsHolder.indexOfArea(addressInfo.divisionCode);
            listener.onPrepareArea(division, location);
            locateArea(location);
        }
    };
    /**
     * Towns are shown from the database when present, while a remote refresh always runs so the
     * stored towns get updated for next time.
     */
    private InternalDivisionPrepareListener townPrepareListener = new InternalDivisionPrepareListener() {
        @Override
        public void onPrepare(List<Division> division) {
            boolean isLocalResponse = false;
            if (division != null && division.size() > 0) {
                isLocalResponse = true;
                prepareTown(division, null);
            }
            // Copied into a final local so the anonymous callback below can read it.
            final boolean isLocal = isLocalResponse;

            /* 即使前面已经返回, 还是请求远程接口地址更新一下地址数据, 保证数据是最新的 */
            updateTown(cityDivisionCode(), new TownDataUpdateListener() {
                @Override
                public void onUpdateTown(List<Division> divisions, String msg) {
                    // The remote list is applied only when the database returned nothing; with,
                    // say, 12 local towns already shown, the response is only saved and not
                    // re-applied.
                    if (!isLocal) {
                        prepareTown(divisions, msg);
                    }
                }
            });
        }
    };

    /**
     * Rejects a null view because every callback reports back through it.
     */
    public AddressEditPresenter(AddressEditView view, boolean newlyCreated) {
        if (view == null) {
            throw new IllegalArgumentException("EditView is null");
        }

        this.addressEditView = view;
        this.newlyCreated = newlyCreated;
        // The helper is built from the view's context, so database access follows the view's
        // context.
        this.dbHelper = new DivisionDBHelper(view.context());
        district = new District();
        addressInfo = view.editingAddress();
        // A new blank address is used when the view edits none, so later field writes never hit
        // null.
        if (addressInfo == null) {
            addressInfo = new AddressInfo();
        }

        if (!this.newlyCreated) {
            prepareTown();
        }

    }

    public District district() {
        return district;
    }

    public void setAreaDataPrepareListener(AreaDataPrepareListener listener) {
        this.listener = listener;
    }

    /**
     * Entry point of the province to city to area chain; call setAreaDataPrepareListener first.
     */
    public void prepareData() {
        prepareProvince(provincePrepareListener);
    }

    private void prepareProvince(final InternalDivisionPrepareListener listener) {

        // The local query and the remote refresh run together; the remote result is only saved to
        // the database and does not change the list this task delivers.
        new QueryDivisionTask(listener).execute(new String[]{root.divisionCode});

        updateProvince();
    }

    private void prepareCity(Division division, final InternalDivisionPrepareListener listener) {
        if (division != null) {
            new QueryDivisionTask(listener).execute(division.divisionCode);
        }
    }

    private void prepareArea(Division division, final InternalDivisionPrepareListener listener) {
        if (division != null) {
            new QueryDivisionTask(listener).execute(division.divisionCode);
        }
    }

    /**
     * Takes the first six characters of the division code, for example "330106001" gives "330106";
     * a null code or one shorter than six gives an empty string.
     */
    private String cityDivisionCode() {
        return addressInfo.divisionCode != null && addressInfo.divisionCode.length() >= 6
                ? addressInfo.divisionCode.substring(0, 6) : "";
    }

    public void prepareTown() {
        new QueryDivisionTask(townPrepareListener).execute(cityDivisionCode());
    }

    /**
     * Package-visible for CompleteTownListener: clears any town and tells the view with event 1001
     * and false that town completion failed.
     */
    final void doFail() {
        addressInfo.town = "";
        district.setTown(null);

        addressEditView.notifyEvent(1001, false, null);
    }

    private void prepareTown(List<Division> divisions, String msg) {
        // An empty or null list clears the town instead of leaving an earlier one in place.
        if (divisions != null && divisions.size() > 0) {
            divisionsHolder.resetTowns(divisions);
            // Towns are matched on townDivisionCode, unlike the higher levels, which use
            // divisionCode.
            int townLocation = divisionsHolder.indexOfTown(addressInfo.townDivisionCode);
            locateTown(townLocation);
        } else {
            addressInfo.town = "";
            district.setTown(null);
        }
    }

    /**
     * Called by the province listener with the matched index and also from outside with a picked
     * index. When the holder gives no province, nothing changes and no city query starts.
     */
    public void locateProvice(int location) {
        Division province = divisionsHolder.getProvince(location);
        if (province != null) {
            district.setProvince(province);
            addressInfo.province = province.divisionName;

            prepareCity(province, cityPrepareListener);
        }
    }

    /**
     * Same pattern as locateProvice, one level down: records the city and starts the area query.
     */
    public void locateCity(int location) {
        Division city = divisionsHolder.getCity(location);
        if (city != null) {
            district.setCity(city);
            addressInfo.city = city.divisionName;

            prepareArea(city, areaPrepareListener);
        }
    }

    /**
     * Records the area only; towns are not reloaded from here.
     */
    public void locateArea(int location) {
        Division area = divisionsHolder.getArea(location);
        if (area != null) {
            addressInfo.area = area.divisionName;
            district.setArea(area);
        }
    }

    public void locateTown(int location) {
        Division town = divisionsHolder.getTown(location);
        if (town != null) {
            addressInfo.town = town.divisionName;
            district.setTown(town);
        }
    }

    /**
     * Fetches provinces remotely and saves them to the database; failures are ignored and the
     * stored rows stay as they were.
     */
    public void updateProvince() {
        AddressBiz.queryProvince(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object ext) {
                List<Division> provinces = ((ComTaobaoMtopDeliverGetProvinceResponseData) data.getData()).province;
                for (Division division : provinces) {
                    // The response lacks these links, so each province is stamped as a non-leaf
                    // child of parent "1" before saving.
                    division.parent = "1";
                    division.isLeaf = "0";
                }

                try {
                    dbHelper.saveDivisions(provinces);
                } catch (AddressQueryException e) {
                    AddrLog.LOGE("AddressEditPresenter", "save division failed", e);
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object ext) {

            }

            @Override
            public void onError(int requestType, MtopResponse response, Object ext) {

            }
        });
    }

    /**
     * Refreshes the stored children of the selected province; does nothing until a province is
     * chosen.
     */
    public void updateCity() {
        if (district.province() != null) {
            final String parentCode = district.province().divisionCode;

            AddressBiz.queryDivision(parentCode, new IRemoteBaseListener() {
                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object ext) {
                    List<Division> divisions = ((ComTaobaoMtopDeliverGetDivisionChildResponseData) data.getData()).childDivision;

                    for (Division division : divisions) {
                        // Each child is linked to the queried parent code so later database child
                        // queries find it.
                        division.parent = parentCode;
                    }

                    try {
                        dbHelper.saveDivisions(divisions);
                    } catch (AddressQueryException e) {
                        AddrLog.LOGE("AddressEditPresenter", "save division failed", e);
                    }
                }

                @Override
                public void onSystemError(int requestType, MtopResponse response, Object ext) {

                }

                @Override
                public void onError(int requestType, MtopResponse response, Object ext) {

                }
            });
        }
    }

    /**
     * Same as updateCity, but for the children of the selected city.
     */
    public void updateArea() {
        if (district.city() != null) {
            final String parentCode = district.city().divisionCode;

            AddressBiz.queryDivision(parentCode, new IRemoteBaseListener() {
                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object ext) {
                    List<Division> divisions = ((ComTaobaoMtopDeliverGetDivisionChildResponseData) data.getData()).childDivision;

                    for (Division division : divisions) {
                        division.parent = parentCode;
                    }

                    try {
                        dbHelper.saveDivisions(divisions);
                    } catch (AddressQueryException e) {
                        AddrLog.LOGE("AddressEditPresenter", "save division failed", e);
                    }
                }

                @Override
                public void onSystemError(int requestType, MtopResponse response, Object ext) {

                }

                @Override
                public void onError(int requestType, MtopResponse response, Object ext) {

                }
            });
        }
    }

    /**
     * Refreshes towns of the selected area without a callback; results are only saved.
     */
    public void updateTown() {
        if (district.area() != null) {
            updateTown(district.area().divisionCode, null);
        }
    }

    /**
     * The listener is told after the save attempt, so it runs even when saving fails and is
     * logged.
     */
    public void updateTown(final String divisionCode, final TownDataUpdateListener listener) {

        AddressBiz.queryDivision(divisionCode, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object ext) {
                List<Division> divisions = ((ComTaobaoMtopDeliverGetDivisionChildResponseData) data.getData()).childDivision;

                for (Division division : divisions) {
                    division.parent = divisionCode;
                }

                try {
                    dbHelper.saveDivisions(divisions);
                } catch (AddressQueryException e) {
                    AddrLog.LOGE("AddressEditPresenter", "save division failed", e);
                }

                if (listener != null) {
                    listener.onUpdateTown(divisions, null);
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object ext) {
                // A system error reports no data and no message.
                if (listener != null) {
                    listener.onUpdateTown(null, null);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object ext) {
                // A business error passes the response's message when there is one, so the caller
                // can show why towns are missing.
                if (listener != null) {
                    listener.onUpdateTown(null, response != null ? response.getRetMsg() : null);
                }
            }
        });
    }

    /**
     * Receives a QueryDivisionTask result on the UI thread; the list may be null after a database
     * failure.
     */
    interface InternalDivisionPrepareListener {

        void onPrepare(List<Division> division);
    }

    public interface AreaDataPrepareListener {

        /**
         * 准备好省份的地址数据
         */
        void onPrepareProvince(List<Division> division, int location);

        /**
         * 准备好城市的地址数据
         */
        void onPrepareCity(List<Division> division, int location);

        /**
         * 准备好区县的地址数据
         */
        void onPrepareArea(List<Division> division, int location);
    }

    public interface TownDataPrepareListener {
        // reserved. 暂时没有使用
    }

    public interface TownDataUpdateListener {

        /**
         * 获得最新的乡镇数据
         *
         * @param data 乡镇数据
         * @param msg  乡镇数据获取失败时的错误信息
         */
        void onUpdateTown(List<Division> data, String msg);
    }

    /**
     * Handles the save requests of the edit screen; every result callback goes through viewAlive,
     * which also hides the loading shown in preRequest.
     */
    private AddressActionListener callback = new AddressActionListener() {

        @Override
        public void preRequest() {
            addressEditView.loading("请稍候");
        }

        @Override
        public void onSystemError(int requestType, MtopResponse response, Object ext) {
            if (viewAlive()) {
                // Shows the server message, then reports event 1000 with the request type and
                // response for diagnostics.
                addressEditView.toast(response.getRetMsg());
                addressEditView.notifyEvent(1000, String.format("onSystemError: requestType = %d, mtop response = %s", requestType, response), null);
            }
        }

        @Override
        public void onSuccess(int requestType, MtopResponse response, BaseOutDo data, Object ext) {
            if (viewAlive()) {

                // 32: 新建地址的请求
                if (requestType == 32) {
                    // Stores the id the server assigned to the new address, so finishEdit receives
                    // a complete record.
                    addressInfo.deliverId = ((ComTaobaoMtopDeliverCreateAddressResponseData ) data.getData()).addressId;
                }

                addressEditView.finishEdit(addressInfo);

            }
        }

        @Override
        public void onError(int requestType, MtopResponse response, Object ext) {
            if (viewAlive()) {
                addressEditView.toast(response.getRetMsg());
                addressEditView.notifyEvent(1000, String.format("onError: requestType = %d, mtop response = %s", requestType, response), null);
            }
        }
    };

    /**
     * 检查AddressEditView是否可用
     */
    final boolean viewAlive() {
        // Dismissing the loading here means every callback gated on this check also closes the
        // spinner.
        if (addressEditView.alive()) {
            addressEditView.dismissLoading();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each instance runs one database child query and hands the sorted result to its listener;
     * AsyncTask lets an instance execute only once, so a new task is made per query.
     */
    public class QueryDivisionTask extends AsyncTask<String, Void, List<Division>> {

        private InternalDivisionPrepareListener listener;

        public QueryDivisionTask(InternalDivisionPrepareListener listener) {
            this.listener = listener;
        }


        @Override
        public List<Division> doInBackground(String... params) {
            if (params != null && params.length > 0) {
                try {
                    // Only the first parameter is used, as the parent code whose children are
                    // returned.
                    List<Division> divisions = dbHelper.queryChildren(params[0]);

                    if (divisions != null && divisions.size() > 0) {
                        // Sorting follows Division's natural order, so list indexes stay stable
                        // between the holder and the view.
                        Collections.sort(divisions);
                    }

                    return divisions;
                } catch (AddressQueryException e) {

                    // 可能需要重新复制一次数据库
                    dbHelper.close();
                    // After closing the helper, the user is told, the database file is copied
                    // again, the view gets event 1002, and null is returned to the listener.
                    addressEditView.toast(addressEditView.context().getString(R.string.tm_address_query_division_failed));
                    AddressSdk.reCopyDb(addressEditView.context());
                    addressEditView.notifyEvent(1002, "event_recopy_address_db", null);
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(List<Division> divisions) {
            // A null result is passed on unchanged; the town listener treats it as empty and falls
            // back to the remote query.
            if (listener != null) {
                listener.onPrepare(divisions);
            }
        }
    }
}
