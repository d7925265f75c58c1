/*
 * Vertical torch button with an icon and a tip text, shown only when the device blacklist allows
 * the device and the torch is marked available. Callers switch the icon and text with
 * setTorchState and receive taps through a TorchClickListener; a click anywhere on the layout is
 * forwarded to it. A failed check never hides the view; only hide sets it gone.
 */
package com.briretec.scan.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.briretec.scan.device.DeviceBlacklist;
import com.briretec.scan.resource.ScanResourceKeys;

/**
 * torch view
 *
 */
public class TorchView extends LinearLayout implements View.OnClickListener {
    
    /**
     * device blacklist
     */
    private DeviceBlacklist torchChecker;
    
    private TextView torchTips;
    
    /**
     * Starts as true, so until setTorchAvailable is called only the device check decides
     * visibility.
     */
    private boolean torchAvailable = true;
    
    private TorchClickListener clickListener;
    
    private ImageView torchImage;
    
    public TorchView(Context context) {
        this(context, null);
    }
    
    public TorchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setOnClickListener(this);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews();
    }
    
    private void initViews() {
        torchChecker = new DeviceBlacklist();
        // Attaches the inflated children to this layout, which the findViewById calls below depend
        // on.
        LayoutInflater.from(getContext()).inflate(ScanResourceKeys.Layout2.ah_scan_sdk_torch_layout, this, true);
    
        torchImage = (ImageView) findViewById(ScanResourceKeys.Id.torch_image_view);
        torchTips = (TextView) findViewById(ScanResourceKeys.Id.torch_tips_view);
    }
    
    
    /**
     * show if supported
     */
    public void showIfSupported() {
        try {
            // The manufacturer and model pair must pass and the torch must be available; otherwise
            // visibility is left as it was.
            if (torchChecker.isPairAllowed(Build.getMANUFACTURER(), Build.getMODEL()) && this.torchAvailable) {
                setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
            // Any throwable from the check is rethrown unchanged, without being wrapped or
            // declared.
            throw sneakyThrow(throwable);
        }
    }
    
    /**
     * hide
     */
    public void hide() {
        setVisibility(View.GONE);
    }
    
    
    /**
     * set torch state
     *
     * @param state true:open false：close
     */
    public void setTorchState(boolean state) {
        // The icon shows the current state while the tip names the next action: true shows the on
        // icon with the close-torch text.
        Drawable torchImageDrawable = getResources().getDrawable(
                state ? ScanResourceKeys.Drawable2.ah_scan_sdk_torch_on
                        : ScanResourceKeys.Drawable2.ah_scan_sdk_torch_off);
        torchImage.setImageDrawable(torchImageDrawable);
        TextView textView = torchTips;
        CharSequence text = getResources().getText(
                state ? ScanResourceKeys.StringRes.ah_scan_sdk_close_torch
                        : ScanResourceKeys.StringRes.ah_scan_sdk_open_torch);
        textView.setText(text);
        // The same text serves as the content description, so accessibility services announce the
        // action a tap will take.
        setContentDescription(text);
    }
    
    /**
     * set torch available
     */
    public void setTorchAvailable(boolean torchAvailable) {
        this.torchAvailable = torchAvailable;
    }
    
    /**
     * torch click listener
     */
    public interface TorchClickListener {
        /**
         * on torch clicked
         */
        void onTorchClick();
    }
    
    @Override
    public void onClick(View v) {
        notifyClickListener();
    }
    
    /**
     * notify click
     */
    private void notifyClickListener() {
        // A tap with no listener set does nothing.
        if (clickListener != null) {
            clickListener.onTorchClick();
        }
    }
    
    /**
     * set click listener
     */
    public void setOnTorchClickListener(TorchClickListener torchClickListener) {
        clickListener = torchClickListener;
    }
    
    /**
     * rethrows any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates; callers can write
        // throw on the result so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
