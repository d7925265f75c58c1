// Stand-in for the card engine's error record (com.taobao.android.dinamicx.DXError): what a render or template
// step reports when it fails; the collectors here only take it as a parameter.
package com.taobao.android.dinamicx;

public class DXError {
}
