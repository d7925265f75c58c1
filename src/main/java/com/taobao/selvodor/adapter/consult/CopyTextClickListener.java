/*
 * Copies the holder's content text to the system clipboard as plain text, then hides the
 * presenter's copyArrowPrompt. It does for the answer adapter what the question copy listener does
 * for a renderer's prompt.
 */
package com.taobao.selvodor.adapter.consult;


import com.taobao.alijk.adapter.consult.ConsultDetailAnswerAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public class CopyTextClickListener implements View.OnClickListener {
    final ConsultDetailAnswerAdapter presenter;
    final Context context;
    final ConsultDetailAdapter.DetailHolder holder;

    public CopyTextClickListener(ConsultDetailAnswerAdapter presenter, Context context, ConsultDetailAdapter.DetailHolder holder) {
        this.presenter = presenter;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read when the click happens, so it reflects whatever the holder is bound to
        // at that moment; it serves as both the label and the content.
        ClipData data = ClipData.newPlainText(holder.contentText.getText(), holder.contentText.getText());
        cmb.setPrimaryClip(data);
        presenter.copyArrowPrompt.hide();
    }
}
