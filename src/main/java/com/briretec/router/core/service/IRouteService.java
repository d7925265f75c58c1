/*
 * ARouter provider that performs a route from an optional Bundle of parameters and returns a
 * RouteResult that is never null.
 */
package com.briretec.router.core.service;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.briretec.router.core.RouteResult;

public interface IRouteService extends IProvider {
    @NonNull
    RouteResult route(@Nullable Bundle params);
}
