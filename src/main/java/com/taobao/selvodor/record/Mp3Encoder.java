/*
 * Converts raw 16-bit little-endian PCM audio into an MP3 file with the native LAME wrapper.
 * encode hands one task to Coordinator. That task calls initEncoder to size the buffers, open the
 * output stream and initialise the encoder. It then feeds the input file through processData one
 * buffer at a time, and finally flushAndRelease writes whatever SimpleLame.flush returns. The
 * fields buffer, mp3Buffer, bufferSize and os are shared by these steps and only hold usable
 * values after initEncoder has run, and success is reported through the Callback on the Handler
 * made in the constructor.
 */
package com.taobao.selvodor.record;

import android.media.AudioRecord;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.mp3.PCMFormat;
import com.taobao.selvodor.mp3.SimpleLame;
import com.taobao.android.task.Coordinator;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * PCM文件编码成Mp3文件
 */
public class Mp3Encoder {

    /**
     * When this hook is non-null, each method forwards its call to ipc$dispatch with a signature
     * string and its boxed arguments, and the body after the check is skipped; the anonymous
     * classes below carry their own hook of the same kind.
     */
    public static transient IpChange $ipChange;
    private static final String TAG = Mp3Encoder.class.getSimpleName();

    /**
     * Used only by the three-argument constructor, as 22050 Hz.
     */
    private static final int DEFAULT_SAMPLING_RATE = 22050;
    /**
     * initEncoder rounds its frame count up to a multiple of this value.
     */
    private static final int FRAME_COUNT = 160;
    /**
     * Passed as the last argument of SimpleLame.initDefault.
     */
    private static final int BIT_RATE = 32;

    /**
     * Holds one chunk of raw PCM bytes read from the input; initEncoder sizes it to bufferSize.
     */
    private byte[] buffer;
    /**
     * Receives the encoded bytes from both SimpleLame.encode and SimpleLame.flush, so it is sized
     * for one full chunk plus the flush tail.
     */
    private byte[] mp3Buffer;
    /**
     * Opened by initEncoder and null until then, so processData and flushAndRelease must not run
     * before it.
     */
    private FileOutputStream os = null;
    private File mp3File;
    private int bufferSize;

    private int samplingRate;
    private int channelConfig;
    private PCMFormat audioFormat;

    private String pcmFiliePath;
    private String mp3FilePath;

    private Callback callback;

    static {
        // Runs once when the class is first used; the SimpleLame native calls need this library to
        // be loaded.
        System.loadLibrary("mp3lame");
    }

    public interface Callback{
        public void onSuccess();
        public void onError(String message);
    }
    private Handler mHandler;
    public Mp3Encoder(String pcmFilePath,String mp3FilePath,Callback callback, int samplingRate, int channelConfig, PCMFormat audioFormat) {
        this.pcmFiliePath = pcmFilePath;
        this.mp3FilePath = mp3FilePath;
        this.callback = callback;
        this.samplingRate = samplingRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        // new Handler() binds to the Looper of the constructing thread, so the constructor must
        // run on a thread that has one, and onSuccess later runs on that thread.
        mHandler = new Handler();
    }


    public Mp3Encoder(String pcmFilePath,String mp3FilePath,Callback callback) {
        // Fills in 22050 Hz, channel config value 4 and 16-bit PCM.
        this(pcmFilePath,mp3FilePath,callback,DEFAULT_SAMPLING_RATE,4,PCMFormat.PCM_16BIT);
    }

