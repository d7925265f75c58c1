/*
 * Declares typed view references for the developer settings layout: two environment spinners,
 * three switches, six text views and two layouts. The fields are final and filled once by the
 * constructor, which passes the root view and binding component up to ViewDataBinding. The
 * subclass supplies the views in this exact parameter order, so reordering either side would
 * assign views to the wrong fields.
 */
package com.briretec.debug_tools.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AhDebugToolsActivityDevSimpleSettingsBinding extends ViewDataBinding {
    @NonNull
    public final Spinner envAccountSpinner;

    @NonNull
    public final Spinner envBizSpinner;

    @NonNull
    public final Switch cmsTestSwitch;

    @NonNull
    public final Switch debugSecureNoSwitch;

    @NonNull
    public final Switch upassTestSwitch;

    @NonNull
    public final TextView envAccountLabel;

    @NonNull
    public final TextView envBizLabel;

    @NonNull
    public final TextView forceUpdateCmsButton;

    @NonNull
    public final TextView killButton;

    @NonNull
    public final TextView showCmsListButton;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final LinearLayout otherEnvLayout;

    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * _localFieldCount is the number of observable fields tracked by ViewDataBinding. The subclass
     * passes 0 because this layout binds no variables.
     */
    protected AhDebugToolsActivityDevSimpleSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Spinner envAccountSpinner, Spinner envBizSpinner, Switch cmsTestSwitch, Switch debugSecureNoSwitch
        , Switch upassTestSwitch, TextView envAccountLabel, TextView envBizLabel, TextView forceUpdateCmsButton
        , TextView killButton, TextView showCmsListButton, TextView titleLabel, LinearLayout otherEnvLayout
        , RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.envAccountSpinner = envAccountSpinner;
        this.envBizSpinner = envBizSpinner;
        this.cmsTestSwitch = cmsTestSwitch;
        this.debugSecureNoSwitch = debugSecureNoSwitch;
        this.upassTestSwitch = upassTestSwitch;
        this.envAccountLabel = envAccountLabel;
        this.envBizLabel = envBizLabel;
        this.forceUpdateCmsButton = forceUpdateCmsButton;
        this.killButton = killButton;
        this.showCmsListButton = showCmsListButton;
        this.titleLabel = titleLabel;
        this.otherEnvLayout = otherEnvLayout;
        this.titleLayout = titleLayout;
    }
}
