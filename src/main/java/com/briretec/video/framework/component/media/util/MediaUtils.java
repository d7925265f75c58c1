/*
 * Static helpers around Android media APIs: picking extractor tracks by MIME prefix, building an
 * AAC encoder format from an AudioConfig, copying codec output into standalone EncodedSample
 * objects, and writing 7-byte ADTS headers. createAudioFormat sizes its input limit via
 * AudioRecordUtils, and writeAdtsHeader maps rates through getSampleRateIndex.
 */
package com.briretec.video.framework.component.media.util;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.briretec.video.framework.component.media.config.AudioConfig;
import com.briretec.video.framework.component.media.data.EncodedSample;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(18)
public class MediaUtils {

    public static String getMimeType(MediaFormat format) {
        return format.getString(MediaFormat.KEY_MIME);
    }

    /**
     * Selects, on the extractor itself, the first track whose MIME type starts with video/ and
     * returns its index, or -1 with nothing selected.
     */
    public static int selectVideoTrack(MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; ++i) {
            if (isVideoFormat(extractor.getTrackFormat(i))) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    public static int selectAudioTrack(MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; ++i) {
            if (isAudioFormat(extractor.getTrackFormat(i))) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    public static boolean isVideoFormat(MediaFormat format) {
        return getMimeType(format).startsWith("video/");
    }

    public static boolean isAudioFormat(MediaFormat format) {
        return getMimeType(format).startsWith("audio/");
    }

    /**
     * Throws FileNotFoundException for an unreadable path before any extractor exists; the
     * returned extractor is not released here, so the caller owns it.
     */
    public static MediaExtractor createExtractor(String sourcePath) throws IOException {
        File file = new File(sourcePath);
        if (!file.canRead()) throw new FileNotFoundException("Unable to read " + file);
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(file.toString());
        return extractor;
    }

    public static MediaFormat createAudioFormat(AudioConfig config) {
        // bitDepth holds a channel mask here, as buildAudioConfig stores it: CHANNEL_IN_STEREO
        // gives 2 channels, anything else 1.
        int channelCount = config.bitDepth == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        MediaFormat mediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm",
                config.sampleRate, channelCount);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate * 1000);
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, config.sampleRate);
        // Encoder input is capped at twice AudioRecord's minimum buffer size, computed as a left
        // shift by one.
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,
                AudioRecordUtils.getMinBufferSize(config) << 1);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
        return mediaFormat;
    }

    /**
     * The bitrate argument only picks the channel mask, 1 giving mono and any other value stereo;
     * the stored bitrate is always 128, which createAudioFormat turns into 128000 bit/s.
     */
    public static AudioConfig buildAudioConfig(int sampleRate, int bitrate) {
        AudioConfig.Builder builder = new AudioConfig.Builder();
        int bitDepth = AudioFormat.CHANNEL_IN_STEREO;
        if (bitrate == 1) bitDepth = AudioFormat.CHANNEL_IN_MONO;
        builder.setSampleRate(sampleRate).setBitDepth(bitDepth).setBitrate(128);
        return builder.build();
    }

    public static EncodedSample toEncodedSample(ByteBuffer buffer,
            MediaCodec.BufferInfo bufferInfo) {
        // Copies bytes offset through offset + size - 1 of the codec buffer into a new heap
        // buffer, so the sample shares no memory with it; the source is left with position and
        // limit both at offset + size.
        ByteBuffer inputClone = ByteBuffer.allocate(bufferInfo.size);
        ((Buffer) buffer).position(bufferInfo.offset);
        ((Buffer) buffer).limit(bufferInfo.offset + bufferInfo.size);
        inputClone.put(buffer);
        ((Buffer) inputClone).flip();
        MediaCodec.BufferInfo bufferInfoClone = new MediaCodec.BufferInfo();
        // The copied data begins at index 0, so the cloned info uses offset 0 while keeping the
        // timestamp and flags.
        bufferInfoClone.set(0, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
        EncodedSample encodedSample = new EncodedSample();
        encodedSample.buffer = inputClone;
        encodedSample.bufferInfo = bufferInfoClone;
        return encodedSample;
    }

    /**
     * 往aac头部写7个byte的ADTS头
     *     ADTS  Header
     *     {
     *     syncword  ：12 bslbf  12个bit的同步字 ，一个帧的开头，每个AAC帧以0xFFF开始
     *     ID：1 bslbf   1b (0 for MPEG-4, 1 for MPEG-2),ID用来是标识使
     *     ，用的哪个标准，0表示使MPEG-4，1表示使MPEG-2
     *     layer：2 uimsbf  2个bit使层数，
     *     总是0
     *     protection_absent：1 bslbf    表示是否误码校验
     *     profile：2 uimsbf   表示使用哪个级别的AAC，有些芯片只支持AAC LC(低复杂），AAC LC是AAC中的“低复杂度”，被广泛的用于现在的多媒体领域中
     *     sampling_frequency_index：4 uimsfb 表示使用的采样率下标，通过这个下标在 Sampling Frequencies[ ]数组中查找得知采样率的值
     *     private_bit：1 bslbf    私用位，
     *     channel_configuration：3 uimsfb  1bit的话声道数是1，2bit的话声道数2：立体声
     *     original/copy：1 bslbf 0为原声，1为备份
     *     home：1 bslbf 编码时设置0
     *     --------------以下仅用于MPEG2编码---------------
     *     emphasis  2  强调模式？
     *     -------------------------------------------------
     *     }
     *
     *     ADTS Variable Header:
     *     {
     *         copyrighted id bit：1 bslbf    版权标志的一个位
     *         copyright id start:1 bslbf    版权标志的开始位
     *         aac frame length:13 bslbf    ，5 6 7 8 半字节用于表示aac文件的size，（包括adts头和aac音频数
     *     据）
     *         adts buffer sdfullness:11 bslbf
     *         number of raw data blocks in the frame:2 bslbf    在当前的adts帧里面AAC帧数即AAC块的数量。
             原始数据块（raw data
     *     blocks）是AAC的原始帧。一个AAC原始帧包含一段时间内1024个采样及相关数据。所以所占用的时间 = （1024 *
     *     帧数）/采样率
     *     }
     *
     *     //ADT  CRC
     *
     */
    public static void writeAdtsHeader(byte[] output, int sampleRate, int channelCount,
            int frameLength) {
        // Writes nothing unless output is exactly 7 bytes long, the header size without CRC.
        int headerLength = output.length;
        if (headerLength != 7) {
            return;
        }
        int audioObjectType = 2;
        int channelConfig = channelCount;
        final int freqIdx = getSampleRateIndex(sampleRate);
        // The frame length field counts the header too, so a 100-byte frame gives packetLen 107.
        int packetLen = frameLength + headerLength;
        output[0] = (byte) 0xFF;
        // 0xFF and 0xF9 give the 12-bit sync word, ID 1 (MPEG-2), layer 0 and protection_absent 1.
        output[1] = (byte) 0xF9;
        // Packs the profile (object type 2, AAC LC, stored minus one), the 4-bit frequency index
        // and the high channel bit: 44100 Hz stereo gives (1<<6)+(4<<2)+0 = 80.
        output[2] = (byte) (((audioObjectType - 1) << 6) + (freqIdx << 2) + (channelConfig >> 2));
        // Byte 3 ends with the top 2 of the 13 length bits and bytes 4 and 5 hold the other 11:
        // packetLen 107 with stereo gives 128, then 13, then ((107 & 7) << 5) + 0x1F = 127.
        output[3] = (byte) (((channelConfig & 3) << 6) + (packetLen >> 11));
        output[4] = (byte) ((packetLen & 0x7FF) >> 3);
        output[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        // 0x1F and 0xFC set the 11-bit buffer fullness to all ones and the raw block count field
        // to 0, meaning one AAC frame per header.
        output[6] = (byte) 0xFC;
    }

    /**
     * Returns the ADTS sampling_frequency_index, for example 44100 to 4; any unlisted rate returns
     * 15.
     */
    public static int getSampleRateIndex(int sampleRate) {
        switch (sampleRate) {
            case 96000:
                return 0;
            case 88200:
                return 1;
            case 64000:
                return 2;
            case 48000:
                return 3;
            case 44100:
                return 4;
            case 32000:
                return 5;
            case 24000:
                return 6;
            case 22050:
                return 7;
            case 16000:
                return 8;
            case 12000:
                return 9;
            case 11025:
                return 10;
            case 8000:
                return 11;
            case 7350:
                return 12;
        }
        return 15;
    }
}
