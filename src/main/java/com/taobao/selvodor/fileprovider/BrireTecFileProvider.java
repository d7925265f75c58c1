package com.taobao.selvodor.fileprovider;

import androidx.core.content.FileProvider;

/**
 * Adds nothing to FileProvider; all behaviour comes from the AndroidX class.
 */
public class BrireTecFileProvider extends FileProvider {
}
