/*
 * Builds a vertical list of permission explanation cards and slides it into view. Callers set the
 * permission keys and, optionally, a map of custom beans, then call show(). Each key resolves
 * first to a custom bean and then to a built-in description from SecurityDescriptions; keys with
 * neither are dropped. Each bean becomes an inflated title/content row. Once the rows are added, a
 * posted runnable slides the view down from one full height above its place.
 */
package com.briretec.ahpermission.security.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.ahpermission.R;
import com.briretec.ahpermission.security.bean.AhPermissionSecurityDescBean;
import com.briretec.ahpermission.security.description.SecurityDescriptions;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AhPermissionSecurityDescView extends LinearLayout {

    /**
     * Stays null until setPermissionKeys gets a non-empty array, and show() keeps the view hidden
     * while it is null.
     */
    private String[] permissionKeys;
    private Map<String, AhPermissionSecurityDescBean> beanMap;

    public AhPermissionSecurityDescView(@NonNull Context context) {
        super(context);
        init();
    }

    public AhPermissionSecurityDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AhPermissionSecurityDescView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOrientation(LinearLayout.VERTICAL);
        // The view starts invisible, and show() leaves it so when no keys are set.
        setVisibility(INVISIBLE);
    }

    public AhPermissionSecurityDescView setPermissionKeys(String[] permissionKeys){
        // A null or empty array is ignored, so earlier keys stay in place. Either way the view is
        // returned for chaining.
        if(permissionKeys != null && permissionKeys.length > 0) {
            this.permissionKeys = permissionKeys;
            return this;
        }
        return this;
    }

    /**
     * Sets the description beans, keyed by permission key.
     */
    public AhPermissionSecurityDescView setBeanMap(@Nullable Map<String, AhPermissionSecurityDescBean> beanMap){
        // Same rule as setPermissionKeys: a null or empty map leaves the previous map in place.
        if(beanMap != null && beanMap.size()  > 0) {
            this.beanMap = beanMap;
        }
        return this;
    }

    public void show(){
        if(permissionKeys == null || permissionKeys.length <= 0){
            setVisibility(INVISIBLE);
            return;
        }
        // A set, so a bean reached from several keys yields one row. HashSet iteration order means
        // the rows need not follow key order.
        Set<AhPermissionSecurityDescBean> beanSet = new HashSet<>();
        for(String key: permissionKeys){
            AhPermissionSecurityDescBean bean = null;
            if(beanMap != null){
                bean = beanMap.get(key);
            }
            if(bean == null) {
                // Fallback for keys missing from the custom map or mapped to null there.
                bean = SecurityDescriptions.getDescription(key);
            }
            if(bean != null){
                beanSet.add(bean);
            }
        }

        addDescriptionViews(beanSet);
    }

    private void addDescriptionViews(@NonNull Set<AhPermissionSecurityDescBean> beanSet){
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dpToPx(16);
        lp.rightMargin = dpToPx(16);
        lp.bottomMargin = dpToPx(12);
        for(AhPermissionSecurityDescBean bean : beanSet){
            // Each row is inflated unattached and added with the shared layout params: 16dp side
            // margins and 12dp below.
            View itemView = View.inflate(getContext(), R.layout.ah_permission_security_description_view, null);
            TextView tv_title = itemView.findViewById(R.id.ah_perm_security_desc_title);
            TextView tv_content = itemView.findViewById(R.id.ah_perm_security_desc_content);
            tv_title.setText(bean.title);
            tv_content.setText(bean.content);

            addView(itemView, lp);
        }

        // Deferred with post() rather than run now, because getMeasuredHeight() in
        // playEnterAnimation reads a measured size that the rows just added have not yet gone
        // through.
        post(new ShowAnimationRunnable(this));
    }

    final void playEnterAnimation(){
        // Starts one full height above the resting spot and slides to 0 over 350 ms. For example,
        // a measured height of 300 px animates translationY from -300 to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(AhPermissionSecurityDescView.this, "translationY",
                -getMeasuredHeight(), 0);
        animator.setDuration(350);
        animator.addListener(new EnterAnimationListener(AhPermissionSecurityDescView.this));
        animator.start();
    }

    private int dpToPx(final float dpVal) {
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel. At density 2.625,
        // 16dp gives 42.0 + 0.5, so 42 px, and 12dp gives 31.5 + 0.5, so 32 px.
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
