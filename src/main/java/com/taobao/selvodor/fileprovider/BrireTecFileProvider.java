package com.taobao.selvodor.fileprovider;

import android.support.v4.content.FileProvider;

/**
 * Adds nothing to FileProvider; all behaviour comes from the support library class.
 */
public class BrireTecFileProvider extends FileProvider {
}
