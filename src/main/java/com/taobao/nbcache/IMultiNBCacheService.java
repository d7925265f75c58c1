/*
 * Defines a remote interface for storing, reading and removing byte values addressed by a block
 * name and a key, together with a Binder Stub that serves the calls and a Proxy that makes them. A
 * caller gets an instance from Stub.asInterface. Inside the serving process that returns the Stub
 * subclass itself; elsewhere it returns a Proxy that writes each argument into a Parcel in a fixed
 * order, sends it under a numbered transaction and reads the reply. Stub.onTransact reads the same
 * fields back in the same order, calls the abstract method on the serving object, and writes a
 * no-exception header followed by the result. Both sides must agree on the transaction numbers and
 * the field order. Every Stub and Proxy method first checks a static $ipChange hook, which takes
 * over the call when it is set.
 */
package com.taobao.nbcache;

import android.os.Parcel;
import android.os.RemoteException;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Each method blocks its caller until the serving side replies, because every Proxy transaction is
 * sent with flag 0. Any method can throw RemoteException when the binder call fails or the serving
 * side reports an exception.
 */
public interface IMultiNBCacheService extends android.os.IInterface {

    /**
     * Transaction 15. The whole value array is sent, and valueLen follows it as a separate int, so
     * the two travel independently of each other.
     */
    boolean appendMemCacheItem(String blockName, String key, byte[] value, int valueLen) throws RemoteException;

    /**
     * Transaction 16. The catalog int is sent before the value array, and valueLen comes after the
     * array.
     */
    boolean appendMemCatalogCacheItem(String blockName, String key, int catalog, byte[] value, int valueLen) throws RemoteException;

    /**
     * Transaction 14. Only the block name is sent.
     */
    boolean closeBlock(String blockName) throws RemoteException;

    /**
     * Transaction 17. isOverwrite travels as the int 1 or 0, followed by compressMode as a plain
     * int.
     */
    boolean commitMemCacheItemIntoCacheDB(String blockName, String key, boolean isOverwrite, int compressMode) throws RemoteException;

    /**
     * Transaction 18. The field order is block name, key, catalog, overwrite flag, compress mode.
     */
    boolean commitMemCacheItemIntoCatalogCacheDB(String blockName, String key, int catalog, boolean isOverwrite, int compressMode)
            throws RemoteException;

    /**
     * Transaction 4. If the serving side returns null, the caller receives null rather than an
     * empty array.
     */
    String[] getAllKey(String blockName) throws RemoteException;

    /**
     * Transaction 19. The result travels as a long array and, like the other array results, can
     * come back null.
     */
    long[] getCacheDataIntoMemCacheItem(String blockName, String key) throws RemoteException;

    /**
     * Transaction 10. The result travels as an int array.
     */
    int[] getCatalog(String blockName, String key) throws RemoteException;

    /**
     * Transaction 1. Its only argument is the directory string.
     */
    boolean init(String dir) throws RemoteException;

    /**
     * Transaction 2. The byte result is written with writeByteArray, so a null result stays null
     * across the call.
     */
    byte[] read(String blockName, String key) throws RemoteException;

    /**
     * Transaction 3, the only call with an out parameter. Only value's length is sent. The serving
     * side fills a fresh array of that length, and the Proxy copies the returned bytes back into
     * value after reading the int result.
     */
    int readIntoBuffer(String blockName, String key, byte[] value) throws RemoteException;

    boolean releaseMemCacheItem(String blockName, String key) throws RemoteException;

    /**
     * Transaction 7. Only the block name and key are sent.
     */
    boolean remove(String blockName, String key) throws RemoteException;

    /**
     * Transaction 8. Only the block name is sent.
     */
    boolean removeBlock(String blockName) throws RemoteException;

    /**
     * Transaction 13. The fields are block name, key, then catalog.
     */
    boolean removeCatalog(String blockName, String key, int catalog) throws RemoteException;

    /**
     * Transaction 9. A null config is sent as a single 0 flag and reaches the implementation as
     * null.
     */
    boolean setBlockConfig(String blockName, ConfigObject config) throws RemoteException;

    byte[] testGetCacheByteArray(String blockName, String key) throws RemoteException;

