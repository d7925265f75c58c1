/*
 * Package-private class with no members.
 */
package com.taobao.alijk.view.watermark;

class Spacer {
}
