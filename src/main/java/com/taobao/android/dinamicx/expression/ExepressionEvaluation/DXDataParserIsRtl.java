/*
 * Implements isRtl(), answering whether the application's current configuration uses a
 * right-to-left layout direction; the expression arguments and the runtime context play no part in
 * the result.
 */
package com.taobao.android.dinamicx.expression.ExepressionEvaluation;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserIsRtl extends DXAbsDinamicDataParser {

    /**
     * isRtl()
     */
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext context) {
        return isRtl();
    }

    private boolean isRtl() {
        // Configuration.getLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older
        // devices always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Reads the application context's resources, so the answer reflects app-wide
            // configuration, not the direction of any particular view.
            Resources res = DinamicXEngine.getApplicationContext().getResources();
            Configuration config = res.getConfiguration();
            return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        } else {
            return false;
        }
    }
}
