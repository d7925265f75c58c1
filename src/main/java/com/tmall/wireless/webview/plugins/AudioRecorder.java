/*
 * Turns microphone audio into a WAV file, then hands it on as an upload or as a Base64 string.
 * AudioRecordThread reads from audioRecord into the raw file while isRecord stays true. It then
 * copies that file behind a 44-byte WAV header and posts what=3 to mHandler. upLoderFile queues
 * the WAV from getWavFilePath() with FileUploadMgr, and the shared listener reports back through
 * sendMessage. getBase64 reads the same WAV into memory and keeps the encoded text in bytes.
 * isRecord, isUpLoader and isBase64 are the busy flags shared between these steps.
 */
package com.tmall.wireless.webview.plugins;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * Writes recorded raw audio to a WAV file, uploads it and encodes it as Base64.
 */
public class AudioRecorder {

    /**
     * When non-null, every method passes its call here with a signature string and skips its own
     * body.
     */
    public static transient IpChange $ipChange;
    //音频输入-麦克风
    public final static int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;

    //采用频率
    public static final int AUDIO_SAMPLE_RATE = 44100;

    /**
     * Sizes the chunk arrays used by both writeDateTOFile and copyWaveFile.
     */
    private int bufferSizeInBytes = 0;

    /**
     * Read by writeDateTOFile for as long as isRecord stays true.
     */
    private AudioRecord audioRecord;

    //临时文件(裸数据)
    private String AudioName = "";
    //正式文件(wav)
    private String NewAudioName = "";

    /**
     * Loop flag for writeDateTOFile. That method also clears it itself once the raw file grows
     * past 3 MB.
     */
    private boolean isRecord = false;

    private boolean ispaly = false;

    /**
     * Set by upLoderFile. It receives what=3 after WAV conversion, what=1 with the upload result
     * and what=2 with "error". When it is null, those messages are not sent.
     */
    public Handler mHandler;


    private boolean needAmr = false;


    private String uploadFileType = "1-WAV";


    /**
     * Checked by upLoderFile and cleared by sendMessage.
     */
    public boolean isUpLoader = false;


    /**
     * One listener per recorder is passed to every upload task, so its callbacks always write into
     * this recorder.
     */
    public FileUploadBaseListener listener = new AudioRecorder$1(this);

