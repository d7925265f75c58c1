/*
 * Reads a whole stream into a byte array and closes resources without letting exceptions escape.
 * Each closeSafely overload returns true only when close() completed, and false for null or when
 * close threw; stack traces are printed only if GlobalConfig.enableTracking is on. The typed
 * overloads cover Closeable, Cursor, Socket and ZipFile, and each forwards to $ipChange when that
 * field is set; the deprecated Object overload reaches close() by reflection and has no such
 * check. JKFileUtil uses the Closeable overload for its streams.
 */
package com.taobao.selvodor.utils;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.zip.ZipFile;

public final class JKIoUtil {

	public static transient IpChange $ipChange;

	public static byte[] readDataFromStream(InputStream is) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("readDataFromStream.(Ljava/io/InputStream;)[B", new Object[]{is});
        }else{
        	// Returns null for a null stream or when reading throws; otherwise the array length
        	// equals what available() reported, for example an empty array when it reports 0.
        	byte[] buffer = null;
       	 
            BufferedInputStream bs = null;
            if(null != is){
           	 try{
           		 bs = new BufferedInputStream(is);  
           		 int available = bs.available();//取得数据的总长度  
           		 buffer = new byte[available];  
           		 // A single read call fills the buffer.
           		 bs.read(buffer);  
           	 } catch (IOException e) {
                 e.printStackTrace();
                 buffer = null;
       		} finally{
       			if(null!=bs){
       				// Closing the buffered wrapper also closes the caller's stream.
       				JKIoUtil.closeSafely(bs);
       			}
       		}
            }
            
            return buffer;
        }
	}
	
	public static boolean closeSafely(Closeable closeable) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Boolean tmp = (Boolean) ipChange.ipc$dispatch("closeSafely.(Ljava/io/Closeable;)Z", new Object[]{closeable});
            return tmp.booleanValue();
        }else{
        	// Closeable covers streams and channels, such as the FileInputStream and FileChannel
        	// closed by JKFileUtil.getMD5.
        	boolean isClosed = false;

    		if (closeable != null) {
    			try {
    				closeable.close();
    				isClosed = true;
    			} catch (Exception ex) {
    				if (GlobalConfig.enableTracking) {
    					ex.printStackTrace();
    				}
    			}
    		}

    		return isClosed;
        }
	}

	public static boolean closeSafely(Cursor closeable) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Boolean tmp = (Boolean) ipChange.ipc$dispatch("closeSafely.(Landroid/database/Cursor;)Z", new Object[]{closeable});
            return tmp.booleanValue();
        }else{
        	// Same contract as the Closeable overload, taken by Cursor arguments because overload
        	// resolution picks the most specific type.
        	boolean isClosed = false;
    		if (closeable != null) {
    			try {
    				closeable.close();
    				isClosed = true;
    			} catch (Exception ex) {
    				if (GlobalConfig.enableTracking) {
    					ex.printStackTrace();
    				}
    			}
    		}
    		return isClosed;
        }
	}

	public static boolean closeSafely(Socket closeable) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Boolean tmp =  (Boolean) ipChange.ipc$dispatch("closeSafely.(Ljava/net/Socket;)Z", new Object[]{closeable});
            return tmp.booleanValue();
        }else{
        	// Closing a Socket also closes its input and output streams, and the result reports
        	// only whether close() returned normally.
        	boolean isClosed = false;

    		if (closeable != null) {
    			try {
    				closeable.close();
    				isClosed = true;
    			} catch (Exception ex) {
    				if (GlobalConfig.enableTracking) {
    					ex.printStackTrace();
    				}
    			}
    		}

    		return isClosed;
        }
	}

	public static boolean closeSafely(ZipFile closeable) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Boolean tmp =  (Boolean) ipChange.ipc$dispatch("closeSafely.(Ljava/util/zip/ZipFile;)Z", new Object[]{closeable});
            return tmp.booleanValue();
        }else{
        	// Same null and failure handling as the other overloads: false unless close()
        	// completes.
        	boolean isClosed = false;

    		if (closeable != null) {
    			try {
    				closeable.close();
    				isClosed = true;
    			} catch (Exception ex) {
    				if (GlobalConfig.enableTracking) {
    					ex.printStackTrace();
    				}
    			}
    		}

    		return isClosed;
        }
	}

	/**
	 * @deprecated 请不要使用
	 */
	@Deprecated
	public static boolean closeSafely(Object obj) {
		boolean isClosed = false;

		if (obj != null) {
			try{
				// Looks up a public no-argument close() on the object's runtime class; a missing
				// method or one that throws makes the result false.
				Class clz = Class.forName(obj.getClass().getName());
	            Method method = clz.getMethod("close");
				method.invoke(obj);
				isClosed = true;
			} catch (Exception ex) {
				if (GlobalConfig.enableTracking) {
					ex.printStackTrace();
				}
			}
		}

		return isClosed;
	}
}
