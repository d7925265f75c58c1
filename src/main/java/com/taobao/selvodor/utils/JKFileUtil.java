/*
 * Resolves folders on Android external storage for saved pictures and reads, writes, deletes and
 * MD5-hashes files. Every public method first checks the shared static $ipChange; when it is set,
 * the call goes to ipc$dispatch with a signature string and the boxed arguments, and the local
 * body is skipped. Picture paths flow from getSavePicPathWithRandomName through getSavePicPath
 * down to getExternalDir, which getExternalFile also uses. The String and single-line overloads
 * delegate to the File and array overloads, and readTextFile(File) opens a stream that the
 * InputStream overload closes. Streams are closed with JKIoUtil.closeSafely and digests are
 * rendered with JKHexUtil.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public final class JKFileUtil {

	/**
	 * Shared hook checked at the top of each method here; while it is null, every method runs its
	 * own body.
	 */
	public static transient IpChange $ipChange;
	private static final String PIC_FOLDER = "/SelvodorPic";
	private static final String DCIM_FOLDER = "/DCIM";
	/**
	 * Type codes understood by getExternalDir; any other int makes it return null.
	 */
	public static final int ALBUM_FILE = 2;
	public static final int CACHE_FILE = 4;
	public static final int FILES_FILE = 3;
	public static final int MOVIES_FILE = 5;

	public static boolean writeByteArrayToFile(String filePath, byte[] data) {

		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Boolean tmp = (Boolean) ipChange.ipc$dispatch("writeByteArrayToFile.(Ljava/lang/String;[B)Z", new Object[]{filePath,data});
            return tmp.booleanValue();
        }else{
        	// The result is true only when the File overload both writes and closes successfully.
        	File dst = new File(filePath);
        	return writeByteArrayToFile(dst, data);
        }
		
	}

	public static void deleteFile(String fileName) {
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteFile.(Ljava/lang/String;)V", new Object[]{fileName});
            return ;
        }else{
        	// A missing file is not an error, the boolean from delete() is dropped, and exceptions
        	// are printed only when GlobalConfig.enableTracking is on.
        	try {
    			File file = new File(fileName);
    			if (file != null && file.exists()) {
    				file.delete();
    			}
    		} catch (Exception ex) {
    			if (GlobalConfig.enableTracking) {
    				ex.printStackTrace();
    			}
    		}
        }
		
	}

	public static String getSavePicPathWithRandomName(Context context) {
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSavePicPathWithRandomName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }else{
        	String savePicPath = null;
    		// Caps the search for an unused name at 15 candidates; if all 15 exist, the last one
    		// is returned anyway.
    		int i = 15;
    		Random random = new Random();
    		// Null here means no external storage directory was available, and this method then
    		// returns null too.
    		String picPath = getSavePicPath(context);
    		if (picPath != null) {
    			File tempFileForPic= new File(picPath);
    			// Creates the picture folder; if it neither exists nor can be made, a toast is
    			// shown and null is returned.
    			if ((tempFileForPic.exists() || tempFileForPic.mkdirs())) {
    				Calendar c = new GregorianCalendar();
    				SimpleDateFormat dfDay = new SimpleDateFormat("yyyyMMdd");
    				String formatDay = dfDay.format(c.getTime());
    				do{
    					// The cast keeps the low 32 bits of the long, so the number may be
    					// negative, giving a name such as "<yyyyMMdd>_-12345.jpg".
    					int randomNum = (int)random.nextLong();
    					savePicPath = picPath + "/" + formatDay + "_"+ String.valueOf(randomNum) + ".jpg";
    					tempFileForPic= new File(savePicPath);
    					i--;
    				}while(tempFileForPic.exists() && i>0);
    			} else {
    				MessageUtils.showToast("保存失败！");
    			}
    		}
    		return savePicPath;
        }
	}

	public static String getSavePicPath(Context mContext) {
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSavePicPath.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{mContext});
        }else{
        	String path = null;
        	// Prefers the public DCIM directory when it exists, for example
        	// /storage/emulated/0/DCIM giving /storage/emulated/0/DCIM/SelvodorPic.
        	File   DCIMFolder=getExternalDir(mContext,ALBUM_FILE);
        	if(DCIMFolder!=null&&DCIMFolder.exists()){
        		path=DCIMFolder.getAbsolutePath();
        	}else{
        		// Fallback: the storage root plus "/DCIM", created here; a failure of mkdirs is
        		// ignored and the path is still returned.
        		File externalFolder = Environment.getExternalStorageDirectory();
        		if(externalFolder==null){
        			return null;
        		}
        		path = externalFolder.getAbsolutePath()+DCIM_FOLDER;
        		
        		try{
        			File DIC = new File(path);
        			DIC.mkdirs();
        		}catch(Exception e){
        			
        		}
        	}
        	
        	// The "/SelvodorPic" subfolder is only appended, never created here.
        	// getSavePicPathWithRandomName creates it.
        	path += PIC_FOLDER;
    		return path;
        }
	}

	public static String getMD5(String filename) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMD5.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{filename});
        }else{
        	// Stays null for a null name or when any step throws, including a missing file or an
        	// interrupted sleep.
        	String rtn = null;
    		if (filename != null) {
    			FileInputStream fis=null;
    			FileChannel fc=null;
    			try {
    				MessageDigest md = MessageDigest.getInstance("MD5");
    				fis=new FileInputStream(filename);
    				fc=fis.getChannel();

    				// The file is digested in 100 KiB chunks, so memory use does not grow with
    				// file size.
    				ByteBuffer bb = ByteBuffer.allocate(100*1024);//分片计算
    				int len=-1;
    				while((len=fc.read(bb))!=-1){
    					// bb is heap-allocated, so array() starts at the data read, and only len
    					// bytes are valid in this chunk.
    					md.update(bb.array(),0,len);//通过document的流计算documentMd5，不会将整个document全部读入内存
    					// Rewinding lets the next read fill the buffer from the start; without it
    					// the buffer would stay full and later reads would return 0 bytes.
    					bb.position(0);
    					// Adds about 1 ms per chunk: a 1 MiB file needs 11 reads, because 1048576
    					// / 102400 = 10.24, so roughly 11 ms of sleep.
    					Thread.sleep(1);
    				}

    				// The 16-byte digest becomes 32 lowercase hex characters through JKHexUtil's
    				// default overload.
    				byte[] bytes = md.digest();
    				rtn = JKHexUtil.bytesToHexString(bytes);
    				TaoLog.Logd("md5",rtn);
    			} catch (Exception ex) {
    				ex.printStackTrace();
    			}finally{
    				JKIoUtil.closeSafely(fis);
    				JKIoUtil.closeSafely(fc);
    			}
    		}
    		return rtn;
        }
	}

	public static File getExternalDir(Context context, int type) {

		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("getExternalDir.(Landroid/content/Context;I)Ljava/io/File;", new Object[]{context,type});
        }else{
        	// Stays null for a null context, an unknown type code, or when the platform gives no
        	// folder; existence is not checked here.
        	File file = null;
    		if (context != null) {
    			File folder = null;
    			switch (type) {
    				case ALBUM_FILE:
    					folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    					break;
    				case FILES_FILE:
    					// The app-specific files folder can be null when storage is unavailable,
    					// so public DCIM is used instead; CACHE_FILE has no such fallback.
    					folder = context.getExternalFilesDir(null);
    					if (folder == null) {
    						folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    					}

    					break;
    				case CACHE_FILE:
    					folder = context.getExternalCacheDir();
    					break;
    				case MOVIES_FILE:
    					folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    					break;
    			}

    			if (folder != null) {
    				file = folder;
    			}
    		}

    		return file;
        }
	}

	public static File getExternalFile(Context context, int type, String name) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("getExternalFile.(Landroid/content/Context;ILjava/lang/String;)Ljava/io/File;", new Object[]{context,type,name});
        }else{
        	// Only builds the path; the file may not exist, and null comes back whenever
        	// getExternalDir gives null.
        	File file = null;
    		File folder = getExternalDir(context, type);
    		if (folder != null) {
    			file = new File(folder, name);
    		}
    		return file;
        }
	}

	public static void writeTextFile(File file, String line, String encode) throws IOException {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeTextFile.(Ljava/io/File;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{file,line,encode});
            return ;
        }else{
    		// A single line is wrapped as a one-element array so that one code path does the
    		// writing.
    		String[] lines = {line};
    		writeTextFile(file, lines, encode);
        }
	}

	public static void writeTextFile(File file, String[] lines, String encode) throws IOException {

		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeTextFile.(Ljava/io/File;[Ljava/lang/String;Ljava/lang/String;)V", new Object[]{file,lines,encode});
            return ;
        }else{
        	// Missing parent directories are created first so that opening the stream does not
        	// fail on a fresh path.
        	File folder = file.getParentFile();
    		if (folder != null) {
    			if (!folder.exists()) {
    				folder.mkdirs();
    			}
    		}

    		PrintWriter writer;

    		// Both writers replace any existing content; a null encoding uses the platform default
    		// charset, and an unknown name throws UnsupportedEncodingException, which is an
    		// IOException.
    		if (encode != null) {

    			writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), encode));
    		} else {

    			writer = new PrintWriter(new FileWriter(file));
    		}

    		for (int i = 0; i < lines.length; i++) {
    			// println appends the platform line separator after every entry, including the
    			// last.
    			writer.println(lines[i]);
    		}
    		writer.close();
        }

	}

	public static String[] readTextFile(File file, String encode) throws FileNotFoundException, IOException {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("readTextFile.(Ljava/io/File;Ljava/lang/String;)[Ljava/lang/String;", new Object[]{file,encode});
        }else{
        	// A missing file throws FileNotFoundException before any reading starts.
        	return readTextFile(new FileInputStream(file), encode);
        }

	}

	public static String[] readTextFile(InputStream input, String encode) throws IOException {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("readTextFile.(Ljava/io/InputStream;Ljava/lang/String;)[Ljava/lang/String;", new Object[]{input,encode});
        }else{
			// Lines are collected without their terminators; an empty stream yields a zero-length
			// array.
			ArrayList<String> list = new ArrayList<String>();
			BufferedReader reader = null;
			if (encode != null) {
				reader = new BufferedReader(new InputStreamReader(input, encode));
			} else {
				reader = new BufferedReader(new InputStreamReader(input));
			}

			String line;

			while ((line = reader.readLine()) != null) {
				list.add(line);
			}
			reader.close();
			// Closes the caller's stream too, so it cannot be read again after this returns.
			input.close();

			String[] lst = list.toArray(new String[list.size()]);
			return lst;
        }

	}

	// 将一个byte[]数组写入文件
	public static boolean writeByteArrayToFile(File dest, byte[] bytes) {
		
		IpChange ipChange = $ipChange;
        if (ipChange != null) {
        	 Boolean tmp = (Boolean) ipChange.ipc$dispatch("writeByteArrayToFile.(Ljava/io/File;[B)Z", new Object[]{dest,bytes});
             return tmp.booleanValue();
        }else{
        	// rst becomes true only after write and flush finish; closed records whether the close
        	// in finally succeeded.
        	boolean rst = false;
        	boolean closed = false;
            
            BufferedOutputStream bos = null;
            try {
            	if(false==dest.exists())
        			dest.createNewFile();
            	// FileOutputStream truncates the file, so existing content is replaced rather than
            	// appended to.
            	bos = new BufferedOutputStream(new FileOutputStream(dest));
                bos.write(bytes);
                bos.flush();
                rst = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
    			//一定要close文件，不然下次进来打开文件会卡住
    			closed = JKIoUtil.closeSafely(bos);
            }

            return rst && closed;
        }
	}
}
