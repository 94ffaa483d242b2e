package com.calvalio.cobbler.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * This class provides the functionality of a well known cryptographic hash function, such as MD5
 */
public final class MD5Util
{
    private MD5Util() {}


    /**
     * Calculates the MD5 value of a section of the input stream.
     * @param input input stream
     * @param bufferSize round-robin buffer size
     * @param startPos start position, from start
     * @param length the length of the content that needs to be calculated
     */
    public static String getMD5(final InputStream input, final int bufferSize, final int startPos, final int length)
    {
       return getMD5ExtendBytes(input, bufferSize, startPos, length, null);
    }

    /**
     * Calculates the MD5 value of a section of the input stream, followed by the given extra bytes.
     *
     * @param input         输入流
     * @param bufferSize    循环读取的缓冲区大小
     * @param startPos      从起始地点开始
     * @param length        需要计算的内容的长度.
     * @param extendBytes   appended to the digest after the stream content, if not empty
     */
    public static String getMD5ExtendBytes(final InputStream input, final int bufferSize,
                                   final int startPos,
                                   final int length,
                                   final byte[] extendBytes)
    {
        if (input == null)
        {
            return null;
        }
        // Zero or negative sizes give null rather than a digest of empty input.
        if (bufferSize <= 0 || startPos < 0 || length <= 0)
        {
            return null;
        }
        try
        {
            // A skip shorter than startPos counts as a failure, so a start past the end of the
            // stream gives null instead of a digest of nothing.
            if (input.skip(startPos) < startPos) {
                return null;
            }
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder(32);
            byte[] buf = new byte[bufferSize];
            int sum = 0, readLen = 0;
            // The loop stops once length bytes are digested or the stream ends. A short stream
            // gives the digest of the bytes that were there, with no error.
            while ((readLen = input.read(buf)) != -1 && sum < length)
            {
                sum += readLen;
                if (sum <= length) {
                    messagedigest.update(buf, 0, readLen);
                } else {
                    // Only the part of the last buffer up to length is digested. Example: length
                    // 250, buffer 100: after three reads sum is 300, so 250 - 300 + 100 = 50 bytes
                    // of that read are used.
                    messagedigest.update(buf, 0, length - sum + readLen);
                    sum = length;
                }
            }

            // The extra bytes are digested after the stream section, so the result is MD5(section
            // + extendBytes), not a digest of either part alone.
            if (extendBytes != null && extendBytes.length > 0)
            {
                messagedigest.update(extendBytes);
            }

            byte[] bt = messagedigest.digest();
            for (int i = 0; i < bt.length; i++)
            {
                int v = bt[i] & 0xFF;
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 to
                // keep a zero-padded pair. Example: 0x0a becomes "10a", then "0a".
                sb.append(Integer.toString(v + 0x100, 16).substring(1));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Returns the lowercase 32-character hex MD5 of the whole buffer, or null on failure.
     */
    public static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        try {
            MessageDigest mdigest = MessageDigest.getInstance("MD5");
            mdigest.update(buffer);
            byte[] datas = mdigest.digest();
            int n = datas.length;
            char str[] = new char[n * 2];
            int k = 0;
            for (int i = 0; i < n; i++) {
                byte byte0 = datas[i];
                // The high nibble is masked after an unsigned shift, so negative bytes still index
                // 0 to 15.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(str);
        }

        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns a raw (not hexadecimal) MD5 digest of given data <code>buffer</code>
     *
     * @param buffer raw data to get MD5 digest
     * @return MD5 digest of raw data <code>buffer</code>
     */
    public static byte[] getRawDigest(byte[] buffer)
    {
        try {
            MessageDigest mdigest = MessageDigest.getInstance("MD5");
            mdigest.update(buffer);
            return mdigest.digest();
        }

        catch (Exception e) {
            return null;
        }
    }


    /**
     * Calculate the MD5 value of the input stream.
     * @param input Data stream
     * @param bufferSize    bufferSize 缓冲区大小
     * @return 计算结果若成功，返回32位十六进制MD5值串，否则正常情况下，将不会发生。
     *         如果发生时，请检查程序逻辑上是否有错误，并处理相应的异常
     */
    public static String getMD5(final InputStream input, final int bufferSize)
    {
        if (input == null || bufferSize <= 0)
        {
            return null;
        }
        try
        {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder(32);
            byte[] buf = new byte[bufferSize];
            int readLen = 0;
            // Reads until the end of the stream. The caller keeps ownership of the stream and must
            // close it.
            while ((readLen = input.read(buf)) != -1)
            {
                messagedigest.update(buf, 0, readLen);
            }
            byte[] bt = messagedigest.digest();
            for (int i = 0; i < bt.length; i++)
            {
                int v = bt[i] & 0xFF;
                sb.append(Integer.toString(v + 0x100, 16).substring(1));
            }
            return sb.toString();
        }
        catch (Exception e)
        {

        }
        return null;
    }

    /**
     * 计算给定路径文件的MD5
     * @param path  文件路径
     * @return 计算结果若成功，返回32位十六进制MD5值串，否则正常情况下，将不会发生。
     *         如果发生时，请检查程序逻辑上是否有错误，并处理相应的异常
     */
    public static String getMD5(final String path)
    {
        if (path == null)
        {
            return null;
        }
        File file = new File(path);
        if (file.exists())
        {
            return getMD5(file);
        }
        return null;
    }

    /**
     * 计算给定文件的MD5，自动确定缓冲区大小
     * @param file      文件
     * @return 计算结果若成功，返回32位十六进制MD5值串，否则正常情况下，将不会发生。
     *         如果发生时，请检查程序逻辑上是否有错误，并处理相应的异常
     */
    public static String getMD5(final File file)
    {
        // Uses a default 100 KB read buffer, shrunk to the file size when the file is smaller.
        return getMD5(file, 100 * 1024);
    }


    /**
     * 计算给定文件区间内容的MD5
     * @param file      文件
     * @param start     端点开始计算的位置，从头部开始为0。
     * @param length    从start算起，需要计算的字节长度
     * @return 计算结果若成功，返回32位十六进制MD5值串，否则正常情况下，将不会发生。
     *         如果发生时，请检查程序逻辑上是否有错误，并处理相应的异常
     */
    public static String getMD5ExtendBytes(final File file, int start, int length, byte[] extendBytes)
    {
        String result = null;
        InputStream input = null;
        if (file != null && file.exists() && start >= 0 && length > 0)
        {
            try
            {
                input = new FileInputStream(file);
                // Any exception is swallowed and the result stays null. The stream is always
                // closed in finally.
                result = getMD5ExtendBytes(input, 100 * 1024, start, length, extendBytes);
                input.close();
            } catch (Exception e) {
            }finally{
                IOUtil.closeSafe(input);
            }
        }
        return result;
    }

    /**
     * Detects the MD5 value of the whole file
     * @param file File to be detected
     * @param maxInputSize    Read buffer size, limited to the file length; must be greater than 0.
     * @return detection result if successful, returns 32 bit hex MD5 valued string, otherwise null
     */
    public static String getMD5(final File file, final int maxInputSize)
    {
        String result = null;
        InputStream input = null;
        if (file != null && maxInputSize > 0 && file.exists())
        {
            try
            {
                input = new FileInputStream(file);
                // The buffer is capped at the file length so small files get small buffers. An
                // empty file still gets a one-byte buffer, so its digest is that of empty content.
                result = getMD5(input, maxInputSize > file.length() ? Math.max(1, (int)file.length()) : maxInputSize);
                input.close();
            } catch (Exception e) {
            } finally {
                IOUtil.closeSafe(input);
            }
        }
        return result;
    }

    /**
     * 计算给定文件区间内容的MD5，自动确定缓冲区大小
     * @param path      文件路径
     * @param start     端点开始计算的位置，从头部开始为0。
     * @param length    从start算起，需要计算的字节长度
     * @return 计算结果若成功，返回32位十六进制MD5值串，否则正常情况下，将不会发生。
     *         如果发生时，请检查程序逻辑上是否有错误，并处理相应的异常
     */
    public static String getMD5(final String path, final int start, final int length)
    {
        if (path == null)
        {
            return null;
        }
        File file = new File(path);
        if (file.exists())
        {
            return getMD5(file, start, length);
        }
        return null;
    }

    /**
     * 计算给定文件的区间内容MD5
     * @param file      文件
     * @param start     端点开始计算的位置，从头部开始为0。
     * @param length    从start算起，需要计算的字节长度
     * @return 计算结果若成功，返回32位十六进制MD5值串，否则正常情况下，将不会发生。
     *         如果发生时，请检查程序逻辑上是否有错误，并处理相应的异常
     */
    public static String getMD5(final File file, int start, int length)
    {
        String result = null;
        InputStream input = null;
        if (file != null && file.exists() && start >= 0 && length > 0)
        {
            try
            {
                input = new FileInputStream(file);
                result = getMD5(input, 100 * 1024, start, length);
                input.close();
            } catch (Exception e) {
            }finally{
                IOUtil.closeSafe(input);
            }
        }
        return result;
    }
}
