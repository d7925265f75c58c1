/*
 * Measures a file as an int byte count by opening a stream on it and asking how many bytes are
 * available without blocking.
 */
package com.briretec.im.convert;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils2 {
	
	/**
	 * Returns 0 when the path does not exist or when opening or querying the stream throws; the
	 * stream is closed in finally whenever it was opened.
	 */
	public static int getFileSize(String filepath) {
    	File file = new File(filepath);
    	FileInputStream fis = null;
    	int size = 0;
    	try {
    	    if (file.exists()) {
    	        fis = new FileInputStream(file);
    	        size = fis.available(); // size
    	    } 
    	} catch (Exception e) {
    	} finally {
    	    if (fis != null) {
    	        try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    	    }
    	}
    	return size;
	}


}