    /**
     * Transaction 5. The whole value array is sent, then isOverwrite as 1 or 0, then compressMode.
     */
    boolean write(String blockName, String key, byte[] value, boolean isOverwrite, int compressMode) throws RemoteException;

    /**
     * Transaction 11. The catalog int sits between the key and the value array.
     */
    boolean writeCatalog(String blockName, String key, int catalog, byte[] value, boolean isOverwrite, int compressMode) throws RemoteException;

    /**
     * Transaction 12. The fields are block name, key, catalog, the full array, vlen, the overwrite
     * flag, then compressMode.
     */
    boolean writeCatalogFromBuffer(String blockName, String key, int catalog, byte[] value, int vlen, boolean isOverwrite, int compressMode)
            throws RemoteException;

    /**
     * Transaction 6. The full array is sent whatever vlen is. A 4096-byte buffer with vlen 100
     * therefore still puts all 4096 bytes into the Parcel.
     */
    boolean writeFromBuffer(String blockName, String key, byte[] value, int vlen, boolean isOverwrite, int compressMode) throws RemoteException;

    /**
     * Serving-side base class. A subclass supplies the interface methods, and the Binder framework
     * calls onTransact for each incoming transaction. The constructor registers the object under
     * the descriptor so that asInterface in the same process finds it.
     */
    public static abstract class Stub extends android.os.Binder implements com.taobao.nbcache.IMultiNBCacheService {
        /**
         * Static hook checked at the top of every Stub method. While it is null, each method runs
         * its own body.
         */
        public static transient IpChange $ipChange;
        /**
         * Interface token. The Proxy writes the same string literal at the start of every request,
         * and onTransact enforces it. This constant and those literals must stay identical, or
         * every call fails with a token mismatch.
         */
        private static final java.lang.String DESCRIPTOR = "com.taobao.nbcache.IMultiNBCacheService";
        /**
         * Transaction codes. Each Proxy method passes its number as a literal, and onTransact
         * switches on the same numbers, so changing a code means editing the constant, the Proxy
         * call and the case together. Codes 1 to 21 are each used exactly once.
         */
        public static final int TRANSACTION_appendMemCacheItem = 15;
        public static final int TRANSACTION_appendMemCatalogCacheItem = 16;
        public static final int TRANSACTION_closeBlock = 14;
        public static final int TRANSACTION_commitMemCacheItemIntoCacheDB = 17;
        public static final int TRANSACTION_commitMemCacheItemIntoCatalogCacheDB = 18;
        public static final int TRANSACTION_getAllKey = 4;
        public static final int TRANSACTION_getCacheDataIntoMemCacheItem = 19;
        public static final int TRANSACTION_getCatalog = 10;
        public static final int TRANSACTION_init = 1;
        public static final int TRANSACTION_read = 2;
        public static final int TRANSACTION_readIntoBuffer = 3;
        public static final int TRANSACTION_releaseMemCacheItem = 20;
        public static final int TRANSACTION_remove = 7;
        public static final int TRANSACTION_removeBlock = 8;
        public static final int TRANSACTION_removeCatalog = 13;
        public static final int TRANSACTION_setBlockConfig = 9;
        public static final int TRANSACTION_testGetCacheByteArray = 21;
        public static final int TRANSACTION_write = 5;
        public static final int TRANSACTION_writeCatalog = 11;
        public static final int TRANSACTION_writeCatalogFromBuffer = 12;
        public static final int TRANSACTION_writeFromBuffer = 6;

        public Stub() {
            // Attaching this object under the descriptor makes queryLocalInterface return it. That
            // lets asInterface hand callers in the same process the object itself, with no Parcel
            // marshaling.
            this.attachInterface(this, "com.taobao.nbcache.IMultiNBCacheService");
        }

