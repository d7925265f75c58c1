// Stand-in for the card engine's template-download notification: a = templates now available,
// b = templates whose download failed.
package com.taobao.android.dinamicx.f;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public List<DXTemplateItem> a = new ArrayList<>();
    public List<DXTemplateItem> b = new ArrayList<>();

    public c_2() {
    }

    public c_2(List<DXTemplateItem> finished, List<DXTemplateItem> failed) {
        if (finished != null) {
            a = finished;
        }
        if (failed != null) {
            b = failed;
        }
    }
}
