/*
 * Keeps the service-management list for the stored doctor and changes the online state of single
 * services. requestData asks the business layer for the category list, using the doctor and
 * hospital ids from DoctorStorage. pauseService, resumeService and editService forward to the
 * matching business call. Results come back through onSuccess and onError: request types 4 and 5
 * are handled here by editing the cached item and reporting to the listener, and every other type
 * is passed to the superclass. When the static $ipChange is set, each method hands its arguments
 * to it and returns without running its own body.
 */
package com.taobao.selvodor.dr.model;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.dr.business.in.ServiceUpDownSelfInData;
import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.Contract;
import com.taobao.selvodor.dr.contract.ServiceManagementContract;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class ServiceManagementListModel extends AbstractServiceManagementListModel<ServiceManagementContract.DataListener> implements ServiceManagementContract.Model {
  /**
   * When non-null, every method below forwards its call to this object, named by a
   * name-and-signature string, and skips its own body; when null, the normal code runs.
   */
  public static transient IpChange $ipChange;

  @Override
  public void requestData() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("requestData.()V", new Object[]{this});
      return;
    }
    // Both ids are read from the DoctorStorage singleton at call time, so they follow whichever
    // doctor is stored when the refresh starts; the response is handled by the superclass unless
    // its type is 4 or 5.
    getBusiness().categoryService(DoctorStorage.getInstance().getDoctorId(),DoctorStorage.getInstance().getHospitalIdId(),"open");
  }

  @Override
  public void onSuccess(RemoteRequest remoteBusiness, Object o, int i, Object data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, o, new Integer(i), data});
      return;
    }
    // Here o is the input object of the finished request; for types 4 and 5 it must be a
    // ServiceUpDownSelfInData, or the cast throws ClassCastException.
    if (i == 4) {//下线
      ServiceUpDownSelfInData pauseData = (ServiceUpDownSelfInData) o;
      if (getData() != null && getData().size() > 0) {
        for (Contract.GroupedListModel.Group<ServiceManagementListItem> parent : getData()) {
          if (parent.getChildren() != null && parent.getChildren().size() > 0) {
            for (ServiceManagementListItem child : parent.getChildren()) {
              // The request holds the id as a string and the item holds a long, so the string is
              // parsed on every comparison, and a non-numeric id throws NumberFormatException. For
              // example, getServiceId() "1024" matches the child whose id is 1024L.
              if (child.getServiceId() == Long.parseLong(pauseData.getServiceId())) {
                child.setStatus(0);
                // With false for hasMore, a listener such as AbstractGroupedListPresenter ends
                // load-more and redraws the list with the changed status.
                getListener().notifyDataOnSuccess(false);
                getListener().notifyPauseOrResumeSuccess(false);
                // break leaves only the inner child loop, and the outer loop keeps scanning the
                // remaining groups; a service id found in two groups is updated and reported once
                // per group.
                break;
              }
            }
          }
        }
      }
    } else if (i == 5) {//上线
      ServiceUpDownSelfInData resumeData = (ServiceUpDownSelfInData) o;
      if (getData() != null && getData().size() > 0) {
        for (Contract.GroupedListModel.Group<ServiceManagementListItem> parent : getData()) {
          if (parent.getChildren() != null && parent.getChildren().size() > 0) {
            for (ServiceManagementListItem child : parent.getChildren()) {
              if (child.getServiceId() == Long.parseLong(resumeData.getServiceId())) {
                // Resuming sets status -2 where pausing set 0; the same notifications follow, with
                // true marking a resume.
                child.setStatus(-2);
                getListener().notifyDataOnSuccess(false);
                getListener().notifyPauseOrResumeSuccess(true);
                break;
              }
            }
          }
        }
      }
    } else {
      super.onSuccess(remoteBusiness, o, i, data);
    }
  }

  @Override
  public void onError(RemoteRequest remoteBusiness, Object o, int i, MtopResponse mtopResponse) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, o, new Integer(i), mtopResponse});
      return;
    }
    // A failed type 4 or 5 request only reports the failed pause (false) or resume (true) to the
    // listener; the cached list is not touched.
    if (i == 4) {//下线
      getListener().notifyPauseOrResumeFail(false);
    } else if (i == 5) {//上线
      getListener().notifyPauseOrResumeFail(true);
    } else {
      super.onError(remoteBusiness, o, i, mtopResponse);
    }
  }

  @Override
  public void pauseService(long serviceId, String reason) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("pauseService.(JLjava/lang/String;)V", new Object[]{this, new Long(serviceId), reason});
      return;
    }
    // Sends the id and reason unchanged and leaves the cached list as it is; only onSuccess edits
    // it.
    getBusiness().serviceDownSelf(serviceId, reason);
  }

  @Override
  public void resumeService(long serviceId, String reason) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("resumeService.(JLjava/lang/String;)V", new Object[]{this, new Long(serviceId), reason});
      return;
    }
    getBusiness().serviceUpSelf(serviceId, reason);
  }

  @Override
  public void editService(String type, long serviceId) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("editService.(Ljava/lang/String;J)V", new Object[]{this, type, new Long(serviceId)});
      return;
    }
    // Only forwards to the business layer; no list state changes here.
    getBusiness().editService(type, serviceId);
  }

  // Lets patched code reach the superclass implementations by method name.
  public static Object ipc$super(ServiceManagementListModel model, String methodName, Object... args) {
    try {
      // The hashCode of the name picks the superclass method: one value calls super$onSuccess and
      // the other super$onError, with args[2] unboxed from a Number. Any other name throws
      // InstantReloadException, naming the method, its hash and this class.
      switch (methodName.hashCode()) {
        case -457419418:
          model.super$onSuccess((RemoteRequest) args[0], args[1], ((Number) args[2]).intValue(), args[3]);
          break;
        case -59262166:
          model.super$onError((RemoteRequest) args[0], args[1], ((Number) args[2]).intValue(), (MtopResponse) args[3]);
          break;
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/selvodor/dr/model/ServiceManagementListModel"));
      }
      return null;
    } catch (Throwable undeclared$) {
      // Any throwable, checked or not, is rethrown unchanged rather than wrapped.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * The unchecked cast to T lets a checked exception leave without a throws clause. The
   * RuntimeException return type only lets callers write throw rethrow$(...); the method never
   * actually returns.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * These private bridges let the static ipc$super reach super.onSuccess and super.onError, which
   * a static method cannot call directly.
   */
  private void super$onSuccess(RemoteRequest remoteBusiness, Object o, int i, Object data) {
    super.onSuccess(remoteBusiness, o, i, data);
  }

  private void super$onError(RemoteRequest remoteBusiness, Object o, int i, MtopResponse mtopResponse) {
    super.onError(remoteBusiness, o, i, mtopResponse);
  }
}