        /**
         * Returns null for a null binder. It returns the local Stub when the binder lives in this
         * process and implements the interface; otherwise it returns a new Proxy wrapping the
         * binder.
         */
        public static com.taobao.nbcache.IMultiNBCacheService asInterface(android.os.IBinder obj) {
            com.android.alibaba.ip.runtime.IpChange ipChange$facade = Stub.$ipChange;
            // When the hook is set, the call and its arguments go to ipc$dispatch under a
            // method-signature string, and the cast result is returned in place of the body below.
            // The same pattern opens every method in this file.
            if (ipChange$facade != null) {
                return (com.taobao.nbcache.IMultiNBCacheService) ipChange$facade.ipc$dispatch("asInterface.(Landroid/os/IBinder;)Lcom/taobao/nbcache/IMultiNBCacheService;", new Object[]{obj});
            }
            android.os.IInterface iin;
            if (obj == null) {
                iin = null;
            } else {
                // queryLocalInterface yields an object only when the binder was created in this
                // process and attached under the same descriptor.
                iin = obj.queryLocalInterface(DESCRIPTOR);
                // A remote binder, or a local object of some other type, gets wrapped so that each
                // call is marshaled through transact.
                if (iin == null || !(iin instanceof com.taobao.nbcache.IMultiNBCacheService)) {
                    iin = new Proxy(obj);
                } else {
                    iin = (com.taobao.nbcache.IMultiNBCacheService) iin;
                }
            }
            return (com.taobao.nbcache.IMultiNBCacheService) iin;
        }

