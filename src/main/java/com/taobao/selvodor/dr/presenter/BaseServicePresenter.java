/*
 * Keeps a two-level list of typed groups of items for a tree-style view and registers itself as
 * request listener on a remote business object. The constructor builds that object through
 * createBusiness. onLoad clears the groups then refreshes; the default refresh and load-more merge
 * the groups from createGroups into the list by type and then report through onSuccess with
 * request code 0.
 */
package com.taobao.selvodor.dr.presenter;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.dr.contract.ListContracts;
import com.taobao.ecoupon.network.RequestListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseServicePresenter<T extends BaseRemoteBusiness, S extends ListContracts.ItemContract, V>
        implements ListContracts.TreeContract<S, V>, RequestListener {

    /**
     * getGroups hands out this live list, and subclasses add to it directly.
     */
    private List<ListContracts.TreeContract.TreeNode<V>> groups = new ArrayList<ListContracts.TreeContract.TreeNode<V>>();
    private S view;
    private T business;

    /**
     * business has no initialiser, so it is always null here; since createBusiness runs from this
     * superclass constructor, an override sees subclass fields still at their defaults.
     */
    public BaseServicePresenter() {
        if (business == null) {
            business = createBusiness();
            business.setRemoteBusinessRequestListener(this);
        }
    }

    protected abstract T createBusiness();

    protected T getBusiness() {
        return business;
    }

    public List<ListContracts.TreeContract.TreeNode<V>> getGroups() {
        return groups;
    }

    @Override
    public void onLoad() {
        clearGroups();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mergeGroups();
    }

    @Override
    public void onLoadMore() {
        mergeGroups();
    }

    public void clearGroups() {
        groups.clear();
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
    }

    /**
     * An index outside groups throws IndexOutOfBoundsException; a null group counts as zero
     * children.
     */
    @Override
    public int getChildCount(int i) {
        ListContracts.TreeContract.TreeNode<V> group = groups.get(i);
        return group == null ? 0 : group.getChildren().size();
    }

    @Override
    public ListContracts.TreeContract.TreeNode<V> getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public V getChild(int i, int i1) {
        return getGroup(i).getChildren().get(i1);
    }

    @Override
    public void setView(S view) {
        this.view = view;
    }

    public S getView() {
        return view;
    }

    @Override
    public void onComplete() {
        getBusiness().destroy();
    }

    protected abstract List<ListContracts.TreeContract.TreeNode<V>> createGroups();

    /**
     * Linear scan by exact type equality; findGroup below uses the same test and returns the first
     * match, or null when none matches.
     */
    protected boolean hasGroup(String type) {
        for (ListContracts.TreeContract.TreeNode<V> group : getGroups()) {
            if (group.getType().equals(type)) {
                return true;
            }
        }
        return false;
    }

    protected ListContracts.TreeContract.TreeNode<V> findGroup(String type) {
        for (ListContracts.TreeContract.TreeNode<V> group : getGroups()) {
            if (group.getType().equals(type)) {
                return group;
            }
        }
        return null;
    }

    // 合并新建的分组：同类型的分组追加子项，否则新增分组
    private void mergeGroups() {
        // For example, if groups holds Type X with two children and createGroups returns Type X
        // with two more plus Type Y, X ends with four children and Y is appended as a new group.
        List<ListContracts.TreeContract.TreeNode<V>> downList = createGroups();
        if (downList != null && downList.size() > 0) {
            for (ListContracts.TreeContract.TreeNode<V> down : downList) {
                boolean typeExist = false;
                for (ListContracts.TreeContract.TreeNode<V> group: groups) {
                    if (group.getType().equals(down.getType())) {
                        typeExist = true;
                        group.getChildren().addAll(down.getChildren());
                        break;
                    }
                }
                if (!typeExist) {
                    groups.add(down);
                }
            }
        }
        // Called even when createGroups returned nothing, so the listener is notified on every
        // merge.
        onSuccess(null, null, 0, null);
    }



}
