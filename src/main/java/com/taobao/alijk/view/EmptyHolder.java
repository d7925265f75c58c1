package com.taobao.alijk.view;

class EmptyHolder {
}