        @Override
        public android.os.IBinder asBinder() {
            com.android.alibaba.ip.runtime.IpChange ipChange$facade = Stub.$ipChange;
            if (ipChange$facade != null) {
                return (android.os.IBinder) ipChange$facade.ipc$dispatch("asBinder.()Landroid/os/IBinder;", new Object[]{this});
            }
            // The Stub is itself the Binder, so it returns this rather than a separate object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            com.android.alibaba.ip.runtime.IpChange ipChange$facade = Stub.$ipChange;
            if (ipChange$facade != null) {
                return ((Boolean) ipChange$facade.ipc$dispatch("onTransact.(ILandroid/os/Parcel;Landroid/os/Parcel;I)Z", new Object[]{this, Integer.valueOf(code), data, reply, Integer.valueOf(flags)})).booleanValue();
            }
            // Each case reads its arguments in exactly the order the matching Proxy method wrote
            // them. Java evaluates call arguments left to right, so the inline readString and
            // readInt calls consume fields in parameter order.
            switch (code) {
                case 1: {
                    // enforceInterface throws SecurityException if the request's token differs
                    // from the descriptor. A mismatched request therefore never reaches the
                    // implementation.
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    boolean _result = this.init(data.readString());
                    // The no-exception header must come before the result, because every Proxy
                    // method calls readException before reading its value.
                    reply.writeNoException();
                    // Booleans are encoded as 1 or 0. The Proxy treats any nonzero int as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    byte[] _result = this.read(data.readString(), data.readString());
                    reply.writeNoException();
                    // writeByteArray encodes a null result as length -1, which the Proxy's
                    // createByteArray turns back into null.
                    reply.writeByteArray(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    // Only the buffer's length crosses the boundary, not its contents.
                    int _arg2Length = data.readInt();
                    byte[] _arg2;
                    // a negative length means the caller passed no buffer
                    if (_arg2Length < 0) {
                        _arg2 = null;
                    } else {
                        // The implementation receives a fresh zero-filled array. For example, a
                        // caller buffer of 512 bytes arrives as a new 512-byte array.
                        _arg2 = new byte[_arg2Length];
                    }
                    int _result = this.readIntoBuffer(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // The int result is written before the array because the Proxy reads them in
                    // that order.
                    reply.writeInt(_result);
                    // Sends the filled array back so that the Proxy can copy it into the caller's
                    // own buffer.
                    reply.writeByteArray(_arg2);
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    // A null key array from the implementation is written as length -1 and read
                    // back as null.
                    java.lang.String[] _result = this.getAllKey(data.readString());
                    reply.writeNoException();
                    reply.writeStringArray(_result);
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    byte[] _arg2 = data.createByteArray();
                    // Any nonzero int reads as true for the overwrite flag.
                    boolean _arg3 = data.readInt() != 0;
                    // The trailing readInt is compressMode. It is read last because the Proxy
                    // writes it last.
                    boolean _result = this.write(_arg0, _arg1, _arg2, _arg3, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    // The array is read in full, and vlen is read right after it, matching the
                    // Proxy's write order.
                    byte[] _arg2 = data.createByteArray();
                    int _arg3 = data.readInt();
                    boolean _arg4 = data.readInt() != 0;
                    int _arg5 = data.readInt();
                    boolean _result = this.writeFromBuffer(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    boolean _result = this.remove(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 8: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    boolean _result = this.removeBlock(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 9: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    java.lang.String _arg0 = data.readString();
                    // A 0 flag means the caller passed null. Otherwise the ConfigObject is rebuilt
                    // through its CREATOR from the fields that follow.
                    com.taobao.nbcache.ConfigObject _arg1 = data.readInt() != 0 ? com.taobao.nbcache.ConfigObject.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.setBlockConfig(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 10: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    int[] _result = this.getCatalog(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case 11: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    // In this transaction the catalog int comes before the value array.
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    boolean _arg4 = data.readInt() != 0;
                    boolean _result = this.writeCatalog(_arg0, _arg1, _arg2, _arg3, _arg4, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 12: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    boolean _arg5 = data.readInt() != 0;
                    // The final readInt is compressMode, which follows the overwrite flag.
                    boolean _result = this.writeCatalogFromBuffer(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 13: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    // Arguments are read as block name, key, then catalog.
                    boolean _result = this.removeCatalog(data.readString(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 14: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    boolean _result = this.closeBlock(data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 15: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    // The arguments are block name, key, the value array, then valueLen, all read
                    // inline left to right.
                    boolean _result = this.appendMemCacheItem(data.readString(), data.readString(), data.createByteArray(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 16: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    // The catalog is read between the key and the value array, as the Proxy writes
                    // it.
                    boolean _result = this.appendMemCatalogCacheItem(data.readString(), data.readString(), data.readInt(), data.createByteArray(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 17: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    // The overwrite flag is read before compressMode, which the next line reads
                    // inline.
                    boolean _arg2 = data.readInt() != 0;
                    boolean _result = this.commitMemCacheItemIntoCacheDB(_arg0, _arg1, _arg2, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 18: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    // Here the catalog precedes the overwrite flag, and compressMode comes last.
                    int _arg2 = data.readInt();
                    boolean _arg3 = data.readInt() != 0;
                    boolean _result = this.commitMemCacheItemIntoCatalogCacheDB(_arg0, _arg1, _arg2, _arg3, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // Cases 19 to 21 use the named constants. Their values match the literals used by
                // the corresponding Proxy methods.
                case TRANSACTION_getCacheDataIntoMemCacheItem /*19*/: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    long[] _result = this.getCacheDataIntoMemCacheItem(data.readString(), data.readString());
                    reply.writeNoException();
                    // writeLongArray pairs with createLongArray in the Proxy, and a null result
                    // stays null.
                    reply.writeLongArray(_result);
                    return true;
                }
                case TRANSACTION_releaseMemCacheItem /*20*/: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    boolean _result = this.releaseMemCacheItem(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_testGetCacheByteArray /*21*/: {
                    data.enforceInterface("com.taobao.nbcache.IMultiNBCacheService");
                    byte[] _result = this.testGetCacheByteArray(data.readString(), data.readString());
                    reply.writeNoException();
                    // This byte result is encoded the same way as the one for transaction 2.
                    reply.writeByteArray(_result);
                    return true;
                }
                // 1598968902 is IBinder.INTERFACE_TRANSACTION. The reply is just the descriptor
                // string, with no enforceInterface check and no exception header.
                case 1598968902:
                    reply.writeString("com.taobao.nbcache.IMultiNBCacheService");
                    return true;
                default:
                    // Other codes go to Binder.onTransact, which returns false for codes it does
                    // not handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Lets code holding the hook reach the superclass onTransact of a given Stub. The
         * requested name is matched by its hashCode, and the single known hash forwards the four
         * objArr entries to super$onTransact. Any other name throws InstantReloadException, which
         * names the string, its hash and this class.
         */
        public static Object ipc$super(Stub stub, String str, Object... objArr) {
            try {
                switch (str.hashCode()) {
                    case 94517172:
                        return Boolean.valueOf(stub.super$onTransact(((Number) objArr[0]).intValue(), (Parcel) objArr[1], (Parcel) objArr[2], ((Number) objArr[3]).intValue()));
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/taobao/nbcache/IMultiNBCacheService$Stub"}));
                }
            } catch (Throwable undeclared) {
                // Anything thrown, including checked RemoteException, leaves through rethrow$
                // unchanged rather than wrapped.
                throw rethrow$(undeclared);
            }
        }

        // rethrows any throwable, checked or not, without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The cast to T is unchecked, so nothing is wrapped. The declared RuntimeException
            // return type lets callers write throw rethrow$(...) to end the method.
            throw (T) thrown;
        }

        /**
         * Exposes Binder.onTransact to ipc$super, which as a static method cannot call super
         * itself.
         */
        private boolean super$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side. It holds the remote binder and turns each interface call into one
         * synchronous transaction, with a request Parcel and a reply Parcel taken from the pool.
         */
        public static class Proxy implements com.taobao.nbcache.IMultiNBCacheService {
            /**
             * The binder that every transaction goes to. Only the constructor sets it.
             */
            private android.os.IBinder mRemote;
            /**
             * Hook read by each Proxy method. When it is set, it replaces that method's body, as
             * in the Stub.
             */
            public static transient com.android.alibaba.ip.runtime.IpChange $ipChange;

            public Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this};
                    return (android.os.IBinder) ipChange$facade.ipc$dispatch("asBinder.()Landroid/os/IBinder;", objArr);
                }
                // Returns the wrapped remote binder, not the Proxy itself.
                return this.mRemote;
            }

            @Override
            public boolean init(java.lang.String configPath) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    return ((Boolean) ipChange$facade.ipc$dispatch("init.(Ljava/lang/String;)Z", new Object[]{this, configPath})).booleanValue();
                }
                boolean _result;
                // Parcels come from a shared pool and are returned in the finally block, even when
                // transact or readException throws. The result is read out before they are
                // recycled.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be the first thing in the Parcel, because enforceInterface on
                    // the serving side reads it first.
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(configPath);
                    // Flag 0 makes the call synchronous, so _reply is filled by the time transact
                    // returns.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the serving side wrote into the reply, before the
                    // result is read.
                    _reply.readException();
                    // Zero means false and any other int means true, mirroring the Stub's 1-or-0
                    // encoding.
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] read(java.lang.String nbName, java.lang.String key) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                // Same hook check as in init, with the block name and key as arguments.
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key};
                    return (byte[]) ipChange$facade.ipc$dispatch("read.(Ljava/lang/String;Ljava/lang/String;)[B", objArr);
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // createByteArray returns null when the serving side returned null.
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int readIntoBuffer(java.lang.String nbName, java.lang.String key, byte[] value) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key, value};
                    return ((Number) ipChange$facade.ipc$dispatch("readIntoBuffer.(Ljava/lang/String;Ljava/lang/String;[B)I", objArr)).intValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    // -1 marks a missing buffer, and the Stub then passes null to the
                    // implementation. Otherwise the buffer's length is sent, for example 512 for a
                    // 512-byte array.
                    if (value == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(value.length);
                    }
                    mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // The result comes first and the array second, in the Stub's write order.
                    int _result = _reply.readInt();
                    // readByteArray copies the returned bytes into value in place and expects the
                    // returned array to have value's length. That holds because the Stub allocates
                    // exactly the length that was sent.
                    _reply.readByteArray(value);
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String[] getAllKey(java.lang.String nbName) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                java.lang.String[] _result;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName};
                    return (java.lang.String[]) ipChange$facade.ipc$dispatch("getAllKey.(Ljava/lang/String;)[Ljava/lang/String;", objArr);
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // createStringArray returns null when the serving side returned null.
                    _result = _reply.createStringArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean write(java.lang.String nbName, java.lang.String key, byte[] value, boolean isOverwrite, int mode) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key, value, Boolean.valueOf(isOverwrite), Integer.valueOf(mode)};
                    return ((Boolean) ipChange$facade.ipc$dispatch("write.(Ljava/lang/String;Ljava/lang/String;[BZI)Z", objArr)).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    // The whole value array is written; a null array is encoded as length -1.
                    _data.writeByteArray(value);
                    // _result briefly holds the overwrite flag so it can be written as 1 or 0, and
                    // is then reused for the reply value.
                    if (isOverwrite) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    _data.writeInt(_result ? 1 : 0);
                    // compressMode goes last, which is where case 5 reads it.
                    _data.writeInt(mode);
                    this.mRemote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean writeFromBuffer(java.lang.String nbName, java.lang.String key, byte[] value, int vlen, boolean isOverwrite, int mode) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key, value, Integer.valueOf(vlen), Boolean.valueOf(isOverwrite), Integer.valueOf(mode)};
                    return ((Boolean) ipChange$facade.ipc$dispatch("writeFromBuffer.(Ljava/lang/String;Ljava/lang/String;[BIZI)Z", objArr)).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    // The whole array is copied into the Parcel. vlen is sent next to it and does
                    // not trim what is copied.
                    _data.writeByteArray(value);
                    _data.writeInt(vlen);
                    if (isOverwrite) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    // The overwrite flag follows vlen, the order case 6 reads.
                    _data.writeInt(_result ? 1 : 0);
                    _data.writeInt(mode);
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean remove(java.lang.String nbName, java.lang.String key) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    return ((Boolean) ipChange$facade.ipc$dispatch("remove.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, nbName, key})).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    this.mRemote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    // The reply int is decoded the same way as in init.
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean removeBlock(java.lang.String nbName) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    return ((Boolean) ipChange$facade.ipc$dispatch("removeBlock.(Ljava/lang/String;)Z", new Object[]{this, nbName})).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    // Transaction 8 carries only the block name.
                    this.mRemote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setBlockConfig(java.lang.String nbName, com.taobao.nbcache.ConfigObject config) throws RemoteException {
                boolean _result;
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, config};
                    return ((Boolean) ipChange$facade.ipc$dispatch("setBlockConfig.(Ljava/lang/String;Lcom/taobao/nbcache/ConfigObject;)Z", objArr)).booleanValue();
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    // Writes presence flag 1 followed by the config's own fields, or 0 alone for
                    // null. The Stub reads the flag first to decide whether to call CREATOR.
                    if (config != null) {
                        _data.writeInt(1);
                        // Flag 0 requests a plain write of the config's fields.
                        config.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] getCatalog(java.lang.String nbName, java.lang.String key) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                int[] _result;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key};
                    return (int[]) ipChange$facade.ipc$dispatch("getCatalog.(Ljava/lang/String;Ljava/lang/String;)[I", objArr);
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    this.mRemote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    // createIntArray returns null when the serving side returned null.
                    _result = _reply.createIntArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean writeCatalog(java.lang.String nbName, java.lang.String key, int catalog, byte[] value, boolean isOverwrite, int mode) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key, Integer.valueOf(catalog), value, Boolean.valueOf(isOverwrite), Integer.valueOf(mode)};
                    return ((Boolean) ipChange$facade.ipc$dispatch("writeCatalog.(Ljava/lang/String;Ljava/lang/String;I[BZI)Z", objArr)).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    // The catalog is written between the key and the value array, the order case
                    // 11 reads.
                    _data.writeInt(catalog);
                    _data.writeByteArray(value);
                    if (isOverwrite) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    _data.writeInt(_result ? 1 : 0);
                    _data.writeInt(mode);
                    this.mRemote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean writeCatalogFromBuffer(java.lang.String nbName, java.lang.String key, int catalog, byte[] value, int vlen, boolean isOverwrite, int mode) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key, Integer.valueOf(catalog), value, Integer.valueOf(vlen), Boolean.valueOf(isOverwrite), Integer.valueOf(mode)};
                    return ((Boolean) ipChange$facade.ipc$dispatch("writeCatalogFromBuffer.(Ljava/lang/String;Ljava/lang/String;I[BIZI)Z", objArr)).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    _data.writeInt(catalog);
                    // The full array goes first and vlen after it, as case 12 expects.
                    _data.writeByteArray(value);
                    _data.writeInt(vlen);
                    if (isOverwrite) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    // The overwrite flag, then compressMode, close the request.
                    _data.writeInt(_result ? 1 : 0);
                    _data.writeInt(mode);
                    this.mRemote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean removeCatalog(java.lang.String nbName, java.lang.String key, int catalog) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    return ((Boolean) ipChange$facade.ipc$dispatch("removeCatalog.(Ljava/lang/String;Ljava/lang/String;I)Z", new Object[]{this, nbName, key, Integer.valueOf(catalog)})).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    // The catalog follows the key, matching case 13.
                    _data.writeInt(catalog);
                    this.mRemote.transact(13, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean closeBlock(java.lang.String nbName) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    return ((Boolean) ipChange$facade.ipc$dispatch("closeBlock.(Ljava/lang/String;)Z", new Object[]{this, nbName})).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    // Transaction 14 carries only the block name.
                    this.mRemote.transact(14, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean appendMemCacheItem(java.lang.String nbName, java.lang.String key, byte[] value, int value_len) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key, value, Integer.valueOf(value_len)};
                    return ((Boolean) ipChange$facade.ipc$dispatch("appendMemCacheItem.(Ljava/lang/String;Ljava/lang/String;[BI)Z", objArr)).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    _data.writeByteArray(value);
                    // value_len is written after the full array, matching case 15.
                    _data.writeInt(value_len);
                    this.mRemote.transact(15, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean appendMemCatalogCacheItem(java.lang.String nbName, java.lang.String key, int catalog, byte[] value, int value_len) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key, Integer.valueOf(catalog), value, Integer.valueOf(value_len)};
                    return ((Boolean) ipChange$facade.ipc$dispatch("appendMemCatalogCacheItem.(Ljava/lang/String;Ljava/lang/String;I[BI)Z", objArr)).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    _data.writeInt(catalog);
                    // The catalog precedes the array here, and value_len follows it, matching case
                    // 16.
                    _data.writeByteArray(value);
                    _data.writeInt(value_len);
                    this.mRemote.transact(16, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean commitMemCacheItemIntoCacheDB(java.lang.String nbName, java.lang.String key, boolean ifOverwrite, int compressMode) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key, Boolean.valueOf(ifOverwrite), Integer.valueOf(compressMode)};
                    return ((Boolean) ipChange$facade.ipc$dispatch("commitMemCacheItemIntoCacheDB.(Ljava/lang/String;Ljava/lang/String;ZI)Z", objArr)).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    // The overwrite flag shares _result before that variable is reused for the
                    // reply.
                    if (ifOverwrite) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    _data.writeInt(_result ? 1 : 0);
                    // compressMode goes last, where case 17 reads it.
                    _data.writeInt(compressMode);
                    this.mRemote.transact(17, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean commitMemCacheItemIntoCatalogCacheDB(java.lang.String nbName, java.lang.String key, int catalog, boolean ifOverwrite, int compressMode) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key, Integer.valueOf(catalog), Boolean.valueOf(ifOverwrite), Integer.valueOf(compressMode)};
                    return ((Boolean) ipChange$facade.ipc$dispatch("commitMemCacheItemIntoCatalogCacheDB.(Ljava/lang/String;Ljava/lang/String;IZI)Z", objArr)).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    // The catalog comes before the overwrite flag, matching case 18.
                    _data.writeInt(catalog);
                    if (ifOverwrite) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    _data.writeInt(_result ? 1 : 0);
                    _data.writeInt(compressMode);
                    this.mRemote.transact(18, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long[] getCacheDataIntoMemCacheItem(java.lang.String nbName, java.lang.String key) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                long[] _result;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key};
                    return (long[]) ipChange$facade.ipc$dispatch("getCacheDataIntoMemCacheItem.(Ljava/lang/String;Ljava/lang/String;)[J", objArr);
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    this.mRemote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    // createLongArray returns null when the serving side returned null.
                    _result = _reply.createLongArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean releaseMemCacheItem(java.lang.String nbName, java.lang.String key) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                boolean _result2;
                if (ipChange$facade != null) {
                    return ((Boolean) ipChange$facade.ipc$dispatch("releaseMemCacheItem.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, nbName, key})).booleanValue();
                }
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    // Transaction 20, carrying the block name and key.
                    this.mRemote.transact(20, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    } else {
                        _result = true;
                    }
                    _result2 = _result;
                    return _result2;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] testGetCacheByteArray(java.lang.String nbName, java.lang.String key) throws RemoteException {
                final com.android.alibaba.ip.runtime.IpChange ipChange$facade = this.$ipChange;
                byte[] _result;
                if (ipChange$facade != null) {
                    final Object[] objArr = {this, nbName, key};
                    return (byte[]) ipChange$facade.ipc$dispatch("testGetCacheByteArray.(Ljava/lang/String;Ljava/lang/String;)[B", objArr);
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.taobao.nbcache.IMultiNBCacheService");
                    _data.writeString(nbName);
                    _data.writeString(key);
                    // Transaction 21. Its reply is decoded like that of read, with null staying
                    // null.
                    this.mRemote.transact(21, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
