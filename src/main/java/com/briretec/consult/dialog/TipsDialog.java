/*
 * Short-lived tip dialog that shows an icon, a title and a message in a translucent style, then
 * closes itself after a delay. The four-argument constructor uses 2000 ms. onCreate fills the
 * three views from the stored values, and show posts a DismissTask on the content view for the
 * chosen duration.
 */
package com.briretec.consult.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.resource.ClientResources;

public class TipsDialog extends BaseDialog {

    private final String title;
    private final String message;
    private final Drawable icon;
    private final long duration;
    public TipsDialog(Context context, Drawable icon, String title, String message) {
        this(context, icon, title, message, 2000L);
    }
    public TipsDialog(Context context, Drawable icon, String title, String message, long time) {
        super(context, ClientResources.Style.TranslucentDialog, true);
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.duration = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = findViewById(ClientResources.Id.icon);
        imageView.setImageDrawable(icon);
        TextView view = findViewById(ClientResources.Id.title);
        view.setText(title);
        TextView message = findViewById(ClientResources.Id.message);
        message.setText(this.message);
    }

    @Override
    public void show() {
        super.show();
        // A duration of zero or less turns off the auto-dismiss, so the dialog stays until it is
        // closed elsewhere.
        if (duration > 0L) {
            // Each call to show posts its own task, which runs duration milliseconds later on the
            // view's thread.
            contentView.postDelayed(new DismissTask(this), duration);
        }
    }

    @Override
    protected int getLayoutId() {
        return ClientResources.Layout.ah_consult_common_tips_dialog;
    }
}
