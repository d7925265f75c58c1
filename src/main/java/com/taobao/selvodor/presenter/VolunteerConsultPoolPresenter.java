/*
 * Presenter for the volunteer consultation pool. Requests for new-item counts and for answering a
 * consultation go to a VolunteerConsultPoolModel. The other public methods forward results to
 * VolunteerConsultPoolActivity. Each method is a single cast-and-call, so the model and view must
 * be of those types.
 */
package com.taobao.selvodor.presenter;

import android.os.Bundle;

import com.taobao.alijk.activity.VolunteerConsultPoolActivity;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.VolunteerConsultPoolAdapter;
import com.taobao.selvodor.model.VolunteerConsultPoolModel;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.presenter.ListPresenter;

import java.util.LinkedList;
import java.util.List;

public class VolunteerConsultPoolPresenter extends ListPresenter {

    public VolunteerConsultPoolPresenter(VolunteerConsultPoolActivity view, Bundle argument) {
        super(view, argument);
    }

    @Override
    protected List<Class<? extends ViewProvider>> getProviderClasses() {
        List<Class<? extends ViewProvider>> factories = new LinkedList<Class<? extends ViewProvider>>();
        factories.add(VolunteerConsultPoolAdapter.class);
        return factories;
    }

    @Override
    protected MvpContract.Presenter createModel() {
        return newModel();
    }

    protected VolunteerConsultPoolModel newModel() {
        return new VolunteerConsultPoolModel(this, this, getBundle());
    }

    /**
     * The cursor is passed unchanged to the model's requestNewCount.
     */
    public void requestNewCount2(String cursor) {
        ((VolunteerConsultPoolModel) getModel()).requestNewCount(cursor);
    }

    public void showCount(int count) {
        ((VolunteerConsultPoolActivity) getView4()).showNewConsultTip(count);
    }

    /**
     * Calls the activity's scheduleNextPoll; nothing is reloaded directly here.
     */
    public void reloadPool() {
        ((VolunteerConsultPoolActivity) getView4()).scheduleNextPoll();
    }

    /**
     * The result string is handed to the activity's setCursor rather than shown as a toast here.
     */
    public void showToast(String result) {
        ((VolunteerConsultPoolActivity) getView4()).setCursor(result);
    }

    /**
     * All four values go unchanged to the model's answerVolunteerConsult.
     */
    public void answerConsult(String treatmentId, String createTime, String treatmentStatus, int actionSource) {
        ((VolunteerConsultPoolModel) getModel()).answerVolunteerConsult(treatmentId, createTime, treatmentStatus, actionSource);
    }

    /**
     * Passes the five consultation values to the activity's scheduleGrabSuccess in the same order.
     */
    public void showConsultDetail(String treatmentId, String createTime, String treatmentStatus, String userId, String patientName) {
        ((VolunteerConsultPoolActivity) getView4()).scheduleGrabSuccess(treatmentId, createTime, treatmentStatus, userId, patientName);
    }

    /**
     * The message is handed to the activity's reloadWithMessage.
     */
    public void showMessage(String msg) {
        ((VolunteerConsultPoolActivity) getView4()).reloadWithMessage(msg);
    }
}
