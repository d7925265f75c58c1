// Stand-in for the file uploader SDK under the names some callers import (com.uploader.a); the result (ITaskResult): a() = service answer (JSON), b() = file URL.
package com.uploader.a;

import com.uploader.export.ITaskResult;

public interface e extends ITaskResult {
    default String a() {
        return getBizResult();
    }

    default String b() {
        return getFileUrl();
    }
}
