/*
 * Empty package-private class with no fields or methods.
 */
package com.taobao.alijk.view.banner;

class BannerStub {
}
