/*
 * Copies an InputStream into a file under the external storage root. write2SDFromInput creates the
 * directory, then the file, then copies the data in 1 KB chunks. If any step throws, it deletes
 * the partial file and returns null.
 */
package com.norsaro.cpytrade.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Computed once at class load; the trailing slash lets relative paths be appended directly, so
     * a root /sd gives /sd/.
     */
    private static String SDPATH = Environment.getExternalStorageDirectory()
            + "/";

    /**
     * path is joined to fileName with no separator, so it must end with one: "docs/" and "a.txt"
     * give SDPATH + "docs/a.txt".
     */
    public static File write2SDFromInput(String path,
                                      String fileName, InputStream inputStream) {
        File file = null;
        OutputStream output = null;
        try {
            creatSDDir(path);
            file = creatSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int length;
            // read returns -1 at end of stream, and only the first length bytes of the buffer are
            // written.
            while ((length = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {
            try {
                output.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return file;
    }

    public static File creatSDFile(String fileName) throws IOException {
        File file = new File(SDPATH + fileName);
        // createNewFile returns false for an existing file; the FileOutputStream opened afterwards
        // then overwrites it from the start.
        file.createNewFile();
        return file;
    }

    public static File creatSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        // mkdir creates only the last directory level, and its result is ignored.
        dir.mkdir();
        return dir;
    }
}
