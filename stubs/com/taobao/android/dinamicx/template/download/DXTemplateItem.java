// Stand-in for the card engine's template descriptor: a template is known by name and version and
// downloaded from templateUrl.
package com.taobao.android.dinamicx.template.download;

import android.text.TextUtils;

public class DXTemplateItem {
    public String name;
    public long version = -1;
    public String templateUrl;

    /** Usable: it has a name and a version. */
    public boolean b() {
        return !TextUtils.isEmpty(name) && version >= 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DXTemplateItem)) {
            return false;
        }
        DXTemplateItem other = (DXTemplateItem) o;
        return version == other.version && TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (int) (version ^ (version >>> 32));
    }

    @Override
    public String toString() {
        return "DXTemplateItem{name='" + name + "', version=" + version + ", templateUrl='" + templateUrl + "'}";
    }
}
