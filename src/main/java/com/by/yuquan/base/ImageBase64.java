/*
 * Reads the whole file into memory, then encodes it in one piece.
 */
package com.by.yuquan.base;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image file as raw Base64 text (no "data:" prefix, no line breaks).
 */
public class ImageBase64 {

    public static String getImageStr(String filePath) {
        return fileToBase64(new File(filePath));
    }

    public static String fileToBase64(File file) {
        // try-with-resources closes the stream on every path. A missing or unreadable file returns
        // "" instead of throwing, so callers must check for it.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
