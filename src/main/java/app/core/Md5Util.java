/*
 * Produces lowercase hex MD5 digests. md5 appends the key to the string, hashes the bytes in the
 * platform default charset and passes the digest to toHex, which writes two hex characters per
 * byte. Both methods first ask PatchProxy and return its result when it reports isSupported.
 */
package app.core;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final char[] hexChars = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data},null,changeQuickRedirect,true,2497,new Class[]{byte[].class},String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder r = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; ++i) {
            // The mask and the unsigned shift select the high nibble, and the next line selects
            // the low nibble; for example, byte -1 (0xFF) gives index 15 twice, producing "ff".
            r.append(hexChars[(data[i] & 0xF0) >>> 4]);
            r.append(hexChars[data[i] & 0x0F]);
        }
        return r.toString();
    }

    public static String md5(String str, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str,key},null,changeQuickRedirect,true,2499,new Class[]{String.class,String.class},String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // This is plain concatenation, so md5("a","b") hashes the same bytes as md5("ab",""),
            // and a null key appends the text "null".
            str = str + key;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes(Charset.defaultCharset()));
            return toHex(digest.digest());
        } catch (Throwable t) {
            // Any failure returns an empty string instead of an exception.
            return "";
        }
    }
}
