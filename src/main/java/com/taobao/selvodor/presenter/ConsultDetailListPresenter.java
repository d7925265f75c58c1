/*
 * Presents a consultation dialog as a list: it names the view providers that render the items,
 * builds a ConsultDetailListModel over the arguments Bundle, and turns each fetch into a fetchType
 * and a lastTimeStamp written into that Bundle before the base list request runs. When the model
 * delivers data, notifyDetailInfoChanged starts audio downloads and then runs a fixed series of
 * view updates, while notifyListDataChange refreshes the adapter and the load-more footer. The
 * presenter registers on the default EventBus when built and unregisters in onDestroy, which also
 * stops record playback. Most methods first check $ipChange and, when it is set, hand the call to
 * it instead of running their own body.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.selvodor.adapter.provider.ConsultDetailAnswerProvider;
import com.taobao.selvodor.adapter.provider.ConsultDetailConfirmMedicineProvider;
import com.taobao.selvodor.adapter.provider.ConsultDetailHintProvider;
import com.taobao.selvodor.adapter.provider.ConsultDetailQuestionProvider;
import com.taobao.selvodor.adapter.provider.ConsultDetailRadioProvider;
import com.taobao.selvodor.adapter.provider.ConsultDetailRefuseProvider;
import com.taobao.selvodor.adapter.provider.ConsultDetailReportProvider;
import com.taobao.selvodor.adapter.provider.ConsultMedicalRecordCardProvider;
import com.taobao.selvodor.adapter.provider.ConsultPrescribeDrugSuggestProvider;
import com.taobao.selvodor.adapter.provider.ConsultPrescribeFillInfoCardProvider;
import com.taobao.selvodor.adapter.provider.ConsultRecommendMedicineMsgProvider;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.business.in.ConsultAnswerContent;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.business.out.ConsultDetailListOutData;
import com.taobao.selvodor.model.ConsultDetailListModel;
import com.taobao.selvodor.mvp.presenter.BaseListPresenter;
import com.taobao.selvodor.record.RecordDownloader;
import com.taobao.selvodor.record.RecordPlayer;
import com.taobao.diandian.util.TaoLog;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class ConsultDetailListPresenter extends BaseListPresenter<ConsultDetailActivity, ConsultDetailListModel> {
    /**
     * Both values are fetchType codes for requestData: 2 keys the request on the first list item's
     * timeStamp, and 1 keys it on the last item's.
     */
    public static final int LOAD_EARLIER_DATA = 2;
    public static final int LOAD_NEWEST_DATA = 1;
    public static final String TAG = "ConsultDetailListPresenter";
    /**
     * When non-null, each guarded method forwards its signature string and arguments here and
     * skips its own body; when null, the bodies below run.
     */
    public static transient IpChange $ipChange;

    /**
     * The base constructor still receives a possibly null Bundle, which is then replaced by an
     * empty one so requestData always has a Bundle to write into. Registering here is what lets
     * onEventMainThread receive items, and onDestroy must undo it.
     */
    public ConsultDetailListPresenter(ConsultDetailActivity view, Bundle arguments) {
        super(view, arguments);
        if (arguments == null) {
            setArguments(new Bundle());
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Substitutes an empty Bundle for null, so later putInt and putSerializable calls on
     * getArguments() do not meet a null Bundle.
     */
    public void setArguments(Bundle arguments) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setArguments.(Landroid/os/Bundle;)V", new Object[]{this, arguments});
        } else if (arguments == null) {
            super.setArguments(new Bundle());
        } else {
            super.setArguments(arguments);
        }
    }

    /**
     * Builds a new LinkedList of eleven provider classes on every call, so callers can change the
     * result without affecting later calls.
     */
    public List<Class<? extends IViewProvider>> getProviderArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getProviderArray.()Ljava/util/List;", new Object[]{this});
        }
        List<Class<? extends IViewProvider>> list = new LinkedList<>();
        list.add(ConsultDetailQuestionProvider.class);
        list.add(ConsultDetailAnswerProvider.class);
        list.add(ConsultDetailRadioProvider.class);
        list.add(ConsultDetailHintProvider.class);
        list.add(ConsultDetailRefuseProvider.class);
        list.add(ConsultRecommendMedicineMsgProvider.class);
        list.add(ConsultDetailReportProvider.class);
        list.add(ConsultDetailConfirmMedicineProvider.class);
        list.add(ConsultPrescribeDrugSuggestProvider.class);
        list.add(ConsultPrescribeFillInfoCardProvider.class);
        list.add(ConsultMedicalRecordCardProvider.class);
        return list;
    }

    public ConsultDetailListModel produceModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsultDetailListModel) ipChange.ipc$dispatch("produceModel.()Lcom/taobao/selvodor/model/ConsultDetailListModel;", new Object[]{this});
        }
        // The presenter is passed in two roles, together with the same Bundle into which
        // requestData later writes fetchType and lastTimeStamp.
        return new ConsultDetailListModel(this, this, getArguments());
    }

    public void notifyDetailInfoChanged(ConsultDetailListOutData outData, int fetchType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyDetailInfoChanged.(Lcom/taobao/selvodor/business/out/ConsultDetailListOutData;I)V", new Object[]{this, outData, new Integer(fetchType)});
            return;
        }
        // Downloads are started before any view method consumes outData. startDownload reads
        // outData.getListData(), so it needs outData and its list to be non-null.
        startDownload(outData);
        getView().handleData(outData);
        getView().readMsg();
        getView().fillStateBarData(outData);
        getView().fillActionBarData(outData);
        getView().fillAnswerAreaData(outData);
        getView().handleFooter(outData);
        // fetchType is handed through so the view can tell a newest-data load (1) from an
        // earlier-data load (2).
        getView().loadDataModel(fetchType, outData);
        getView().updateComponentView(outData);
        getView().updateFeatureConfigs();
    }

    public TMPullToRefreshListView getListView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TMPullToRefreshListView) ipChange.ipc$dispatch("getListView.()Lcom/handmark/pulltorefresh/library/TMPullToRefreshListView;", new Object[]{this});
        }
        return getView().getListView();
    }

    private void startDownload(ConsultDetailListOutData outData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startDownload.(Lcom/taobao/selvodor/business/out/ConsultDetailListOutData;)V", new Object[]{this, outData});
            return;
        }
        // Null items, items without dialogContentVO, and items with an empty or null radio string
        // are skipped. Only a non-empty radio value is handed to the shared downloader.
        for (ConsultDetailListItem item : outData.getListData()) {
            if (!(item == null || item.dialogContentVO == null)) {
                if (!TextUtils.isEmpty(item.dialogContentVO.radio)) {
                    RecordDownloader.getInstance().startDownload(item.dialogContentVO.radio);
                }
            }
        }
    }

    /**
     * Example: with items whose timestamps are t0 through t9, fetchType 1 stores t9 and fetchType
     * 2 stores t0. With no current data or an empty dialogItemList, lastTimeStamp is set to null
     * whatever fetchType is, so an unknown fetchType only throws when items exist. The calls go to
     * super.requestData(), because this class's no-argument requestData would call back into
     * requestData(2).
     */
    public void requestData(int fetchType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestData.(I)V", new Object[]{this, new Integer(fetchType)});
            return;
        }
        Bundle bundle = getArguments();
        // The fetchType is stored before any branch, so the model sees it even on the
        // null-timestamp paths.
        bundle.putInt("fetchType", fetchType);
        ConsultDetailListOutData out = getModel().getCurrentConsultDetailListOutData();
        if (out == null) {
            bundle.putSerializable("lastTimeStamp", null);
            super.requestData();
            return;
        }
        List<ConsultDetailListItem> dialogItemList = out.dialogItemList;
        if (dialogItemList == null || dialogItemList.size() == 0) {
            bundle.putSerializable("lastTimeStamp", null);
            super.requestData();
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
                // Reached only for fetchType values other than 1 or 2 while the list holds at
                // least one item.
                throw new RuntimeException("no such fetchType");
        }
        super.requestData();
    }

    /**
     * The plain request defaults to loading earlier data, matching requestMoreData.
     */
    public void requestData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestData.()V", new Object[]{this});
        } else {
            requestData(2);
        }
    }

    public void requestMoreData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestMoreData.()V", new Object[]{this});
        } else {
            requestData(2);
        }
    }

    /**
     * Asks for items after the newest one held, keyed on the last item's timeStamp.
     */
    public void requestLastData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestLastData.()V", new Object[]{this});
        } else {
            requestData(1);
        }
    }

    public void clean() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clean.()V", new Object[]{this});
        } else {
            getModel().clean();
        }
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Any posted
     * ConsultDetailListItem triggers a refresh with hasMore false, and the item itself is not
     * read.
     */
    public void onEventMainThread(ConsultDetailListItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/taobao/selvodor/business/out/ConsultDetailListItem;)V", new Object[]{this, item});
        } else {
            notifyListDataChange(false);
        }
    }

    public void sendAnswer(ConsultAnswerContent model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendAnswer.(Lcom/taobao/selvodor/business/in/ConsultAnswerContent;)V", new Object[]{this, model});
        } else {
            getModel().createAnswerRequest(model);
        }
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // The isRegistered check means a second onDestroy makes no unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Playback is stopped before the base teardown runs.
        RecordPlayer.getInstance().stop();
        super.onDestroy();
    }

    public void notifyListDataChange(boolean hasMore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyListDataChange.(Z)V", new Object[]{this, new Boolean(hasMore)});
            return;
        }
        // The log tag joins a fixed prefix with the runtime class name, so subclasses log under
        // their own name.
        TaoLog.Logi("[MVP]|[Presenter]|" + getClass().getSimpleName(), "notifyListDataChange|hasMore:" + hasMore);
        getView().showContent(true);
        getView().dismissLoading();
        getView().hideAllExceptionView();
        // The adapter may be absent, in which case only the view state is updated.
        if (getDefaultAdapater() != null) {
            getDefaultAdapater().notifyDataSetChanged();
        }
        getView().stopRefreshing();
        // When the view has load-more turned off, the footer state is left untouched after
        // refreshing stops.
        if (!getView().openLoadMore()) {
            return;
        }
        // hasMore picks between keeping load-more available and marking it finished.
        if (hasMore) {
            getView().loadMoreSuccessWithMore();
        } else {
            getView().loadMoreSuccessFinish();
        }
    }

    /**
     * Forwards to the view when a request for earlier items yields nothing.
     */
    public void noEarlierData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("noEarlierData.()V", new Object[]{this});
        } else {
            getView().noEarlierData();
        }
    }

    // Routes hot-patched calls to the superclass implementations.
    public static Object ipc$super(ConsultDetailListPresenter presenter, String methodSignature, Object... args) {
        try {
            // The signature's hashCode picks the case, and each case calls the matching private
            // bridge to the base implementation. Every matched case returns null. An unmatched
            // signature raises InstantReloadException naming the signature, its hash and this
            // class.
            switch (methodSignature.hashCode()) {
                case -1504501726:
                    presenter.super$onDestroy();
                    break;
                case 81913568:
                    presenter.super$requestData();
                    break;
                case 1011911513:
                    presenter.super$setArguments((Bundle) args[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/selvodor/presenter/ConsultDetailListPresenter"));
            }
            return null;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged rather than wrapping it.
            throw rethrow$(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable leave without being declared. The
     * RuntimeException return type only lets callers write throw, and the method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These bridges exist because the static ipc$super cannot use super itself and needs an
     * instance method to reach the base implementation.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$requestData() {
        super.requestData();
    }

    private void super$setArguments(Bundle arguments) {
        super.setArguments(arguments);
    }
}