    public void encode() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("encode.()V", new Object[]{this});
        } else {
            // The whole conversion is handed to Coordinator as a task tagged mp3Encoder instead of
            // running inside encode.
            Coordinator.postTask(new Coordinator.TaggedRunnable("mp3Encoder") {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                IpChange runChange = $ipChange;
                if (runChange != null){
                    runChange.ipc$dispatch("run.()V", new Object[]{this});
                }else{
                    try {
                        // Must come first: it allocates buffer and mp3Buffer, opens os and
                        // initialises the encoder that the loop below relies on.
                        initEncoder();
                        // Input is read from reverseme.pcm at the external storage root.
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/reverseme.pcm");
                        InputStream is = new FileInputStream(file);
                        BufferedInputStream bis = new BufferedInputStream(is);
                        DataInputStream dis = new DataInputStream(bis);
                        // available() is checked again before every byte, so the last chunk can be
                        // shorter than bufferSize; a 5000-byte file with bufferSize 1920 gives
                        // chunks of 1920, 1920 and 1160.
                        while (dis.available() > 0) {
                            int i = 0;
                            while (dis.available() > 0 && i < bufferSize) {
                                buffer[i] = dis.readByte();
                                i++;
                            }
                            processData(i);
                        }
                        // Runs only after every chunk is encoded, so the flushed tail lands at the
                        // end of the file.
                        flushAndRelease();
                        // onSuccess is posted to the constructor's thread rather than called from
                        // the worker.
                        mHandler.post(new Runnable() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void run() {
                            IpChange postChange = $ipChange;
                            if (postChange != null){
                                postChange.ipc$dispatch("run.()V", new Object[]{this});
                            }else{
                                callback.onSuccess();
                            }}
                        });
                        dis.close();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }}
                }
            });
        }
    }

    /**
     * Encodes the first read bytes of buffer and appends the encoded output to os, returning read,
     * or 0 when read is not positive.
     */
    private int processData(int read) {
        IpChange change = $ipChange;
        if (change != null){
            return ((Number) change.ipc$dispatch("processData.(I)I", new Object[]{this, new Integer(read)})).intValue();
        }else{
        Log.d(TAG, "Read size: " + read);
        if (read > 0) {
            // There are two bytes per sample, so read 1920 gives 960 samples; an odd trailing byte
            // is dropped.
            short[] ins = new short[read / 2];
            // Only ins.length shorts are copied from the start of buffer, so bytes left past read
            // from an earlier, longer chunk are not encoded.
            ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(ins);
            // The same array is passed twice, so both channel arguments get identical mono data.
            int result = SimpleLame.encode(ins, ins, read / 2, mp3Buffer);
            if (result < 0) {
                Log.e(TAG, "Lame encoded size: " + result);
            }
            try {
                // A write failure is only logged; that chunk's output is lost, but encoding goes
                // on with the next chunk.
                os.write(mp3Buffer, 0, result);
            } catch (IOException e) {
                Log.e(TAG, "Unable to write to file");
            }
        } else {
            read = 0;
        }
        return read;}
    }

    private void flushAndRelease() {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("flushAndRelease.()V", new Object[]{this});
        }else{
        // Collects what the encoder still holds after the last chunk; nothing is written when it
        // returns zero or less.
        int flushResult = SimpleLame.flush(mp3Buffer);
        if (flushResult > 0) {
            try {
                os.write(mp3Buffer, 0, flushResult);
            } catch (IOException e) {
                Log.e(TAG, "Lame flush error");
            }
        }}
    }

    private void initEncoder() throws IOException {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("initEncoder.()V", new Object[]{this});
        }else{
        int bytesPerFrame = audioFormat.getBytesPerFrame();//每个音频帧的字节
        int minBufferSize = AudioRecord.getMinBufferSize(samplingRate, channelConfig, audioFormat.getAudioFormat());

        // Converts the minimum AudioRecord buffer from bytes to frames, then rounds up to a
        // multiple of FRAME_COUNT: 1764 bytes at 2 bytes per frame is 882 frames, and 882 % 160 =
        // 82, so 78 is added to reach 960.
        int frameSize = minBufferSize / bytesPerFrame;
        if (frameSize % FRAME_COUNT != 0) {
            frameSize += (FRAME_COUNT - frameSize % FRAME_COUNT);
            Log.d(TAG, "Frame size: " + frameSize);
        }

        // buffer初始化：
        bufferSize = frameSize * bytesPerFrame;
        // With 960 frames of 2 bytes each, bufferSize and buffer.length are both 1920.
        buffer = new byte[bufferSize];

        // mp3Buffer初始化：
        final int FLUSH_MAX_SIZE = 7200;
        // For a 1920-byte buffer this is 7200 + 1920 * 2 * 1.25 = 12000 bytes.
        mp3Buffer = new byte[(int) (FLUSH_MAX_SIZE + (buffer.length * 2 * 1.25))];

        // 编码器初始化：
        SimpleLame.initDefault(samplingRate, 1, samplingRate, BIT_RATE);

        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dir = new File(storePath + "/AudioRecorder");
        // The result of mkdirs is not checked, so a failed create only shows up as an exception
        // from the FileOutputStream below, which encode catches.
        if (!dir.exists()) {
            dir.mkdirs();
            Log.d(TAG, "Created directory");
        }
        // The output is always AudioRecorder/recording.mp3 under external storage, and
        // FileOutputStream truncates any earlier file there.
        mp3File = new File(dir, "recording.mp3");
        os = new FileOutputStream(mp3File);}
    }
}
