package com.taobao.alijk.view;

public interface EmptyMarker {}
