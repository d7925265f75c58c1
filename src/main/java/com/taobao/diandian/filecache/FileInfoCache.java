package com.taobao.diandian.filecache;

import android.os.FileObserver;
import android.os.Looper;

import com.taobao.diandian.util.TaoLog2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps a record file (INFO_FILE_NAME) in the cache dir that lists the cached files,
 * holds them in a priority queue and deletes files when the queue overflows.
 *
 * The record file starts with a 13-digit timer line, followed by one line per file:
 * a 13-digit timestamp, '-' for a valid record or '_' for a deleted one, and the file name.
 */
public class FileInfoCache {


    private long timerValue;

    public static String INFO_FILE_NAME = "tbsdk_android_finfo.dat";


    private final static int INITIAL_CAPACITY = 100;

    //Map to save the file info.
    private HashMap<String, FileInfo> infoMap;

    //Queue to save the file info
    private PriorityBlockingQueue<FileInfo> infoQueue;


    private RandomAccessFile infoFile;

    // An information observer mointoring the information file
    private FileObserver infoFileObserver;


    // The dir to hold the information file
    private String dir;

    // a reentrant lock to lock the update operation
    private ReentrantLock lock;

    //default max size
    private int maxSize = 100;


    private FileCacheStore fileInfoCodec;

    private boolean overflowRecorded = false;

    private boolean initialized;

    private boolean autoPersist;

    private FileLock fileLock;


    private FileChannel infoChannel;

    private long mainThreadId;

    private OverflowChecker overflowChecker;

    // Whether dir is on external storage; set by FileCacheFactory, which keys its caches by it.
    boolean inSdcard;


    protected  FileInfoCache(String dir, Boolean autoPersist) {
        super();
        this.autoPersist = autoPersist;
        this.dir = dir;
        this.initialized = false;
        mainThreadId = Looper.getMainLooper().getThread().getId();
    }


    public void setMaxSize(int maxSize) {
        if(!initialized){
            return;
        }
        this.maxSize = maxSize;
        if( infoQueue.size() > maxSize){
            handleOverflow(infoQueue);
        }
    }