    /**
     * The url and the cleared isUpLoader flag are stored before the null-handler return, so they
     * change even when no handler is set. For example, onError produces a message with what=2 and
     * obj="error".
     */
    final void sendMessage(String url, int errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendMessage.(Ljava/lang/String;I)V", new Object[]{this, url, errorCode});
            return;
        }
        this.url = url;
        isUpLoader = false;
        if (mHandler == null) {
            return;
        }
        Message message = Message.obtain();
        message.obj = this.url;
        message.what = errorCode;
        mHandler.sendMessage(message);

    }

    /**
     * Return codes of upLoderFile and getBase64. They are separate from the Message.what values 1,
     * 2 and 3 that go to mHandler.
     */
    public static class MyErrorCode {

        public static final int SUCCESS = 1000;


        public static final int E_STATE_RECODING = 1002;


        public static final int E_UNKOWN = 1003;


        public static final int E_STATE_PLAYING = 1004;


        public static final int E_STATE_UPLODERING = 1005;


        /**
         * Returned by getBase64 while an earlier encoding still holds isBase64.
         */
        public static final int E_STATE_BASE = 1006;
    }

    /**
     * The copy must follow the write, because copyWaveFile takes the header sizes from the raw
     * file's length at copy time.
     */
    public class AudioRecordThread implements Runnable {

        public static transient IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            writeDateTOFile();//往文件中写入裸数据
            copyWaveFile(AudioName, NewAudioName);//给裸数据加上头文件
        }
    }

    /**
     * 这里将数据写入文件，但是并不能播放，因为AudioRecord获得的音频是原始的裸音频，
     * 如果需要播放就必须加入一些格式或者编码的头信息。文件超过3MB时停止录音。
     */
    private void writeDateTOFile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeDateTOFile.()V", new Object[]{this});
            return;
        }
        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        File pcmFile = new File(AudioName);
        try {
            if (pcmFile.exists()) {
                pcmFile.delete();
            }
            // If opening fails, fos stays null. The loop below still reads from audioRecord but
            // writes nothing.
            fos = new FileOutputStream(pcmFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        while (isRecord == true) {
            int readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
            if (AudioRecord.ERROR_INVALID_OPERATION != readsize
                    && fos != null) {
                try {
                    fos.write(audiodata);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 3 * 1024 * 1024 = 3,145,728 bytes. At the 176,400 bytes/s byteRate written into the
            // header, that is about 17.8 s. The check runs after each write, so the file can pass
            // the limit by up to one buffer.
            if (pcmFile.length() > 3 * 1024 * 1024) {
                this.isRecord = false;
            }
        }
        try {
            if (fos != null) {
                fos.close();// 关闭写入流
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void copyWaveFile(String inFilename, String outFilename) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("copyWaveFile.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, inFilename, outFilename});
            return;
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen = 0;
        // These are placeholders. totalAudioLen and totalDataLen are recomputed from the real file
        // size inside the try.
        long totalDataLen = totalAudioLen + 36;
        long longSampleRate = AUDIO_SAMPLE_RATE;
        int channels = 2;
        // 16 bits * 44100 Hz * 2 channels / 8 = 176,400 bytes per second.
        long byteRate = 16 * AUDIO_SAMPLE_RATE * channels / 8;
        byte[] data = new byte[bufferSizeInBytes];
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            // The data size is the raw file's length. The RIFF size adds 36 for the header bytes
            // after the RIFF size field (44 - 8). For example, 1,000,000 raw bytes give a RIFF
            // size of 1,000,036.
            totalAudioLen = in.getChannel().size();
            totalDataLen = totalAudioLen + 36;
            // The header has to reach the output before any audio bytes, because readers expect it
            // at offset 0.
            WriteWaveFileHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            int length;
            while ((length = in.read(data)) != -1) {
                out.write(data, 0, length);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // This is posted in finally, so the handler gets what=3 even when opening or copying
            // failed.
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 3;
                mHandler.sendMessage(msg);
            }
        }

    }

    /**
     * 这里提供了一个头信息。插入这些信息就可以得到可以播放的文件。
     */
    private void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen,
                                     long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("WriteWaveFileHeader.(Ljava/io/FileOutputStream;JJJIJ)V", new Object[]{this, out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate});
            return;
        }
        // The header holds three chunks: RIFF/WAVE, a 16-byte 'fmt ' chunk and 'data'. Each
        // multi-byte field is written little-endian, low byte first. For example, 44100 =
        // 0x0000AC44 becomes 0x44, 0xAC, 0x00, 0x00.
        byte[] header = new byte[44];

        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) (totalDataLen & 0xff);// 数据大小
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W';// WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // FMT Chunk
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';// 过渡字节
        // 数据大小
        header[16] = 16;// 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // 编码方式 1为PCM编码格式
        header[20] = 1; // format = 1
        header[21] = 0;
        // 通道数
        header[22] = (byte) channels;
        header[23] = 0;
        // 采样率，每个通道的播放速度
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // 音频数据传送速率,采样率*通道数*采样深度/8
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数/8
        header[32] = (byte) (2 * 16 / 8);
        header[33] = 0;
        // 每个样本的数据位数
        header[34] = 16;
        header[35] = 0;
        // Data chunk
        header[36] = 'd';// data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // The data chunk size is the raw audio length alone, without the 44 header bytes.
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }

    public static boolean isSdcardExit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("isSdcardExit.()Z", new Object[0]);
        }
        // True only when the storage state string equals MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 录下的音频路径
     */
    public String getRawFilePath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRawFilePath.()Ljava/lang/String;", new Object[]{this});
        }
        return getFilePath("RawAudio.raw");
    }

    /**
     * wav文件路径
     */
    public String getWavFilePath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getWavFilePath.()Ljava/lang/String;", new Object[]{this});
        }
        return getFilePath("FinalAudio.wav");
    }

    /**
     * Uses the external storage directory when it is mounted, otherwise "/sdcard/". It then
     * appends "AudioRecorder", creates that single directory level if absent, and returns
     * "<dir>/AudioRecorder/<fileName>".
     */
    private String getFilePath(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getFilePath.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, fileName});
        }
        String path = "/sdcard/";
        File dir = null;
        if (AudioRecorder.isSdcardExit())// 判断是否有外部存储设备sdcard
        {
            dir = Environment.getExternalStorageDirectory();
        } else {
            dir = new File(path);
        }
        path = dir.getAbsolutePath() + "/AudioRecorder";
        File destDir = new File(path);
        if (!destDir.exists()) {
            // mkdir creates one level only, and its result is ignored.
            destDir.mkdir();
        }
        return path + "/" + fileName;// 录音文件保存的路径
    }


    /**
     * 判断文件是否存在
     */
    private boolean fileIsExists() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("fileIsExists.()Z", new Object[]{this});
        }
        // Only the WAV file is checked. The raw file alone does not count.
        File file = new File(getWavFilePath());
        return file.exists();
    }


    /**
     * Null while an upload is running. It later holds the server string or "error".
     */
    public String url;


    /**
     * The handler and type are stored before the checks, so even a rejected call replaces
     * mHandler. The busy check comes before the file check. SUCCESS means the task was handed to
     * FileUploadMgr, and the upload result arrives later on the handler.
     */
    public int upLoderFile(Handler callback, String fileType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int) ipChange.ipc$dispatch("upLoderFile.(Landroid/os/Handler;Ljava/lang/String;)I", new Object[]{this, callback, fileType});
        }
        mHandler = callback;
        this.uploadFileType = fileType;
        if (isUpLoader) {
            return MyErrorCode.E_STATE_UPLODERING;
        }
        if (!fileIsExists()) {
            return MyErrorCode.E_UNKOWN;
        }


        try {
            isUpLoader = true;
            UploadFileInfo info = new UploadFileInfo();
            info.setFilePath(getWavFilePath());
            info.setBizCode("tmallscanlogo");

            FileUploadMgr.getInstance().addTask(info, listener, true);
        } catch (Exception e) {
            e.printStackTrace();
            isUpLoader = false;
        } finally {
            isUpLoader = false;
        }

        return MyErrorCode.SUCCESS;
    }


    /**
     * Each file is deleted only if it exists. A missing file is skipped silently.
     */
    public void deleteFile() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteFile.()V", new Object[]{this});
            return;
        }
        File wfile = new File(getWavFilePath());
        File rfile = new File(getRawFilePath());

        if (wfile.exists()) {
            wfile.delete();
        }
        if (rfile.exists()) {
            rfile.delete();
        }

    }


    /**
     * Busy flag for getBase64. It is reset on every path that leaves the try block.
     */
    public boolean isBase64 = false;


    /**
     * Base64 text of the WAV after a successful getBase64. It is null from the start of each
     * attempt and stays null if that attempt fails.
     */
    public String bytes = null;


    public boolean isWriteOk = false;


    /**
     * OutOfMemoryError is an Error, not an Exception, so it needs its own catch. A WAV too large
     * to buffer then yields E_UNKOWN instead of crashing.
     */
    public int getBase64() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int) ipChange.ipc$dispatch("getBase64.()I", new Object[]{this});
        }
        int result = MyErrorCode.E_UNKOWN;
        if (isBase64) {
            return MyErrorCode.E_STATE_BASE;
        } else {
            isBase64 = true;
            bytes = null;
            InputStream is = null;
            try {
                File file = new File(getWavFilePath());
                is = new FileInputStream(file);
                // The array is sized from the file length cast to int, and the file is filled by a
                // single read call.
                byte[] data = new byte[(int) file.length()];
                is.read(data);
                // NO_WRAP leaves out line breaks. A 3,145,772-byte WAV (3 MB + 44) encodes to
                // ceil(3,145,772 / 3) * 4 = 4,194,364 characters.
                bytes = android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
                isBase64 = false;
                result = MyErrorCode.SUCCESS;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                isBase64 = false;
            } catch (Exception e) {
                e.printStackTrace();
                isBase64 = false;
            } finally {
                if (is != null) {
                    try {
                        is.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }


}
