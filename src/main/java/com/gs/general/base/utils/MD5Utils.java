/*
 * Computes MD5 digests as lowercase hex strings, reading a file or any stream in 1024-byte chunks.
 * The file overloads open and close their own stream, while getMD5FromInputStream leaves closing
 * to the caller. Each method prints the stack trace and returns null when reading fails.
 */
package com.gs.general.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String getFileMD5(String filePath){
        try(InputStream inputStream = new FileInputStream(filePath)){
            return getMD5FromInputStream(inputStream);
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }

    public static String getMD5FromInputStream(InputStream inputStream){
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            int tmp;
            byte[] buffer = new byte[1024];
            while (true){
                tmp = inputStream.read(buffer);
                // read returns -1 at the end of the stream. A shorter count means only that many
                // bytes from the buffer go into the digest.
                if (tmp==-1){
                    break;
                }
                messageDigest.update(buffer, 0, tmp);
            }
            byte[] digest = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            // Each byte is masked to 0..255 and left-padded to two hex digits, so 0x0A gives "0a"
            // and the result is always 32 characters.
            for (byte b : digest) {
                int value = b & 0xFF;
                String str = Integer.toHexString(value);
                if (str.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(str);
            }
            return stringBuilder.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getFileMD5(File file){
        try(FileInputStream inputStream = new FileInputStream(file)){
            return getMD5FromInputStream(inputStream);
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }

}
