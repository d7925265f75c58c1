/*
 * Response for a consult detail page: order, price, timing and patient fields plus the
 * dialogItemList of ConsultDetailListItem entries, exposed through the MVP
 * ListContract.TotalCountHolder. The total reported is just the size of the current list, so
 * paging cannot learn a larger server-side total from it. loadData copies header fields from
 * another response into this instance while leaving its own dialog list in place.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.mvp.contract.ListContract;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 接口返回数据
 */
public class ConsultDetailListOutData implements ListContract.TotalCountHolder<ConsultDetailListItem>, Serializable, IMTOPDataObject {
    public static final String DIAGNOSED = "DIAGNOSED";
    public String orderStatus;
    public String orderStatusName;
    public String price;
    public boolean isOpen;
    public int remainSec;
    public String likeCount;
    public String listenCount;
    public String doctorListenIncome;
    public String diagOverplusTime;
    public String doctorOverplusTime;
    public ConsultDetailUserInfoVO userinfoVO;
    public ConsultPatientDTO patientDTO;
    public PatientBaseInfoDTO patientBaseInfoDTO;
    public List<ConsultDetailListItem> dialogItemList;
    public int dialogStatusToCurrentUser;
    public boolean doctorLastDialogSent;
    public PriceOutData priceDO;
    public String orderId;
    public String visitId;
    public boolean paidStd;
    public String paidStdStatus;

    public String categoryCode;

    public ConsultPrescribePrivilege prescribePrivilege;

    @Override
    public int getTotalCount() {
        // A null list counts as 0 items rather than throwing.
        if (dialogItemList == null) return 0;
        return dialogItemList.size();
    }

    @Override
    public List<ConsultDetailListItem> getListData() {
        return dialogItemList;
    }

    /**
     * Refreshes header fields from o but copies neither dialogItemList nor prescribePrivilege, so
     * entries already held here are kept; o must be non-null. Object fields such as userinfoVO and
     * priceDO are assigned by reference, so both instances then share them. A new field left out
     * of this list keeps its old value after a refresh.
     */
    public void loadData(ConsultDetailListOutData o) {
        this.price = o.price;
        this.orderStatus = o.orderStatus;
        this.orderStatusName = o.orderStatusName;
        this.doctorLastDialogSent = o.doctorLastDialogSent;
        this.isOpen = o.isOpen;
        this.likeCount = o.likeCount;
        this.listenCount = o.listenCount;
        this.doctorListenIncome = o.doctorListenIncome;
        this.diagOverplusTime = o.diagOverplusTime;
        this.doctorOverplusTime = o.doctorOverplusTime;
        this.userinfoVO = o.userinfoVO;
        this.dialogStatusToCurrentUser = o.dialogStatusToCurrentUser;
        this.patientDTO = o.patientDTO;
        this.patientBaseInfoDTO = o.patientBaseInfoDTO;
        this.priceDO = o.priceDO;
        this.orderId = o.orderId;
        this.visitId = o.visitId;
        this.paidStd = o.paidStd;
        this.remainSec = o.remainSec;
        this.paidStdStatus = o.paidStdStatus;
        this.categoryCode = o.categoryCode;
    }
}
