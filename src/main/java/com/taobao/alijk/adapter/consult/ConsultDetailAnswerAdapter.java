/*
 * Extends the consult detail adapter for answer rows. It inflates the answer layout, shows a
 * separator when the item's tags contain "10000", and attaches a long-press listener that opens a
 * copy / save-as-template prompt. It also serves as the RequestListener for network calls: a
 * success with what == 19 hides the prompt and toasts a save confirmation, and an error shows the
 * server message or a fallback. copyArrowPrompt is shared state that each new prompt replaces, so
 * the success handler hides whichever prompt was created last.
 */
package com.taobao.alijk.adapter.consult;


import com.taobao.selvodor.adapter.consult.AddTemplateClickListener;
import com.taobao.selvodor.adapter.consult.ConsultDetailAdapter;
import com.taobao.selvodor.adapter.consult.CopyTextClickListener;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.consult2.ContainerProvider;
import com.taobao.selvodor.dr.consult.ConsultResources.Id;
import com.taobao.selvodor.dr.consult.ConsultResources.Layout2;
import com.taobao.selvodor.dr.consult.ConsultResources.StringRes;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.CopyArrowPromptShell;
import com.taobao.diandian.util.StringUtils2;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsultDetailAnswerAdapter extends ConsultDetailAdapter implements RequestListener {
	
    public ConsultBusiness consultBusiness;
    private Context context;
    public CopyArrowPromptShell copyArrowPrompt;

    public ConsultDetailAnswerAdapter() {
        super();
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        View itemLayout = inflater.inflate(Layout2.selvodor_dr_consult_detail_answer_item, null);
        this.context = context;
        return itemLayout;
    }

    @Override
    public void bindView(final Context context, View convertView, Object data, int type) {
        super.bindView(context, convertView, data, type);
        ConsultDetailListItem item = (ConsultDetailListItem)data;
        final DetailHolder holder = (DetailHolder)convertView.getTag();

        // A null tags value hides the separator, the same as tags without "10000".
        if (item.tags != null && item.tags.contains("10000")) {
            holder.separator.setVisibility(View.VISIBLE);
        }
        else {
            holder.separator.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so a recycled row's long press acts on that
        // row's current holder.
        holder.responseLayoutCopy.setOnLongClickListener(new ConsultAnswerLongClickListener(this, holder, context));
    }

    /**
     * context must be both a ContainerProvider and a ConsultDetailActivity, because it is cast to
     * each. The new prompt is handed to the activity before the null checks, so the activity holds
     * it even when it is not shown.
     */
    final void showCopySavePrompt(Context context, View responseLayout, final DetailHolder holder) {
        copyArrowPrompt = new CopyArrowPromptShell(context);
        View view = View.inflate(context, Layout2.selvodor_dr_consult_copy_save_layout, null);
        ViewGroup container = ((ContainerProvider)context).getContainer();
        ((ConsultDetailActivity)context).setCopyPrompt(copyArrowPrompt);
        // The prompt is shown, and its copy and save-as-template buttons get listeners, only when
        // the container, the anchor and the inflated view are all non-null.
        if (container != null && responseLayout != null && view != null) {
            copyArrowPrompt.show(container, responseLayout, view);
            TextView v = (TextView) view.findViewById(Id.copy_part);
            v.setOnClickListener(new CopyTextClickListener(this, context, holder));
            v = (TextView) view.findViewById(Id.save_as_template);
            v.setOnClickListener(new AddTemplateClickListener(this, holder));
        }
    }

	@Override
	public void onError(RemoteRequest request, Object requestParams, int what,
			MtopResponse response) {
		this.showError(response.getRetMsg());
	}

	@Override
	public void onSuccess(RemoteRequest request, Object requestParams, int what,
			Object data) {
		// Only request code 19 is handled; any other successful request is ignored here.
		switch (what) {
			case 19:
				copyArrowPrompt.hide();
				DialogHelper.showToastOrNetworkError("快捷回复保存成功！");
				break;
		} 
	}
	
	public void showError(String errorMsg) {
        // A null or whitespace-only message falls back to the net_no_use string resource. For
        // example, "  " trims to empty and shows that resource.
        if (errorMsg == null || StringUtils2.isEmpty(errorMsg.trim())) {
            DialogHelper.showToastResource(StringRes.net_no_use);
        } else {
        	DialogHelper.showToastOrNetworkError(errorMsg);
        }
    }
}
