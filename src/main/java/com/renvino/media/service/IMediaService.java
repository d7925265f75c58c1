/*
 * Declares the media service's binder interface with hand-written marshalling: Stub turns incoming
 * transactions into calls on a local implementation, and Proxy turns calls on a remote binder into
 * transactions. Each method has a fixed transaction code, 1 to 56 in declaration order, and the
 * Proxy writes arguments in the order the matching Stub case reads them. The id argument of the
 * player, trans and comp calls names an object the service created; LVTranscoderWrapper, for
 * example, passes the id from createOldTranscoder to transStart. Every call is two-way, so the
 * caller waits for the reply.
 */
package com.renvino.media.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;
import com.renvino.media.codec.LLVOCompositionTranscoderBuilder;
import com.renvino.media.codec.LLVOTranscoderBuilder;
import com.renvino.media.codec.configure.LLVOMediaConfig;
import java.util.List;

/**
 * The media service (AHMediaService) as its clients call it: compositions, media players and transcoders, each addressed by the id it was created with.
 */
public interface IMediaService extends IInterface {
    /**
     * The three trans setters address a transcoder by id and get back only the exception status.
     * Path and protocol travel as strings, which may be null, and a null config reaches the
     * service as null through the presence flag the Proxy writes ahead of it.
     */
    void transSetOutputPath(int id, String path) throws RemoteException;

    void transSetMediaConfig(int id, LLVOMediaConfig config) throws RemoteException;

    void transApplyProtocol(int id, String protocol) throws RemoteException;

    /**
     * createMediaPlayer and createComposition take no arguments and return the id the service
     * assigns; later player and comp calls name the object by that int. The two transcoder
     * creators differ only in the builder type each sends, and either builder may be null.
     */
    int createMediaPlayer() throws RemoteException;

    int createTranscoder(LLVOCompositionTranscoderBuilder builder) throws RemoteException;

    int createOldTranscoder(LLVOTranscoderBuilder builder) throws RemoteException;

    int createComposition() throws RemoteException;

    /**
     * Carries no id, so it acts on the service as a whole rather than on one created object; code
     * 8 has an empty body after the token.
     */
    void finish() throws RemoteException;

    /**
     * The statistic object is sent as a binder rather than as data, so the service can keep it and
     * call back into the caller's process; null is sent as a null binder.
     */
    void setIStatistic(IStatistic statistic) throws RemoteException;

    /**
     * The comp calls edit a composition named by its id. The int results come back from the
     * service unchanged, so their meaning is whatever the implementation returns.
     */
    void compSetLowMemory(int id, boolean lowMemory) throws RemoteException;

    int compAddTrack(int id, int trackType) throws RemoteException;

    int compRemoveTrack(int id, int trackType, int index) throws RemoteException;

    int compAddSegment(int id, int trackType, int trackIndex, String videoPath, long startTime, long endTime, long effect) throws RemoteException;

    int compRemoveSegment(int id, int trackType, int trackIndex, int segmentIndex) throws RemoteException;

    int compModifySegment(int id, int trackType, int trackIndex, int segmentIndex, long startTime, long endTime, long effectTime) throws RemoteException;

    /**
     * Unlike the other comp edits this returns a boolean, sent in the reply as an int that is 1
     * for true and 0 for false.
     */
    boolean compSubmitSegmentModify(int id, long effectTime) throws RemoteException;

    void compSetOutputSetting(int id, int outputType, String value) throws RemoteException;

    int compAddTrackSetting(int id, int trackType, int trackIndex, int settingType, String value, long startTime, long endTime) throws RemoteException;

    int compRemoveTrackSetting(int id, int trackType, int trackIndex, int settingType, int settingIndex) throws RemoteException;

    int compModifyTrackSetting(int id, int trackType, int trackIndex, int settingType, int settingIndex, String value, long startTime, long endTime) throws RemoteException;

    void compSubmitInstructionModify(int id) throws RemoteException;

