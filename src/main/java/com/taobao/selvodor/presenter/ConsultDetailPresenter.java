/*
 * Presenter for a consultation message list. It names the row renderers, builds a
 * ConsultDetailListModel from its bundle and pushes loaded data into ConsultDetailActivity. Paging
 * works by writing fetchType and lastTimeStamp into the bundle and then calling the base onStop.
 * This class overrides onStop itself to mean loading the older page. It registers with EventBus
 * when built and unregisters in onStart, receiving ConsultDetailListItem events in between.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.selvodor.adapter.consult.ConfirmMedicineRenderer;
import com.taobao.selvodor.adapter.consult.ConsultDetailAdapter2;
import com.taobao.alijk.adapter.consult.ConsultDetailAnswerAdapter;
import com.taobao.selvodor.adapter.consult.CopyableQuestionRenderer;
import com.taobao.selvodor.adapter.consult.DoctorHintRenderer;
import com.taobao.selvodor.adapter.consult.DrugSuggestAdapter;
import com.taobao.selvodor.adapter.consult.LeftRadioRenderer;
import com.taobao.selvodor.adapter.consult.PhysicalReportRenderer;
import com.taobao.selvodor.adapter.consult.PrescribeFillInfoAdapter;
import com.taobao.selvodor.adapter.consult.RadioRenderer;
import com.taobao.alijk.adapter.consult.RecommendMedicineProvider;
import com.taobao.selvodor.adapter.consult.RefuseReasonRenderer;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;
import com.taobao.selvodor.model.ConsultDetailListModel;
import com.taobao.selvodor.mvp.contract.ListContract;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;
import com.taobao.selvodor.record.RecordCache;
import com.taobao.selvodor.record.RecordPlayer;
import com.taobao.diandian.util.TaoLog2;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class ConsultDetailPresenter extends ListPresenter<ConsultDetailActivity, ConsultDetailListModel> {

    public ConsultDetailPresenter(ConsultDetailActivity view, Bundle argument) {
        super(view, argument);

        // A null argument becomes an empty bundle, so loadPage and newModel get a bundle to write
        // to and read from.
        if (argument == null) {
            setBundle(new Bundle());
        }
        // While registered, onEventMainThread receives posted ConsultDetailListItem events;
        // onStart removes the registration.
        EventBus.getDefault().register(ConsultDetailPresenter.this);
    }

    @Override
    public void setBundle(Bundle bundle) {
        // Null is turned into an empty bundle before it reaches the base class.
        if (bundle == null) {
            bundle = new Bundle();
        }
        super.setBundle(bundle);
    }

    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        // Renderer classes handed to ListPresenter, kept in this insertion order by the
        // LinkedList.
        List<Class<? extends ViewProvider>> factories = new LinkedList<Class<? extends ViewProvider>>();

        factories.add(DoctorHintRenderer.class);
        factories.add(ConsultDetailAnswerAdapter.class);
        factories.add(DrugSuggestAdapter.class);
        factories.add(CopyableQuestionRenderer.class);
        factories.add(ConsultDetailAdapter2.class);
        factories.add(LeftRadioRenderer.class);
        factories.add(RefuseReasonRenderer.class);
        factories.add(PhysicalReportRenderer.class);
        factories.add(ConfirmMedicineRenderer.class);
        factories.add(RadioRenderer.class);
        factories.add(RecommendMedicineProvider.class);
        factories.add(PrescribeFillInfoAdapter.class);

        return factories;
    }

    @Override
    protected ConsultDetailListModel createModel() {
        return newModel();
    }

    /**
     * Passes this presenter as both of the model's first two parameters, together with the current
     * bundle. Because createModel only delegates here, a subclass can override this to supply
     * another model.
     */
    protected ConsultDetailListModel newModel() {
        return new ConsultDetailListModel(this, this, getBundle());
    }

    public void onDataLoaded(ConsultDetailListOutData outData, int fetchType) {
        // Radio clips are queued for download first. The activity is then updated in this fixed
        // order of calls.
        preloadRadios(outData);
        ((ConsultDetailActivity) getView4()).onDetailLoaded(outData);
        ((ConsultDetailActivity) getView4()).readMessage();
        ((ConsultDetailActivity) getView4()).bindPriceInfo(outData);
        ((ConsultDetailActivity) getView4()).bindHeader(outData);
        ((ConsultDetailActivity) getView4()).bindPrescribe(outData);
        ((ConsultDetailActivity) getView4()).updateFooters(outData);
        ((ConsultDetailActivity) getView4()).onLoadData(fetchType, outData);
        ((ConsultDetailActivity) getView4()).updateInputBarState(outData);
        ((ConsultDetailActivity) getView4()).ensureOutDataLoaded();
    }

    public TMPullToRefreshListView getListView() {
        return ((ConsultDetailActivity) getView4()).createListView();
    }

    private void preloadRadios(final ConsultDetailListOutData outData) {

        // Items that are null, have no dialogContentVO or have an empty radio value are skipped;
        // each remaining radio string is passed to RecordCache for download.
        for (ConsultDetailListItem item : outData.getListData()) {
            if (item != null
                    && item.dialogContentVO != null
                    && !TextUtils.isEmpty(item.dialogContentVO.radio)) {
                RecordCache.getInstance().download(item.dialogContentVO.radio);
            }
        }
    }

    /**
     * 加载问诊消息
     *
     * @param fetchType 刷新类型
     */
    public void loadPage(int fetchType) {
        // Writes fetchType and lastTimeStamp into the bundle, then runs the base onStop. With no
        // current data or an empty dialog list, lastTimeStamp is null. fetchType 1 takes the last
        // item's timeStamp and fetchType 2 takes the first item's. For timestamps 100, 200, 300,
        // type 1 stores 300 and type 2 stores 100. Any other fetchType throws before the base
        // onStop runs.
        Bundle bundle = getBundle();
        bundle.putInt("fetchType", fetchType);
        ConsultDetailListOutData outData = ((ConsultDetailListModel) getModel()).getCurrentConsultDetailListOutData();
        if (outData == null) {
            bundle.putSerializable("lastTimeStamp", null);
            super.onStop();
            return;
        }
        List<ConsultDetailListItem> dialogItemList = outData.dialogItemList;
        if (dialogItemList == null || dialogItemList.size() == 0) {
            bundle.putSerializable("lastTimeStamp", null);
            super.onStop();
            return;
        }
        switch (fetchType) {
            case 1:
                bundle.putSerializable("lastTimeStamp", dialogItemList.get(dialogItemList.size() - 1).timeStamp);
                break;
            case 2:
                bundle.putSerializable("lastTimeStamp", dialogItemList.get(0).timeStamp);
                break;
            default:
                throw new RuntimeException("no such fetchType");
        }
        super.onStop();
    }

    @Override
    public void onStop() {
        // A stop request becomes loadPage(2), which sets the older-page timestamp and then calls
        // the base onStop.
        loadPage(2);
    }

    /**
     * 等同于 {@code loadPage(2)}
     */
    public void loadOlder() {
        loadPage(2);
    }

    /**
     * 等同于 {@code loadPage(1)}
     */
    public void loadNewer() {
        loadPage(1);
    }

    /**
     * 清掉之前页面的缓存
     */
    public void clearDialogs() {
        ((ConsultDetailListModel) getModel()).clean();
    }

    public void onEventMainThread(ConsultDetailListItem doctorDialogList) {
        // Any ConsultDetailListItem event delivered while registered triggers
        // setLoadingMore(false).
        setLoadingMore(false);
    }

    public void submitAnswer(ConsultAnswerContent data) {
        ((ConsultDetailListModel) getModel()).createAnswerRequest(data);
    }

    @Override
    public void onStart() {
        // The isRegistered check lets onStart run again without unregistering twice.
        if (EventBus.getDefault().isRegistered(ConsultDetailPresenter.this)) {
            EventBus.getDefault().unregister(ConsultDetailPresenter.this);
        }

        // Any playing recording is stopped before the base onStart runs.
        RecordPlayer.getInstance().stop();

        super.onStart();
    }

    @Override
    public void setLoadingMore(boolean hasMore) {
        // Logs, then drives the view through its refreshing, error and network-error calls,
        // notifies the adapter if there is one, and calls loadMore. If the view reports no more
        // data it stops there. Otherwise a true hasMore calls refresh and a false one calls
        // showFooter.
        TaoLog2.infoTagged("[MVP]|[Presenter]|" + getClass().getSimpleName(),
                "notifyListDataChange|hasMore:" + hasMore);

        ((ListContract.ListView2) getView4()).setRefreshing(true);
        ((ListContract.ListView2) getView4()).showError();
        ((ListContract.ListView2) getView4()).showNetworkError();
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        ((ListContract.ListView2) getView4()).loadMore();
        if (!((ListContract.ListView2) getView4()).hasMore()) {
            return;
        }
        if (hasMore) {
            ((ListContract.ListView2) getView4()).refresh();
        } else {
            ((ListContract.ListView2) getView4()).showFooter();
        }
    }

    public void openConsultDetail() {
        ((ConsultDetailActivity) getView4()).refreshList();
    }
}
