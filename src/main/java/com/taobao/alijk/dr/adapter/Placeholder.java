/*
 * Empty package-private class with no members and no behavior.
 */
package com.taobao.alijk.dr.adapter;

class  Placeholder {
}
