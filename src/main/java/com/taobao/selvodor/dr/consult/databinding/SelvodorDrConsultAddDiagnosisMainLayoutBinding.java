/*
 * Holds direct references to the eight views of the add-diagnosis page, so callers reach them
 * without id lookups. The constructor only stores the views it is given.
 * SelvodorDrConsultAddDiagnosisMainLayoutBindingImpl finds those views by id and passes them in,
 * and no code here reads or changes them afterwards.
 */
package com.taobao.selvodor.dr.consult.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.taobao.alijk.view.DiagnosisBar;
import com.taobao.alijk.view.NoScrollViewPager;

/**
 * Add-diagnosis page: title bar with back icon, search row (edit, clear icon, search button) and
 * the pager of diagnosis lists under the selected-diagnosis bar. There are no bindable variables;
 * AddDiagnosisActivity wires every view itself.
 */
public abstract class SelvodorDrConsultAddDiagnosisMainLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final ImageView searchXIcon;
    @NonNull
    public final TextView searchBtn;
    @NonNull
    public final RelativeLayout mainAnimatorLayout;
    @NonNull
    public final NoScrollViewPager viewPager;
    @NonNull
    public final DiagnosisBar diagnosisBar;

    protected SelvodorDrConsultAddDiagnosisMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backIcon
            , TextView titleView
            , EditText searchEdit
            , ImageView searchXIcon
            , TextView searchBtn
            , RelativeLayout mainAnimatorLayout
            , NoScrollViewPager viewPager
            , DiagnosisBar diagnosisBar) {
        // The local field count goes to the base class, and the subclass passes 0 because it
        // watches no observable objects.
        super(_bindingComponent, _root, _localFieldCount);
        // Every field is final and assigned once here, so each reference points to the same view
        // for the life of the binding.
        this.backIcon = backIcon;
        this.titleView = titleView;
        this.searchEdit = searchEdit;
        this.searchXIcon = searchXIcon;
        this.searchBtn = searchBtn;
        this.mainAnimatorLayout = mainAnimatorLayout;
        this.viewPager = viewPager;
        this.diagnosisBar = diagnosisBar;
    }
}
