// Stand-in for the update SDK's base of the listeners an app registers by update type.
package com.taobao.update.d;

public abstract class d {
}
