/*
 * Implements Decoder by handing the category and content to CodecUtils.decode and returning its
 * result.
 */
package com.uc.browser.download.downloader.impl;

import com.uc.browser.download.downloader.impl.util.CodecUtils;

public class DecoderAdapter implements Decoder {

    @Override
    public String decode(String category, String content) {
        return CodecUtils.decode(category, content);
    }
}
