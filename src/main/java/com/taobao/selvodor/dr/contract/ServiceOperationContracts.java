/*
 * Contracts for operating on services in an expandable list. The view toggles its visibility and
 * enabled state, forwards an operation with a status, action id and instance id, and receives the
 * outcome through updateState. The tree data source reports removed and added items by group id,
 * and status items can be set deletable or editable.
 */
package com.taobao.selvodor.dr.contract;

import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;

public interface ServiceOperationContracts {

    public interface ServiceOperationContract extends ListContracts.ExpandableListContract {
        void setVisible(final boolean isVisible);

        void setEnabled(final boolean isEnabled);

        void onOperation(final String status, final int actionItemId, long instId);

        void updateState(final boolean success, long instId, String text);
    }

    public interface ServiceItemListContract extends ListContracts.TreeContract<ServiceStatusContract, ServiceManagementListItem> {

        void onItemRemoved(final long groupId, String text);

        void onItemAdded(long groupId, String instId);
    }

    public interface ServiceStatusContract extends ListContracts.ItemContract {

        void setDeletable(boolean isDeletable);

        void setEditable(boolean isEditable);
    }

    /**
     * Combines the lifecycle calls and child row view factories of ItemViewWithChildContract with
     * the deletable and editable setters. Both parents extend ItemContract, so an implementation
     * writes those methods once.
     */
    public interface ServiceDetailContract extends ListContracts.ItemViewWithChildContract, ServiceStatusContract {
        void updateStatus(final boolean isFresh, final long instId, final String serviceId);
    }
}