    /**
     * The merge settings carry width, height and mix weight as strings, not numbers, so they cross
     * the boundary as text, and each may be null.
     */
    int addMergeSetting(int id, int trackType, int trackIndex, String mergePath, String mergeWidth, String mergeHeight, String audioMixWeight, long startTime, long endTime) throws RemoteException;

    int removeMergeSetting(int id, int trackType, int trackIndex, int mergeSettingIndex) throws RemoteException;

    int modifyMergeSetting(int id, int trackType, int trackIndex, int mergeSettingIndex, String mergePath, String mergeWidth, String mergeHeight, String audioMixWeight, long startTime, long endTime) throws RemoteException;

    /**
     * The raw List is written with writeList and read back with readArrayList, so every element
     * must be a type a Parcel can write, such as a String, or the write throws.
     */
    void applyImageAlbumEffect(int id, String effectType, List mergePaths) throws RemoteException;

    /**
     * The only call whose reply carries a String; the protocol and its type go over as a string
     * and then an int.
     */
    String compApplyProtocol(int id, String protocol, int protocolType) throws RemoteException;

    void compRelease(int id) throws RemoteException;

    /**
     * The player calls address a media player by its id. playerSetDataSource ties the player to a
     * composition by sending that composition's id as a second int, not the composition itself.
     */
    void playerSetSurface(int id, Surface surface) throws RemoteException;

    void playerSetDataSource(int id, int compositionId) throws RemoteException;

    boolean playerPrepare(int id) throws RemoteException;

    void playerPrepareAsync(int id) throws RemoteException;

    boolean playerStart(int id) throws RemoteException;

    boolean playerPause(int id) throws RemoteException;

    boolean playerStop(int id) throws RemoteException;

    void playerReset(int id) throws RemoteException;

    void playerRelease(int id) throws RemoteException;

    boolean playerIsPlaying(int id) throws RemoteException;

    void playerSetLooping(int id, boolean loop) throws RemoteException;

    void playerSeekToSync(int id, long seek, boolean seekToKeyFrame) throws RemoteException;

    void playerSetRange(int id, long start, long end) throws RemoteException;

    void playerSetVolume(int id, float leftVolume, float rightVolume) throws RemoteException;

    long playerGetDuration(int id) throws RemoteException;

    long playerGetCurrentPosition(int id) throws RemoteException;

    void playerSetOption(int id, String optionKey, String optionValue) throws RemoteException;

    /**
     * Both size queries return an int array that may be null; the Parcel keeps a null array
     * distinct from an empty one, so callers must check for null.
     */
    int[] playerGetVideoSize(int id) throws RemoteException;

    int[] playerGetVideoDisplaySize(int id) throws RemoteException;

    void playerSetRate(int id, float rate) throws RemoteException;

    /**
     * Each listener setter sends the listener's binder, so the service calls back across
     * processes; cases 48 to 53 in onTransact rebuild it with the matching Stub.asInterface.
     */
    void playerSetOnPreparedListener(int id, IPlayerPreparedListener listener) throws RemoteException;

    void playerSetOnProgressListener(int id, IPlayerProgressListener listener) throws RemoteException;

    void playerSetOnCompletionListener(int id, IPlayerCompletionListener listener) throws RemoteException;

    void playerSetOnLoopListener(int id, IPlayerLoopListener listener) throws RemoteException;

    void playerSetOnErrorListener(int id, IPlayerErrorListener listener) throws RemoteException;

    void playerSetOnInfoListener(int id, IPlayerInfoListener listener) throws RemoteException;

    /**
     * transStart and transStop send only the id and return nothing; LVTranscoderWrapper learns the
     * outcome through the listener it registered with transSetOnTranscoderListener.
     */
    void transStart(int id) throws RemoteException;

    void transStop(int id) throws RemoteException;

    void transSetOnTranscoderListener(int id, ITranscoderListener listener) throws RemoteException;

