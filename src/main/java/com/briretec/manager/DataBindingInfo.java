/*
 * Empty class whose only role is to carry the BindingBuildInfo annotation.
 */
package com.briretec.manager;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
