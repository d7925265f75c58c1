/*
 * View lookup and setter interface. The self-typed VI parameter lets each setter return the
 * concrete injector, so calls can be chained.
 */
package com.briretec.client.compat.adapter.viewinjector;

import android.view.View;

/**
 * <p>
 * viewInjector获取接口，获取view 时可以将view进行统一缓存。
 *
 */
public interface ViewInjector<VI extends ViewInjector> {

    <T extends View> T findView(int id);

    VI setText2(int viewId, CharSequence value);

    VI setVisibility2(int viewId, int visibility);

    VI setOnClickListener2(int viewId, View.OnClickListener onClickListener);

    VI setBackgroundResource2(int viewId, int resid);

    VI setTextColor(int viewId, int textColor);
}
