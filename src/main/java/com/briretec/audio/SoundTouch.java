/*
 * Java front for a native audio tempo/rate processor loaded from the "sound-touch" library and
 * addressed by an integer handle. The constructor only stores settings, and initialize() hands
 * them to native setup. After that, samples go in with putSamples and come out with
 * receiveSamples, while flush and clearBuffer act on what is buffered. All native calls are static
 * synchronized, so calls from every instance serialize on the class lock.
 */
package com.briretec.audio;

public class SoundTouch {
    private float tempo,rate,pitch;
    private int channels,sequenceMs,sampleRate,handle;

    static {
        System.loadLibrary("sound-touch");
    }

    public SoundTouch(int handle,int sampleRate,int channels,int sequenceMs,float tempo,float pitch){
        this.sampleRate=sampleRate;
        this.channels=channels;
        this.sequenceMs=sequenceMs;
        this.tempo=tempo;
        this.pitch=pitch;
        this.handle=handle;
        // Rate is not a constructor argument and is not passed to setup. It starts at 1 and
        // reaches native code only through setRate2.
        rate=1;
    }
    public void initialize(){
        setup(handle,sampleRate,channels,sequenceMs,tempo,pitch);
    }

    public void setTempo2(float v){
        tempo=v;
        setTempo(handle,tempo);
    }

    public void setRate2(float v){
        rate=v;
        setRate(handle,rate);
    }

    public void clearBuffer(){
        clearBytes(handle);
    }

    public void putSamples(byte[] buffer){
        // The whole array length is sent, so the array must hold only the samples to process. A
        // null buffer throws before any native call.
        putBytes(handle,buffer,buffer.length);
    }

    public int receiveSamples(byte[] buffer){
        // Returns the native count unchanged; the array length is the most that is offered.
        return getBytes(handle,buffer,buffer.length);
    }

    public void flush(){
        finish(handle,2048);
    }

    private static final synchronized native void setup(int handle, int sampleRate, int channels, int sequenceMs, float tempo, float pitch);
    private static final synchronized native void putBytes(int handle,byte buffer[],int length);
    private static final synchronized native int getBytes(int handle,byte[] buffer,int length);
    private static final synchronized native void finish(int handle,int length);
    private static final synchronized native void clearBytes(int handle);
    private static final synchronized native void setTempo(int handle,float v);
    private static final synchronized native void setRate(int handle,float v);
}
