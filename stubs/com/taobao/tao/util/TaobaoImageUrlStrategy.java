// Stand-in for the image-strategy library's TaobaoImageUrlStrategy: here only its quality levels.
package com.taobao.tao.util;

public class TaobaoImageUrlStrategy {
    public enum ImageQuality {
        q30, q50, q60, q75, q90
    }
}
