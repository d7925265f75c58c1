/*
 * Reads the device brand, model and screen size once at construction and writes them into the
 * "device_info" group of a parameter sink.
 */
package com.efs.sdk.base.core.info;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.efs.sdk.base.api.param.ParamProvider;
import com.efs.sdk.base.protocol.ParamSink;

public final class DeviceInfo2 implements ParamProvider<Object> {
  private Context context;
  private String brand;
  private String model;

  private String buildModel;
  private int screenWidth;
  private int screenHeight;

  public DeviceInfo2(Context context) {
    try {
      this.context = context;
      this.brand = Build.getBRAND().toLowerCase();
      // Spaces and underscores become hyphens and the result is lowercased, so "Pixel 7_Pro"
      // becomes "pixel-7-pro"; a null model becomes "unknown".
      this.model =
          Build.getMODEL() == null
              ? "unknown"
              : Build.getMODEL().replace(" ", "-").replace("_", "-").toLowerCase();
      // build_model keeps the raw model string, without normalization.
      this.buildModel = Build.getMODEL();
      // Width and height come from the current display metrics, so they reflect the orientation at
      // construction time.
      DisplayMetrics localDisplayMetrics = this.context.getResources().getDisplayMetrics();
      this.screenWidth = localDisplayMetrics.widthPixels;
      this.screenHeight = localDisplayMetrics.heightPixels;
    } catch (Throwable throwable) {
      // Any failure, checked or unchecked, leaves the constructor unwrapped.
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public final void fillParams(ParamSink sink) {
    sink.put("device_info", "brand", this.brand);
    sink.put("device_info", "model", this.model);
    sink.put("device_info", "build_model", this.buildModel);
    sink.put("device_info", "dsp_w", Integer.valueOf(this.screenWidth));
    sink.put("device_info", "dsp_h", Integer.valueOf(this.screenHeight));
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
