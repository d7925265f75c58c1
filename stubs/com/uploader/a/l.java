// Stand-in for the file uploader SDK under the names some callers import (com.uploader.a); the error: a = code, b = subcode, c = info.
package com.uploader.a;

import com.uploader.export.TaskError;

public class l {
    public String a;
    public String b;
    public String c;

    public l() {
    }

    l(TaskError error) {
        this.a = error.code;
        this.b = error.subcode;
        this.c = error.info;
    }
}
