// Stand-in for the app-monitoring SDK's parameter provider: writes its values into a report's sink.
package com.efs.sdk.base.api.param;

import com.efs.sdk.base.protocol.ParamSink;

public interface ParamProvider<T> {
    void fillParams(ParamSink sink);
}
