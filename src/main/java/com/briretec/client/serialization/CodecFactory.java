/*
 * Both codecs are created once and shared by every caller.
 */
package com.briretec.client.serialization;

public final class CodecFactory {

    private static Codec jsonCodec = new JsonCodec();
    private static Codec msgPackCodec = new MsgPackCodec();

    /**
     * 返回codec
     */
    public static Codec codecFor(String codec) {
        // Only the exact name "j" selects JSON; any other name, including null, gets MessagePack.
        if ("j".equals(codec)) {
            return jsonCodec;
        } else {
            return msgPackCodec;
        }
    }
}
