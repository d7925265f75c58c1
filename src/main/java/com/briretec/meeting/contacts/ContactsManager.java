/*
 * Holds the invite screen's contact lists and selection state, and turns raw doctor lists into
 * indexed, sorted lists. setData stores the checked users and the checkable flag and sorts the
 * normal list at once. loadData then runs a ContactsLoadTask that returns either that list or a
 * freshly sorted usually list. buildSortedList gives each item a sort key and index letter, marks
 * the current and pre-checked users, and adds one header item per letter before sorting.
 */
package com.briretec.meeting.contacts;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.meeting.contacts.data.ContactsLoadCallback;
import com.briretec.meeting.contacts.data.ILoaderListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsManager implements ILoaderListener {

    String encodedUserId;

    AsyncTask<Object, Object, List<DoctorItemBean>> loadTask =  null;

    List<DoctorItemBean> normalList =  null;

    List<DoctorItemBean> usuallyList = null;

    /**
     * Holds the index letters seen by the most recent buildSortedList call; it is rebuilt on each
     * call.
     */
    private Set<String> indexLetters = null;

    private Map<String, String> checkedUsers;

    boolean checkable = true;

    int selectedPosition = -1;

    public void setData(List<DoctorItemBean> _normalList, List<DoctorItemBean> _usuallyList, Map<String, String> checked, boolean _checkable) {
        indexLetters = new HashSet<String>();
        checkedUsers = checked;
        checkable = _checkable;
        // Sorting here reads checkedUsers and checkable, so both must be assigned first.
        normalList = buildSortedList(_normalList);
        usuallyList = _usuallyList;
    }

    public void loadData(Context context, ContactsLoadCallback loadCallback, String keyword, final LoaderType loaderType) {
        if(context != null && loadCallback != null) {
            // A call made while a load is running is dropped rather than queued, so its callback
            // and loader type are not used.
            if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
                loadTask = new ContactsLoadTask(this, loaderType, loadCallback).execute();
            }
        }
    }

    /**
     * Synchronized because it runs both from setData on the caller's thread and from the load
     * task's background thread, and it rewrites the shared indexLetters set.
     */
    synchronized List<DoctorItemBean> buildSortedList(final List<DoctorItemBean> origList) {
        if (origList == null) {
            return null;
        }

        if(indexLetters == null) {
            indexLetters = new HashSet<String>();
        } else {
            indexLetters.clear();
        }
        List<DoctorItemBean> sortedList = new ArrayList<DoctorItemBean>();
        for (int i = 0; i < origList.size(); ++i) {
            DoctorItemBean item = origList.get(i);
            String firstCharacter = item.getPinyin();
            if (!TextUtils.isEmpty(firstCharacter)) {
                firstCharacter = firstCharacter.toUpperCase();
                // Only A to Z count as index letters, e.g. pinyin zhang gets key ZHANG under Z, 3d
                // gets key #3D under #, and an empty pinyin gets # alone.
                if ((65 <= firstCharacter.charAt(0))
                        && (firstCharacter.charAt(0) <= 90)) {
                    indexLetters.add(firstCharacter.substring(0,1));
                    item.setItemSortKey(firstCharacter);
                } else {
                    indexLetters.add("#");
                    item.setItemSortKey("#" + firstCharacter);
                }
            } else {
                indexLetters.add("#");
                item.setItemSortKey("#");
            }
            //自己默认就要上
            if(getEncodedUserId().equalsIgnoreCase(item.getUserId())) {
                // Reached when the item's user id matches the Base64 app key, ignoring case. The
                // user goes into checkedUsers, so the next check marks the user checked, and the
                // checkbox is locked.
                checkedUsers.put(item.getUserId(), item.getName());
                item.setCheckedEnable(false);
            }
            //在外部选择的list也需要上
            if(checkedUsers != null && checkedUsers.size()>0 && checkedUsers.containsKey(item.getUserId())) {
                // Pre-checked users stay editable only while checkable is true.
                item.setChecked(true);
                if(!checkable) {
                    item.setCheckedEnable(false);
                }
            }
            sortedList.add(item);
        }

        Iterator<String> iterator = indexLetters.iterator();
        while(iterator.hasNext()) {
            String key = iterator.next();
            DoctorItemBean doctorItemBean = new DoctorItemBean();
            doctorItemBean.setPinyin(key);
            doctorItemBean.setItemSortKey(key);
            doctorItemBean.setType(0);
            // Adds one header item of type 0 per index letter; Collections.sort then orders
            // headers and contacts by DoctorItemBean's natural ordering.
            sortedList.add(0, doctorItemBean);
        }
        Collections.sort(sortedList);
        return sortedList;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private String getEncodedUserId() {
        if(TextUtils.isEmpty(encodedUserId)) {
            // Computed once and cached; NO_WRAP keeps line breaks out of the Base64 text so it can
            // be compared with user ids.
            encodedUserId = Base64.encodeToString(AppInfoHelper.getAppKey().getBytes(), Base64.NO_WRAP);
        }
        return encodedUserId;
    }
}
