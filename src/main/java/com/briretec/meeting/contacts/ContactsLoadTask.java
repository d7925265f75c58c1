/*
 * Runs one contacts load for ContactsManager off the main thread. The background step picks a list
 * by loader type. The post-execute step hands a non-empty result to the callback and clears the
 * manager's loadTask reference.
 */
package com.briretec.meeting.contacts;

import android.os.AsyncTask;

import com.briretec.meeting.contacts.data.ContactsLoadCallback;
import com.briretec.meeting.contacts.data.ILoaderListener;

import java.util.List;

class ContactsLoadTask extends AsyncTask {
    final ContactsManager manager;
    final ILoaderListener.LoaderType loaderType;
    final ContactsLoadCallback callback;

    ContactsLoadTask(ContactsManager manager, ILoaderListener.LoaderType loaderType, ContactsLoadCallback callback) {
        this.manager = manager;
        this.loaderType = loaderType;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return loadInBackground(args);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((List)result);
    }

    protected List<DoctorItemBean> loadInBackground(Object ... vals) {
        // Normal returns the list already sorted in setData, Usually is sorted here on the
        // background thread, and any other type yields null.
        if(loaderType == ILoaderListener.LoaderType.Normal) {
            return manager.normalList;
        } else if(loaderType == ILoaderListener.LoaderType.Usually){
            return manager.buildSortedList(manager.usuallyList);
        }
        return null;
    }

    protected void deliverResult(List<DoctorItemBean> data) {
        super.onPostExecute(data);
        // Null or empty results reach no callback and leave loadTask pointing at this task. Once
        // the task has finished it is no longer RUNNING, so loadData can still start another.
        if (data != null && data.size() > 0) {
            callback.onContactsLoaded(data, loaderType);
            manager.loadTask =  null;
        }
    }
}
