/*
 * Opens a physical-examination report. With pdfVersion 3 it asks the server for a PDF link and
 * downloads it; otherwise it routes to the callback URL as a page. The request's outcome arrives
 * in ReportCallback, which either hands the parsed link to PdfDownloader or shows the activity's
 * error state and a toast.
 */
package com.taobao.selvodor.consult2;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.pdf.PdfDownloader;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class PhysicalReportHelper {
    public static void openPhysicalReport(DdtBaseActivity activity, String defaultUrl,
                                          int pdfVersion, String callbackUrl, String physicalPdfUrl) {
        if (pdfVersion == 3) {
            activity.beginAudioUpload();
            ConsultBusiness business = new ConsultBusiness();
            business.setRemoteBusinessRequestListener(new ReportCallback(activity));
            business.queryPhysicalReportPdf(defaultUrl, Uri.decode(physicalPdfUrl));
        } else {
            PageRouter.openPage(activity, callbackUrl, false);
        }
    }

    /**
     * Holds the activity for the request's lifetime. Each UI update checks isDestroyed first,
     * while the toast is shown either way.
     */
    private static class ReportCallback implements RequestListener {
        private DdtBaseActivity activity;

        ReportCallback(DdtBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(RemoteRequest request, Object businessObj, int businessTag, MtopResponse error) {
            if (!activity.isDestroyed()) {
                activity.showError();
            }
            // The toast shows the server's return message.
            DialogHelper.showToastOrNetworkError(error.getRetMsg());
        }

        @Override
        public void onSuccess(RemoteRequest request, Object businessObj, int businessTag, Object result) {
            String json = (String) result;
            String pdfUrl = null;
            // A response without physicalPdf, or text that is not JSON, throws inside the try, so
            // pdfUrl stays null and the error branch below runs.
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                JSONObject model = jsonObject.getJSONObject("physicalPdf");
                pdfUrl = model.getString("pdfUrl");
            } catch (Exception e) {
                TaoLog2.error("PhysicalReportHelper", "parse pdf url error");
            }
            // A null link and an empty link both fall to the error branch.
            if (!TextUtils.isEmpty(pdfUrl)) {
                PdfDownloader.getInstance().startDownload(activity, pdfUrl);
            } else {
                if (!activity.isDestroyed()) {
                    activity.showError();
                }
                DialogHelper.showToastOrNetworkError("pdf文件获取失败");
            }
        }
    }
}
