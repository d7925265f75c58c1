/*
 * Contracts for a service management screen. The expandable list view reacts to rename, delete and
 * click on a service id. The tree data source holds ServiceManagementListItem rows and also
 * accepts a keyword. The item handlers receive title and subtitle text.
 */
package com.taobao.selvodor.dr.contract;

import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;

public interface ServiceManagementContracts {

    public interface ServiceListContract extends ListContracts.ExpandableListContract {

        void onServiceRename(String desc, String id);

        void onServiceDelete(String id);

        void onServiceClick(String id);
    }

    public interface ServiceManagementContract extends ListContracts.TreeContract<ServiceItemContract, ServiceManagementListItem> {
        void setKeyword(String s);
    }

    public interface ServiceItemContract extends ListContracts.ItemContract {
        void setTitle(String title);
        void setSubtitle(String subTitle);
        void setTitleAndSubtitle(String title, String subtitle);
    }
}
