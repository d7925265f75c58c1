/*
 * Copies one file to another through an 8 KB buffer and reports success as a boolean instead of
 * throwing.
 */
package com.briretec.video.framework.component.media.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

    public static boolean copyFile(File sourceFile, File targetFile){
        boolean result = false;
        OutputStream myOut = null;
        // The target is deleted before the source is checked, so a missing source still removes an
        // existing target and then returns false.
        if (targetFile.exists()){
            targetFile.delete();
        }

        if (!sourceFile.exists()){
            return result;
        }

        InputStream myInput = null;
        try {
            myInput = new FileInputStream(sourceFile);
            myOut = new FileOutputStream(targetFile);
            byte[] buffer = new byte[8192];
            int length=0;
            while((length = myInput.read(buffer)) != -1){
                myOut.write(buffer,0,length);
            }

            result = true;
        } catch (Exception e) {
            // Any read or write failure is printed and yields false; the finally block still
            // closes both streams, and a partly written target may remain.
            e.printStackTrace();
            return result;
        }finally {
            try{
                if (myOut != null){
                    myOut.close();
                }
                if (myInput != null){
                    myInput.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }

        return result;
    }
}
