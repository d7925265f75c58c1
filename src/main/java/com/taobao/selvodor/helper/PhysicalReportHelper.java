/*
 * Opens a physical report either as a PDF fetched through a remote query or as a page at a given
 * URL. openPhysicalReport picks the path by reportType: for type 3 it shows the activity's loading
 * state and asks ConsultBusiness for the PDF, and QueryPhysicalReportPdfListener handles the
 * reply. Other types go straight to Util.openSelvodor. The listener either hands the parsed PDF
 * URL to PdfDownLoader or dismisses loading and shows a toast.
 */
package com.taobao.selvodor.helper;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.pdf.PdfDownLoader;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class PhysicalReportHelper {
    public static transient IpChange $ipChange;

    public static final String TAG = "PhysicalReportHelper";

    public static final int REPORT_TYPE_PDF = 3;

    public static void openPhysicalReport(DdtBaseActivity activity, String physicalReportId, int reportType, String physicalReportUrl, String physicalReportUrlKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openPhysicalReport.(Lcom/taobao/selvodor/base/DdtBaseActivity;Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{activity, physicalReportId, new Integer(reportType), physicalReportUrl, physicalReportUrlKey});
            return;
        }

        // Only type 3 goes over the network; physicalReportUrlKey is URL-decoded before it is sent
        // with the report id.
        if (reportType == REPORT_TYPE_PDF) {
            activity.showLoading();
            ConsultBusiness consultBusiness = new ConsultBusiness();
            // The listener is attached before the query is issued so the reply has a handler.
            consultBusiness.setRemoteBusinessRequestListener((new QueryPhysicalReportPdfListener(activity)));
            consultBusiness.queryPhysicalReportPdf(physicalReportId, Uri.decode(physicalReportUrlKey));
        } else {
            Util.openSelvodor(activity, physicalReportUrl, false);
        }
    }

    /**
     * Holds the requesting activity so the reply can clear its loading state or start the download
     * on it.
     */
    public static class QueryPhysicalReportPdfListener implements RequestListener {
        public static transient IpChange $ipChange;

        private DdtBaseActivity activity;

        public QueryPhysicalReportPdfListener(DdtBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(RemoteRequest remoteBusiness, Object request, int i, MtopResponse mtopResponse) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, remoteBusiness, request, new Integer(i), mtopResponse});
                return;
            }

            // Loading is dismissed only while the activity is alive; the server's message is shown
            // as a toast either way.
            if (!activity.isDestroyed()) {
                activity.dismissLoading();
            }
            MessageUtils.showToast(mtopResponse.getRetMsg());
        }

        @Override
        public void onSuccess(RemoteRequest remoteBusiness, Object request, int i, Object result) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/ecoupon/network/business/RemoteBusiness;Ljava/lang/Object;ILjava/lang/Object;)V", new Object[]{this, remoteBusiness, request, new Integer(i), result});
                return;
            }

            String response = (String) result;

            String pdfUrl = null;
            try {
                // Expects a JSON string holding physicalPdf.pdfUrl; a non-JSON body or a missing
                // physicalPdf object throws, which is logged and leaves pdfUrl null.
                pdfUrl = JSON.parseObject(response).getJSONObject("physicalPdf").getString("pdfUrl");
            } catch (Exception e) {
                TaoLog.Loge(TAG, "parse pdf url error");
            }

            // Null and empty URLs both take the failure branch; on success loading is not
            // dismissed here and the download is handed to PdfDownLoader.
            if (!TextUtils.isEmpty(pdfUrl)) {
                PdfDownLoader.getInstance().startDownload(activity, pdfUrl);
            } else {
                if (!activity.isDestroyed()) {
                    activity.dismissLoading();
                }
                // A fixed failure toast, shown whether or not the activity is still alive.
                MessageUtils.showToast("pdf文件获取失败");
            }
        }
    }
}