    @Override
    protected void finalize() throws Throwable {
        //in case we didn't wrap the resource into a try ... catch block
        if(fileLock != null) {
            fileLock.release();
        }
        if(infoFile != null){
            try {
                infoFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(infoChannel != null){
            try {
                infoChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.finalize();
    }

    /**
     * Init with a comparator, the comparator must construct an absolute order
     * (should not return 0, No two fileInfo has the same priority)
     * Init will help to read the file info into memory. And sort them
     * Initialize the priority file Queue
     * @return  True, if success
     * 			False, if failed
     */
    public synchronized boolean init(Comparator<FileInfo> comparator,FileCacheStore fileCacheStore) {
        if (!initialized) {

            File infoFile = new File(dir, INFO_FILE_NAME);
            File dirF = new File(dir);
            dirF.mkdirs();
            //create the info file if it does not exist
            if (!infoFile.exists()) {
                try {
                    infoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            //Acquire Inter-Process Lock
            try {
                if(this.infoFile == null) {
                    this.infoFile = new RandomAccessFile(infoFile.getAbsolutePath(), "rw");
                }
                if(infoChannel == null){
                    infoChannel = this.infoFile.getChannel();
                }

                fileLock = infoChannel.tryLock();
                if(fileLock == null){
                    return false;
                }

                if(this.infoFileObserver == null){
                    this.infoFileObserver = new InfoFileObserver(infoFile.getAbsolutePath(),FileObserver.DELETE);                }
                this.infoFileObserver.startWatching();
                TaoLog2.debugTagged("FileDir","lock success process is "+ android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            long start = System.currentTimeMillis();
            //file read lock has been acquired first
            if (comparator != null) {
                infoQueue = new PriorityBlockingQueue<FileInfo>(INITIAL_CAPACITY,comparator);
            } else {
                infoQueue = new PriorityBlockingQueue<FileInfo>();
            }

            this.infoMap = new HashMap<String, FileInfo>();

            if(fileCacheStore == null){
                this.fileInfoCodec = new FileInfoCreator();
            }else{
                this.fileInfoCodec = fileCacheStore;
            }

            if(!loadFileInfos(infoFile.getAbsolutePath())){
                if(fileLock != null){
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            TaoLog2.debugTagged("FileDir","init time cost:"+(System.currentTimeMillis()-start));

            if (lock == null) {
                lock = new ReentrantLock();
            }
            initialized = true;
        }
        return true;
    }


    public boolean isInSdcard() {
        return inSdcard;
    }

    /**
     * Reads the file cached under this name and marks it as the latest used.
     * @return  null, if it is not cached or cannot be read
     */
    public byte[] read(String name) {
        if (!initialized) {
            return null;
        }
        File file = new File(dir, name);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.readFully(data);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        updateFileInfo(file.getAbsolutePath());
        return data;
    }

    /**
     * Writes the data as the file of this name, records it and deletes the oldest files on overflow.
     */
    public boolean write(String name, ByteBuffer data) {
        if (!initialized) {
            return false;
        }
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.getChannel().write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        updateFileInfo(file.getAbsolutePath());
        if (infoQueue.size() > maxSize) {
            handleOverflow(infoQueue);
        }
        return true;
    }

    public boolean delete(String name) {
        return initialized && deleteFileAndInfo(new File(dir, name).getAbsolutePath());
    }

    /**
     * Deletes every cached file (the information file stays).
     */
    public void clear() {
        String[] names = new File(dir).list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (!INFO_FILE_NAME.equals(name)) {
                delete(name);
            }
        }
    }

    /**
     * Gives the file the next timer value, so it is the last to go on overflow; a file without a
     * record gets one appended to the information file. The timer line is written back too.
     */
    private void updateFileInfo(String path) {
        lock.lock();
        try {
            timerValue++;
            FileInfo fileInfo = infoMap.get(path);
            if (fileInfo != null) {
                infoQueue.remove(fileInfo);
                fileInfo = fileInfoCodec.createEntry(path, fileInfo, 2, timerValue);
            } else {
                fileInfo = fileInfoCodec.createEntry(path, null, 4, timerValue);
                fileInfo.setOffset(infoChannel.size());
            }
            infoQueue.add(fileInfo);
            infoMap.put(path, fileInfo);
            refreshFileInfo(fileInfo);
            infoChannel.write(ByteBuffer.wrap(String.valueOf(timerValue).getBytes()), 0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     *  Update the file info for the deleting operation;
     *
     * @param path
     */
    private boolean deleteFileAndInfo(String path) {
        long start = System.currentTimeMillis();
        File deleteFile = new File(path);

        boolean deleteSucc = false;
        deleteSucc = FileUtils2.deleteFile(path);
        // auto delete the empty dirs
        if(deleteSucc) {
            File deleteFileParent = deleteFile.getParentFile();
            if (!deleteFileParent.getAbsolutePath().equals(dir)) {
                while (deleteFileParent.delete()) {
                    //delete succ;
                    deleteFileParent = deleteFileParent.getParentFile();
                    if (deleteFileParent.getAbsolutePath().equals(dir)) {
                        break;
                    }
                }
            }
        }
        //We update the file info only if the file exist is record in out local records
        lock.lock();
        try{
            if(!infoMap.containsKey(path)){
                return deleteSucc;
            }
            if(deleteSucc || !deleteFile.exists()) {
                TaoLog2.debugTagged("FileDir","delete success");
                FileInfo fileInfo = infoMap.get(path);
                infoMap.remove(deleteFile.getAbsolutePath());
                infoQueue.remove(fileInfo);
                //mark the record deleted and write it back
                FileInfo fileInfo1 = fileInfoCodec.createEntry(fileInfo.getName(), fileInfo, 3, 0);
                refreshFileInfo(fileInfo1);
                TaoLog2.debugTagged("FileDir","delete time cost:"+(System.currentTimeMillis()-start));
                return true;
            }else {
                TaoLog2.debugTagged("FileDir","delete failed");
            }

        }finally {
            lock.unlock();
        }
        return deleteSucc;
    }


    /**
     * Trims the priority queue to fewer than maxSize files,
     * deleting the files taken from the head of the queue.
     * @param infoQueue the priority queue with file's info
     */
    private void handleOverflow(PriorityBlockingQueue<FileInfo> infoQueue) {
        TaoLog2.debugTagged("FileDir","onFileOverflow");

        ArrayList<FileInfo> keepSet = new ArrayList<FileInfo>();
        if (overflowChecker == null) {
            lock.lock();
            try {
                for (int i = infoQueue.size() - (maxSize - 1); i > 0; i--) {
                    FileInfo fileInfo = infoQueue.poll();
                    if (fileInfo != null) {
                        keepSet.add(fileInfo);
                    }
                }
                infoQueue.addAll(keepSet);

            } finally {
                lock.unlock();
            }
            FileInfo[] infoToRemove = keepSet
                    .toArray(new FileInfo[keepSet.size()]);
            for (int i = 0; i < infoToRemove.length; ++i) {
                deleteFileAndInfo(infoToRemove[i].getName());
            }
        }else {

            lock.lock();
            try {
                for (int i = infoQueue.size() - (maxSize - 1); i > 0; i--) {
                    FileInfo fileInfo = infoQueue.poll();
                    if (fileInfo != null) {
                        keepSet.add(fileInfo);
                    }
                }
                infoQueue.addAll(keepSet);

            } finally {
                lock.unlock();
            }
            FileInfo[] infoToRemove = keepSet
                    .toArray(new FileInfo[keepSet.size()]);
            for (int i = 0; i < infoToRemove.length; i++) {
                if (!overflowChecker.shouldKeep(infoToRemove[i].getName())) {
                    deleteFileAndInfo(infoToRemove[i].getName());
                } else {
                    lock.lock();
                    try {
                        //keep the file, only drop its record
                        infoMap.remove(infoToRemove[i].getName());
                        infoQueue.remove(infoToRemove[i]);
                        infoToRemove[i] = fileInfoCodec.createEntry(infoToRemove[i]
                                .getName(), infoToRemove[i], 3, 0);
                        refreshFileInfo(infoToRemove[i]);
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }
    }


    /**
     * Update the file info in back file at the record's offset
     * @param fileInfo
     */
    private void refreshFileInfo(FileInfo fileInfo) {
        long start = System.currentTimeMillis();

        byte[] bytes = fileInfo.toBytes();

        if (bytes == null) {
            //refresh error,
            return;
        }
        ByteBuffer infoBuffer = ByteBuffer.allocate(bytes.length + 1);
        infoBuffer.put(bytes);
        infoBuffer.put((byte) '\n');
        try {
            infoBuffer.position(0);
            if(!infoChannel.isOpen()){
                infoChannel = infoFile.getChannel();
            }
            infoChannel.write(infoBuffer,fileInfo.getOffset());
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        TaoLog2.debugTagged("FileDir","refreshFileInfo time cost:"+(System.currentTimeMillis()-start));
    }

    /**
     * Read the timer info into the memory
     * And load the file info to memory
     * To save the timer,upate the read file and write file in once
     */
    private boolean loadFileInfos(String path) {
        byte[] data = null;
        long start = System.currentTimeMillis();
        try {
            if(!infoChannel.isOpen()){
                infoChannel = infoFile.getChannel();
            }
            //TODO need to deal long size
            ByteBuffer readBuffer = ByteBuffer.allocate((int)infoChannel.size());
            infoChannel.read(readBuffer);
            data = readBuffer.array();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TaoLog2.debugTagged("FileDir","collectFiles read fileinfo:"+(System.currentTimeMillis()-start));
        start = System.currentTimeMillis();
        if (data != null) {
            int startIdx = 0;
            // remove duplicate lines of file infos
            // We can remove the lines when ( parse_fail || duplicate)
            boolean flag = false;
            TaoLog2.debugTagged("collectFiles", "read fileinfo success");

            ByteArrayOutputStream baos = new ByteArrayOutputStream();


            if (data.length > 13 && data[13] == '\n') {
                startIdx = 14;
                String timerStr = new String(data, 0, 13);
                TaoLog2.debugTagged("FileDir", "Timer is exist: " +timerStr);
                try {
                    timerValue = Long.parseLong(timerStr);
                } catch (Exception e) {
                    timerValue = 2000000000000L;
                    e.printStackTrace();
                }
                baos.write(data, 0, startIdx);
            } else {
                TaoLog2.debugTagged("FileDir", "Timer is not exist, init to 2000000000000 ");
                timerValue = 2000000000000L;
                try {
                    baos.write(String.valueOf(timerValue).getBytes());
                    baos.write('\n');
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (data.length == 0) {
                    flag = true;
                }
            }

            int compareLength = fileInfoCodec.getCount();
            //minimal record length: record header plus the dir path
            try {
                compareLength += dir.getBytes("utf-8").length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            for (int i = compareLength; i < data.length; ++i) {
                if (data[i] == '\n') {
                    FileInfo fi = this.fileInfoCodec.readEntry(data, startIdx, i - startIdx);
                    if (fi != null) {
                        long newTimer = fi.getTimestamp(timerValue);
                        if (newTimer > timerValue) {
                            timerValue = newTimer;
                        }
                        if (!infoMap.containsKey(fi.getName())) {
                            fi.setOffset(baos.size());
                            infoQueue.add(fi);
                            infoMap.put(fi.getName(), fi);
                            baos.write(data, startIdx, i - startIdx + 1);
                        } else {
                            flag = true;
                        }
                    } else {
                        flag = true;
                    }
                    startIdx = i + 1;
                    // the next line is at least compareLength bytes long
                    i += compareLength;
                }
            }
            TaoLog2.debugTagged("FileDir", "parse fileinfo:" + (System.currentTimeMillis() - start));

            start = System.currentTimeMillis();

            if (flag) {
                try {
                    infoChannel.truncate(0);
                    infoChannel.position(0);
                    ByteBuffer buf = ByteBuffer.wrap(baos.toByteArray());
                    buf.position(0);
                    infoChannel.write(buf);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
            TaoLog2.debugTagged("FileDir", "write fileinfo:" + (System.currentTimeMillis() - start));
            return true;
        }
        return false;
    }

    class InfoFileObserver extends FileObserver {

        private String fileName;

        public InfoFileObserver(String path, int mask) {
            super(path, mask);
            fileName = path;
        }

        @Override
        public void onEvent(int event, String path) {
            if (event == FileObserver.DELETE) {
                if (fileName == null || !fileName.equals(path)) {
                    return;
                }
                TaoLog2.debugTagged("FileDir", "info file delete");
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                initialized = false;
                if(infoQueue != null) {
                    init((Comparator<FileInfo>) infoQueue.comparator(),fileInfoCodec);
                }
                infoFileObserver.stopWatching();
            }
        }

    }

}
