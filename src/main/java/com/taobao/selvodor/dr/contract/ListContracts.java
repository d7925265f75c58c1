/*
 * Groups the callback interfaces that list screens, their content sources and their item handlers
 * implement. A list view takes an adapter and shows loading. A content contract receives refresh,
 * load, completion and error events for items. A tree contract adds group and child lookup by
 * position for expandable lists. Item contracts carry a start, response, loading and stop cycle,
 * and the item view contracts extend it with pause, resume, create and destroy calls.
 */
package com.taobao.selvodor.dr.contract;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public interface ListContracts {
    /**
     * T is the adapter type handed to the view; ExpandableListContract fixes it to
     * ExpandableListAdapter.
     */
    public interface ListViewContract<T> extends BaseViewContract {
        void setAdapter5(T adapter);
        void getContainer();

        void showLoading();
        void hideLoading();
    }

    /**
     * Display callbacks inherited by every list view contract, plus isActive, which reports
     * whether the view is active.
     */
    public interface BaseViewContract {
        boolean isActive();

        void showProgress();

        void hideProgress();

        void showNetworkError();

        void showError();

        void showToast();

        void showEmptyView();

        void showMessage(String msg);

        void beginAudioUpload();
    }

    public interface ExpandableListContract extends ListViewContract<ExpandableListAdapter> {
        void setGroupPosition(int groupPosition);
    }

    public interface ContentContract<T extends ItemContract> {
        void onRefresh();
        void onItemChanged(T contract);

        void onError4();

        void onComplete();
        void onLoad();
    }

    /**
     * V is the row data type. getGroup returns a node holding a list of V and a type string, and
     * getChild returns a single V by group and child position.
     */
    public interface TreeContract<T extends ItemContract, V> extends ContentContract<T> {
        TreeNode<V> getGroup(int groupPosition);

        V getChild(int groupPosition, int childPosition);

        int getChildCount(int groupPosition);

        int getCount();

        interface TreeNode<V> {
            List<V> getChildren();

            String getType();
        }
    }

    public interface ItemContract {
        void onStart();

        void onResponse(MtopResponse response);

        void setLoading(boolean isLoading);

        void onStop();
    }

    public interface ItemViewContract extends ItemContract {
        void onPause();
        void onResume();
        void onCreate();
        void onDestroy();
    }

    /**
     * Adds row view factories that take the usual adapter arguments: positions, a reusable
     * convertView and the parent group.
     */
    public interface ItemViewWithChildContract extends ItemViewContract {
        View getGroupView2(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        View getChildView2(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);
    }
}