    /**
     * Base for the service side. A subclass implements every method, hands itself out as the
     * binder and receives remote calls through onTransact; within the same process, asInterface
     * gives clients the subclass itself.
     */
    abstract class Stub extends Binder implements IMediaService {
        /**
         * Interface token. The Proxy writes it first into every request, and each case checks it
         * with enforceInterface before reading arguments; that check throws when the strings
         * differ, so both sides must use the same value.
         */
        private static final String DESCRIPTOR = "com.renvino.media.service.IMediaService";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns this
            // object; asInterface relies on that to skip parceling inside one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder received from a connection into an IMediaService. A null binder gives
         * null. A binder in this process whose local interface is an IMediaService comes back as
         * that object and is called directly, with no parceling. Any other binder is wrapped in a
         * Proxy.
         */
        public static IMediaService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMediaService) {
                return (IMediaService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so handing it out publishes this service object.
            return this;
        }

        /**
         * Runs on a binder thread in the service's process, so implementations can be called from
         * several clients at once. Each case checks the token, reads arguments in the exact order
         * the Proxy wrote them and calls the implementation. It then writes the no-exception
         * marker and, when the method has one, the result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Handled before the switch and without a token check, so any caller can ask which
            // interface this binder serves and gets DESCRIPTOR back.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                // Code 1 is transSetOutputPath: the id and then the path, the same two values the
                // Proxy writes; a null path reads back as null.
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    transSetOutputPath(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A leading int says whether a config follows. 0 yields null; any other value
                    // means the config's fields follow and are read straight through CREATOR. No
                    // class name is read, which matches the Proxy calling writeToParcel directly
                    // instead of writeParcelable.
                    LLVOMediaConfig _arg1 = 0 != data.readInt() ? LLVOMediaConfig.CREATOR.createFromParcel(data) : null;
                    transSetMediaConfig(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    transApplyProtocol(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    // The new player's id goes after writeNoException. The Proxy reads the
                    // exception status first and only then the int, so these two writes must stay
                    // in this order.
                    int _result = createMediaPlayer();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same presence-flag scheme as case 2, applied to the composition builder; a
                    // Proxy that sends null produces a null builder here.
                    LLVOCompositionTranscoderBuilder _arg0 = 0 != data.readInt() ? LLVOCompositionTranscoderBuilder.CREATOR.createFromParcel(data) : null;
                    int _result = createTranscoder(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    // Mirrors case 5 with the other builder type; the returned int is the id
                    // LVTranscoderWrapper stores and passes to the trans calls.
                    LLVOTranscoderBuilder _arg0 = 0 != data.readInt() ? LLVOTranscoderBuilder.CREATOR.createFromParcel(data) : null;
                    int _result = createOldTranscoder(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = createComposition();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    // Nothing follows the token, and only the exception status is written back.
                    finish();
                    reply.writeNoException();
                    return true;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    // The statistic arrives as a strong binder, and IStatistic.Stub.asInterface
                    // turns it into an interface object the service can call back.
                    IStatistic _arg0 = IStatistic.Stub.asInterface(data.readStrongBinder());
                    setIStatistic(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 10: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Booleans travel as ints: the Proxy writes 1 or 0, and here any nonzero int
                    // reads as true.
                    boolean _arg1 = 0 != data.readInt();
                    compSetLowMemory(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 11: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = compAddTrack(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 12: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _result = compRemoveTrack(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 13: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    // Seven values in the Proxy's order: id, track type, track index, path, then
                    // three longs for start, end and effect. Nothing in the Parcel marks which
                    // long is which, so two reads of the same type that changed places would swap
                    // the values unnoticed.
                    long _arg4 = data.readLong();
                    long _arg5 = data.readLong();
                    long _arg6 = data.readLong();
                    int _result = compAddSegment(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 14: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _result = compRemoveSegment(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 15: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    long _arg4 = data.readLong();
                    long _arg5 = data.readLong();
                    long _arg6 = data.readLong();
                    // Like case 13, but with a segment index after the track index and no path;
                    // the three longs are start, end and effect time, in that order.
                    int _result = compModifySegment(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 16: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    boolean _result = compSubmitSegmentModify(_arg0, _arg1);
                    reply.writeNoException();
                    // Boolean results go out as 1 or 0 after the exception status; the Proxy turns
                    // any nonzero int back into true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 17: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    // Id, output type, then the value string; no result follows the exception
                    // status.
                    compSetOutputSetting(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 18: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    String _arg4 = data.readString();
                    long _arg5 = data.readLong();
                    long _arg6 = data.readLong();
                    // The setting type comes before the value string, and the two longs after it
                    // are start then end; the reply carries the service's int result.
                    int _result = compAddTrackSetting(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 19: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _result = compRemoveTrackSetting(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 20: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    String _arg5 = data.readString();
                    long _arg6 = data.readLong();
                    long _arg7 = data.readLong();
                    // Adds the setting index between the setting type and the value, eight values
                    // in all, in the order compModifyTrackSetting in the Proxy writes them.
                    int _result = compModifyTrackSetting(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 21: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    compSubmitInstructionModify(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 22: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    String _arg5 = data.readString();
                    String _arg6 = data.readString();
                    long _arg7 = data.readLong();
                    long _arg8 = data.readLong();
                    // Four strings follow the three ints, in the order path, width, height and mix
                    // weight, then start and end as longs; any of the four strings may be null.
                    int _result = addMergeSetting(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 23: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _result = removeMergeSetting(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 24: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    String _arg4 = data.readString();
                    String _arg5 = data.readString();
                    String _arg6 = data.readString();
                    String _arg7 = data.readString();
                    long _arg8 = data.readLong();
                    long _arg9 = data.readLong();
                    // Case 22 with the merge setting index inserted after the track index, ten
                    // values in all.
                    int _result = modifyMergeSetting(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 25: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    // readArrayList resolves any Parcelable elements with the class loader of the
                    // concrete Stub subclass; a list the Proxy wrote as null comes back null.
                    List _arg2 = data.readArrayList(getClass().getClassLoader());
                    applyImageAlbumEffect(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 26: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    // Reads the protocol string before its int type, then writes the String
                    // result, which may be null, after the exception status.
                    String _result = compApplyProtocol(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case 27: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    compRelease(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 28: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Same presence flag as the builders: 0 passes a null Surface to
                    // playerSetSurface; otherwise the Surface is rebuilt with Surface.CREATOR.
                    Surface _arg1 = 0 != data.readInt() ? Surface.CREATOR.createFromParcel(data) : null;
                    playerSetSurface(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 29: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // The second int is a composition id, so the service links two objects it
                    // created earlier by their ids.
                    playerSetDataSource(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 30: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = playerPrepare(_arg0);
                    reply.writeNoException();
                    // playerPrepare, playerStart, playerPause, playerStop and playerIsPlaying each
                    // return the service's boolean as 1 or 0 after the exception status.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 31: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Unlike case 30, the reply carries only the exception status; no boolean
                    // follows.
                    playerPrepareAsync(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 32: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = playerStart(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 33: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = playerPause(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 34: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = playerStop(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 35: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    playerReset(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 36: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    playerRelease(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 37: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = playerIsPlaying(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 38: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _arg1 = 0 != data.readInt();
                    playerSetLooping(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 39: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // A long position comes first, then the key-frame flag as an int.
                    long _arg1 = data.readLong();
                    boolean _arg2 = 0 != data.readInt();
                    playerSeekToSync(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 40: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    long _arg2 = data.readLong();
                    playerSetRange(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 41: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Left volume, then right volume, read as floats in the order the Proxy wrote
                    // them.
                    float _arg1 = data.readFloat();
                    float _arg2 = data.readFloat();
                    playerSetVolume(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 42: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Written with writeLong; the Proxy reads it with readLong, the same width.
                    long _result = playerGetDuration(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 43: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _result = playerGetCurrentPosition(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 44: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    // Key, then value, both strings; nothing is returned.
                    String _arg2 = data.readString();
                    playerSetOption(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 45: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int[] _result = playerGetVideoSize(_arg0);
                    reply.writeNoException();
                    // writeIntArray writes the length and then the elements, with -1 as the length
                    // of a null array; the Proxy's createIntArray turns -1 back into null.
                    reply.writeIntArray(_result);
                    return true;
                }
                case 46: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int[] _result = playerGetVideoDisplaySize(_arg0);
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case 47: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    float _arg1 = data.readFloat();
                    // The rate is a single float after the id; no result follows.
                    playerSetRate(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 48: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Cases 48 to 53 share one shape: the id, then the listener's binder, rebuilt
                    // with that listener type's own Stub.asInterface. They differ only in the type
                    // and the method called.
                    IPlayerPreparedListener _arg1 = IPlayerPreparedListener.Stub.asInterface(data.readStrongBinder());
                    playerSetOnPreparedListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 49: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    IPlayerProgressListener _arg1 = IPlayerProgressListener.Stub.asInterface(data.readStrongBinder());
                    playerSetOnProgressListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 50: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    IPlayerCompletionListener _arg1 = IPlayerCompletionListener.Stub.asInterface(data.readStrongBinder());
                    playerSetOnCompletionListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 51: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    IPlayerLoopListener _arg1 = IPlayerLoopListener.Stub.asInterface(data.readStrongBinder());
                    playerSetOnLoopListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 52: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    IPlayerErrorListener _arg1 = IPlayerErrorListener.Stub.asInterface(data.readStrongBinder());
                    playerSetOnErrorListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 53: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    IPlayerInfoListener _arg1 = IPlayerInfoListener.Stub.asInterface(data.readStrongBinder());
                    playerSetOnInfoListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 54: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    transStart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 55: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    transStop(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 56: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The ITranscoderListener.Stub created in
                    // LVTranscoderWrapper.setOnTranscoderListener arrives here, on the service
                    // side, as a binder the service can call back.
                    ITranscoderListener _arg1 = ITranscoderListener.Stub.asInterface(data.readStrongBinder());
                    transSetOnTranscoderListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Any other code, including the system ones, goes to Binder.onTransact, which
                    // returns false for a code it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a binder in another process. Every method obtains two pooled parcels,
         * writes the token and its arguments, and calls transact with flags 0, so the thread
         * blocks until the service replies. It then rethrows any exception the service reported
         * and reads the result. Both parcels are recycled in finally, even when transact or
         * readException throws.
         */
        private static class Proxy implements IMediaService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder it wraps, so sending this Proxy over binder again
                // forwards the same remote object.
                return remote;
            }

