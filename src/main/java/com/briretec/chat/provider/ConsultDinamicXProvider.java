/*
 * Provides chat rows drawn from server-described templates through a template engine looked up
 * under one fixed key. Each row's template request is built from the message's version, name and
 * URL. A row view is reused only while its tag holds a holder whose template version still matches
 * a fresh fetch. The row is then rendered with the message's render content.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.imkit.message.vo.DinamicXVO;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class ConsultDinamicXProvider implements ItemViewProvider {

    @Override
    public View getItemView(ChatContext imContext, View convertView, LayoutInflater inflater, Object item, int position) {
        View v;
        Context context = imContext.getContext();
        // A null item gets a bare View before the cast below can run.
        if (item == null) {
            return new View(context);
        }
        DinamicXVO dx = (DinamicXVO) ((MessageVO) item).content;

        DinamicXEngine dxEngine = AlihDinamicXManager.getInstance().getDxEngine("BaseConsultChatActivity");

        DinamicXViewHolder viewHolder;

        // A new holder is made when there is nothing to reuse: no convertView, no tag, or a tag
        // whose view is null. The cast assumes any tag present is a DinamicXViewHolder.
        if (convertView == null || convertView.getTag() == null || ((DinamicXViewHolder)convertView.getTag()).view == null) {
            viewHolder = createViewHolderByDX(dxEngine, context, dx);
            v = viewHolder.view;
            v.setTag(viewHolder);
        } else {
            viewHolder = (DinamicXViewHolder)convertView.getTag();
            v = viewHolder.view;
            DXTemplateItem targetTemplate = AlihDinamicXManager.getInstance().fetchTemplate(dxEngine, getTemplate(dx));
            // recreate the view when the cached template version no longer matches
            if (targetTemplate == null || targetTemplate.version != viewHolder.template.version) {
                viewHolder = createViewHolderByDX(dxEngine, context, dx);
                v = viewHolder.view;
                v.setTag(viewHolder);
            }
        }

        DXTemplateItem template = viewHolder.template;
        // When the fetched template stored in the holder is null, a blank View is returned instead
        // of rendering.
        if (template == null) {
            return new View(context, null);
        }
        return renderView((DXRootView)v, dx);
    }

    private DinamicXViewHolder createViewHolderByDX(DinamicXEngine dxEngine, Context context, DinamicXVO dx) {
        DXTemplateItem template = getTemplate(dx);
        template = AlihDinamicXManager.getInstance().fetchTemplate(dxEngine, template);
        // The holder keeps the fetched template, not the request, so later version checks compare
        // against what was actually fetched.
        return new DinamicXViewHolder((View)dxEngine.b(context, template).a, template);
    }

    private DXTemplateItem getTemplate(DinamicXVO dx) {
        DXTemplateItem template = new DXTemplateItem();
        template.version = dx.version;
        template.name = dx.name;
        template.templateUrl = dx.url;
        return template;
    }

    private View renderView(DXRootView dxRootView, DinamicXVO dinamicXDTO) {
        DinamicXEngine dxEngine = AlihDinamicXManager.getInstance().getDxEngine("BaseConsultChatActivity");
        return (View) dxEngine.a(dxRootView, dinamicXDTO.renderContent).a;
    }

    public class DinamicXViewHolder {

        public View view;

        public DXTemplateItem template;

        DinamicXViewHolder(View view, DXTemplateItem template) {
            this.view = view;
            this.template = template;
        }

    }


}
