/*
 * Whole-file text helpers: readFile and writeFile both use UTF-8, so text written by one reads
 * back unchanged through the other. Both close their stream even when reading or writing throws.
 */
package com.norrolor.android.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    /**
     * The app's private files directory.
     */
    public static String getStorageDirectory(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Reads the whole file as UTF-8 text. A missing file throws FileNotFoundException.
     */
    public static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks into memory, so the whole file ends up in one buffer; an
            // empty file gives "".
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Replaces the file's content with the text, as UTF-8.
     */
    public static void writeFile(File file, String text) throws IOException {
        // FileOutputStream creates the file or truncates it, so no old content remains after the
        // new text; a missing parent directory makes this throw FileNotFoundException.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