            @Override
            public void transSetOutputPath(int id, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeString(path);
                    // Code 1 must equal the case in onTransact that reads an id and a string;
                    // changing a number on one side only makes the service run a different method
                    // with misread arguments.
                    remote.transact(1, _data, _reply, 0);
                    // readException comes before any result read, because the reply starts with
                    // the status that writeNoException wrote.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transSetMediaConfig(int id, LLVOMediaConfig config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Writes 1 and then the config's fields, or only 0 for null; this is the
                    // layout case 2 reads.
                    if (config != null) { _data.writeInt(1); config.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transApplyProtocol(int id, String protocol) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeString(protocol);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createMediaPlayer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // The id is read inside try, so finally recycles the reply only after the
                    // value has been taken from it.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createTranscoder(LLVOCompositionTranscoderBuilder builder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same flag scheme as transSetMediaConfig, applied to the composition builder;
                    // case 5 reads it back.
                    if (builder != null) { _data.writeInt(1); builder.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createOldTranscoder(LLVOTranscoderBuilder builder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (builder != null) { _data.writeInt(1); builder.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int createComposition() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void finish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setIStatistic(IStatistic statistic) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null statistic is sent as a null binder; otherwise its binder goes over,
                    // so the service can call it.
                    _data.writeStrongBinder(statistic != null ? statistic.asBinder() : null);
                    remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void compSetLowMemory(int id, boolean lowMemory) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The boolean is sent as 1 or 0; case 10 reads any nonzero int as true.
                    _data.writeInt(lowMemory ? 1 : 0);
                    remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int compAddTrack(int id, int trackType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int compRemoveTrack(int id, int trackType, int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    _data.writeInt(index);
                    remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int compAddSegment(int id, int trackType, int trackIndex, String videoPath, long startTime, long endTime, long effect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    _data.writeInt(trackIndex);
                    _data.writeString(videoPath);
                    _data.writeLong(startTime);
                    _data.writeLong(endTime);
                    // This write order, id through effect, is the contract with case 13; add or
                    // move a value on both sides together.
                    _data.writeLong(effect);
                    remote.transact(13, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int compRemoveSegment(int id, int trackType, int trackIndex, int segmentIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    _data.writeInt(trackIndex);
                    _data.writeInt(segmentIndex);
                    remote.transact(14, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int compModifySegment(int id, int trackType, int trackIndex, int segmentIndex, long startTime, long endTime, long effectTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    _data.writeInt(trackIndex);
                    _data.writeInt(segmentIndex);
                    _data.writeLong(startTime);
                    _data.writeLong(endTime);
                    _data.writeLong(effectTime);
                    remote.transact(15, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean compSubmitSegmentModify(int id, long effectTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeLong(effectTime);
                    remote.transact(16, _data, _reply, 0);
                    _reply.readException();
                    // The boolean comes back as an int; any nonzero value means true.
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void compSetOutputSetting(int id, int outputType, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(outputType);
                    _data.writeString(value);
                    remote.transact(17, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int compAddTrackSetting(int id, int trackType, int trackIndex, int settingType, String value, long startTime, long endTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    _data.writeInt(trackIndex);
                    _data.writeInt(settingType);
                    _data.writeString(value);
                    _data.writeLong(startTime);
                    _data.writeLong(endTime);
                    remote.transact(18, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int compRemoveTrackSetting(int id, int trackType, int trackIndex, int settingType, int settingIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    _data.writeInt(trackIndex);
                    _data.writeInt(settingType);
                    _data.writeInt(settingIndex);
                    remote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int compModifyTrackSetting(int id, int trackType, int trackIndex, int settingType, int settingIndex, String value, long startTime, long endTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    _data.writeInt(trackIndex);
                    _data.writeInt(settingType);
                    _data.writeInt(settingIndex);
                    // The setting index goes before the value string; case 20 reads them in this
                    // order.
                    _data.writeString(value);
                    _data.writeLong(startTime);
                    _data.writeLong(endTime);
                    remote.transact(20, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void compSubmitInstructionModify(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(21, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int addMergeSetting(int id, int trackType, int trackIndex, String mergePath, String mergeWidth, String mergeHeight, String audioMixWeight, long startTime, long endTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    _data.writeInt(trackIndex);
                    _data.writeString(mergePath);
                    _data.writeString(mergeWidth);
                    _data.writeString(mergeHeight);
                    // The four strings go in the order path, width, height and mix weight,
                    // matching case 22.
                    _data.writeString(audioMixWeight);
                    _data.writeLong(startTime);
                    _data.writeLong(endTime);
                    remote.transact(22, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int removeMergeSetting(int id, int trackType, int trackIndex, int mergeSettingIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    _data.writeInt(trackIndex);
                    _data.writeInt(mergeSettingIndex);
                    remote.transact(23, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int modifyMergeSetting(int id, int trackType, int trackIndex, int mergeSettingIndex, String mergePath, String mergeWidth, String mergeHeight, String audioMixWeight, long startTime, long endTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(trackType);
                    _data.writeInt(trackIndex);
                    _data.writeInt(mergeSettingIndex);
                    _data.writeString(mergePath);
                    _data.writeString(mergeWidth);
                    _data.writeString(mergeHeight);
                    _data.writeString(audioMixWeight);
                    _data.writeLong(startTime);
                    _data.writeLong(endTime);
                    remote.transact(24, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void applyImageAlbumEffect(int id, String effectType, List mergePaths) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeString(effectType);
                    // writeList writes a null list as a length of -1 and each element with a type
                    // tag; an element that a Parcel cannot write makes this throw before transact.
                    _data.writeList(mergePaths);
                    remote.transact(25, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String compApplyProtocol(int id, String protocol, int protocolType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeString(protocol);
                    _data.writeInt(protocolType);
                    remote.transact(26, _data, _reply, 0);
                    _reply.readException();
                    // readString can return null, so a null protocol result from the service
                    // reaches the caller as null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void compRelease(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(27, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetSurface(int id, Surface surface) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Sends 1 and the Surface's fields, or 0 for none; case 28 rebuilds it with
                    // Surface.CREATOR.
                    if (surface != null) { _data.writeInt(1); surface.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    remote.transact(28, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetDataSource(int id, int compositionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(compositionId);
                    remote.transact(29, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean playerPrepare(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(30, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerPrepareAsync(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(31, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean playerStart(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(32, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean playerPause(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(33, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean playerStop(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(34, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerReset(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(35, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerRelease(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(36, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean playerIsPlaying(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(37, _data, _reply, 0);
                    _reply.readException();
                    return 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetLooping(int id, boolean loop) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(loop ? 1 : 0);
                    remote.transact(38, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSeekToSync(int id, long seek, boolean seekToKeyFrame) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeLong(seek);
                    // Position first, then the key-frame flag as 1 or 0, matching case 39.
                    _data.writeInt(seekToKeyFrame ? 1 : 0);
                    remote.transact(39, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetRange(int id, long start, long end) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeLong(start);
                    _data.writeLong(end);
                    remote.transact(40, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetVolume(int id, float leftVolume, float rightVolume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Two floats, left then right, matching case 41.
                    _data.writeFloat(leftVolume);
                    _data.writeFloat(rightVolume);
                    remote.transact(41, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long playerGetDuration(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(42, _data, _reply, 0);
                    _reply.readException();
                    // Read as a long, matching case 42's writeLong.
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long playerGetCurrentPosition(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(43, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetOption(int id, String optionKey, String optionValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeString(optionKey);
                    _data.writeString(optionValue);
                    remote.transact(44, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] playerGetVideoSize(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(45, _data, _reply, 0);
                    _reply.readException();
                    // createIntArray returns null when the service wrote a null array, so callers
                    // of the size queries must handle null.
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] playerGetVideoDisplaySize(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(46, _data, _reply, 0);
                    _reply.readException();
                    return _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetRate(int id, float rate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeFloat(rate);
                    remote.transact(47, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetOnPreparedListener(int id, IPlayerPreparedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Each listener setter sends the listener's binder, or null; cases 48 to 53
                    // rebuild it on the service side.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(48, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetOnProgressListener(int id, IPlayerProgressListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(49, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetOnCompletionListener(int id, IPlayerCompletionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(50, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetOnLoopListener(int id, IPlayerLoopListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(51, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetOnErrorListener(int id, IPlayerErrorListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(52, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playerSetOnInfoListener(int id, IPlayerInfoListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(53, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transStart(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // Only the id goes over; progress and completion come back through the
                    // listener registered with code 56.
                    remote.transact(54, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transStop(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    remote.transact(55, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transSetOnTranscoderListener(int id, ITranscoderListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    // The listener's binder lets the service call ITranscoderListener methods back
                    // in the caller's process on a binder thread, which is why LVTranscoderWrapper
                    // posts them to the main looper.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(56, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

