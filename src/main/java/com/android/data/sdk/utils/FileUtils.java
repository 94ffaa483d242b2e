/*
 * Keeps a serialized LinkedList of string maps per record file and mirrors it between a private
 * directory under the context's file-stream path and a folder on external storage. Reads first
 * reconcile the two copies with syncFiles, then prefer the private copy over the external one.
 * Writes replace the private copy and then copy it outward when external storage is mounted and
 * writable. save appends an entry and trims the store to size limits, while saveTotalTime and
 * getTotalNum keep one daily aggregate entry keyed by a yyyyMMdd stamp and reset it when the day
 * advances. Most methods catch Throwable, log it, and return a default rather than propagate.
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.android.data.sdk.api.BaseContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * All members are static. The synchronized ones share the FileUtils class monitor, so save,
 * saveTotalTime, both deleteFile overloads, isEnoughToStore, isEnough5M and syncFiles exclude one
 * another. readFileData, writeFileData and getTotalNum take no lock themselves.
 */
public class FileUtils {
    /**
     * 不要使用log打印此方法的任何变量
     * 
     * @param context
     * @param fileName
     * @param path
     * @param str
     * @param map
     */
    public synchronized static void save(Context context, String fileName, String path, String str, Map<String, String> map) {
        try {
            // fileName names the external folder, path names the private directory, and str names
            // the file inside both, so this reads the same logical record from either location.
            String content = readFileData(context,fileName, path, str);
            // If deserialization throws, or yields something other than a LinkedList, the cast
            // fails and the outer catch deletes both copies of the record.
            LinkedList<Map<String, String>> list = (LinkedList<Map<String, String>>) SerializeUtils.deSerialization(content);
            
            // A null result, for example from a record that has never been written, is treated as
            // an empty list.
            if (list == null) {
                list = new LinkedList<Map<String, String>>();
            }

            // A null map returns without writing anything, but the read above has already run
            // syncFiles and may have created or copied files.
            if (map == null) {
                return;
            }

            try {
                list.add(map);
                // 序列化后的数据
                String serialize = SerializeUtils.serialize(list);
                // 如果当前的数据总量已经大于MaxFileSize，则删除老旧的存储文件
                while (!isEnoughToStore(context, serialize,path)) {
                    
                    // In oldest-file mode deleteFile returns false only when the private directory
                    // holds fewer than two files. In that case the oldest entry of this list is
                    // dropped instead. Example: with one file holding 500,000 bytes of entries,
                    // removeFirst runs until the serialization fits. Emptying the list makes
                    // removeFirst throw NoSuchElementException, which the inner catch logs without
                    // writing.
                    if (!deleteFile(context, fileName, path, str, true)) {
                        list.removeFirst();
                    }
                    
                    // The list is re-serialized so that the next size check measures the trimmed
                    // data rather than the old string.
                    serialize = SerializeUtils.serialize(list);
                }

                // The write goes to the private copy first, then is copied to external storage.
                writeFileData(context, fileName, path, str, serialize);

            } catch (Throwable e) {
                // Failures after a successful read are only logged and leave both copies as they
                // were. Only a failed read or cast deletes the record.
                LogUtils.printThrowable(e);
            }
        } catch (Throwable e1) {
            // 删除无法读取的数据文件
            deleteFile(context, fileName, path, str,false);

            LogUtils.printThrowable(e1);
        }
    }

    /**
     * 不要使用log打印此方法的任何变量
     * 
     * @param context
     * @param str
     */
    public static synchronized void saveTotalTime(Context context, String fileName, String path, String str, long totalTime,long totalSuccessTime) {
        // Holds a single aggregate entry at index 0 with totalTime, totalSuccessTime, totalCount
        // and systemTimestamp. Each call adds this call's durations and increments the count. When
        // the stored day is earlier than today, the aggregate restarts from this call's values
        // instead.
        try {
            String content = readFileData(context, fileName, path, str);
            LinkedList<Map<String, String>> list = (LinkedList<Map<String, String>>) SerializeUtils.deSerialization(content);
            
            if (list == null) {
                list = new LinkedList<Map<String, String>>();
            }

            try {
                long total_time = 0;
                long total_success_time = 0;
                long total_count = 0;
                // The yyyyMMdd string is fixed-width and year-first, so parsed as a long it orders
                // the same way as calendar days, and a later day is always numerically larger.
                String curDate = getCurDate(BaseContext.getInstance().getSystemTime(), "yyyyMMdd");
                
                // All four keys must be present, or the record counts as absent and the stored
                // totals stay 0. A non-numeric value makes parseLong throw, and the inner catch
                // logs it without writing.
                if (list.size() > 0 && list.get(0).containsKey("systemTimestamp") && list.get(0).containsKey("totalTime")
                        && list.get(0).containsKey("totalSuccessTime") && list.get(0).containsKey("totalCount")) {
                    total_time = Long.parseLong(list.get(0).get("totalTime"));
                    total_success_time = Long.parseLong(list.get(0).get("totalSuccessTime"));
                    total_count = Long.parseLong(list.get(0).get("totalCount"));
                    long system_time = Long.parseLong(list.get(0).get("systemTimestamp"));
                    long newSystemTimestamp = Long.parseLong(curDate);
                    // On a new day the BaseContext counters are cleared and reseeded with count 1.
                    // The file is replaced by a fresh entry, and the early return skips the
                    // accumulation below.
                    if (newSystemTimestamp > system_time) {
                        BaseContext.getInstance().clearTotal_count();
                        BaseContext.getInstance().clearTotal_success_time();
                        BaseContext.getInstance().clearTotal_time();
                        BaseContext.getInstance().setSystem_time(newSystemTimestamp);
                        BaseContext.getInstance().setTotal_count(1);
                        BaseContext.getInstance().setTotal_success_time(totalSuccessTime);
                        BaseContext.getInstance().setTotal_time(totalTime);
                        
                        list.clear();

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("totalTime", totalTime + "");
                        map.put("totalSuccessTime", totalSuccessTime + "");
                        map.put("totalCount", 1 + "");
                        map.put("systemTimestamp", curDate + "");

                        list.add(map);
                        writeFileData(context, fileName, path, str, SerializeUtils.serialize(list));
                        return;

                    } else {
                        // On the same day, and also when the stored stamp is later than today,
                        // BaseContext receives only this call's values with count 1. The file
                        // written below receives the running sums.
                        BaseContext.getInstance().setTotal_time(totalTime);
                        BaseContext.getInstance().setTotal_success_time(totalSuccessTime);
                        BaseContext.getInstance().setSystem_time(newSystemTimestamp);
                        BaseContext.getInstance().setTotal_count(1);
                    }
                } else {
                    // With no valid record BaseContext is seeded from this call. Because the
                    // stored totals are still 0, the file below ends up holding exactly this
                    // call's values with count 1.
                    BaseContext.getInstance().setTotal_time(totalTime);
                    BaseContext.getInstance().setTotal_success_time(totalSuccessTime);
                    BaseContext.getInstance().setSystem_time(Long.parseLong(curDate));
                    BaseContext.getInstance().setTotal_count(1);
                }
                
                // Example: stored totalTime 300, totalSuccessTime 200 and totalCount 2, with a
                // call passing 50 and 40, writes 350, 240 and 3. The stamp written is always
                // today's, never the stored one.
                list.clear();
                Map<String, String> map = new HashMap<String, String>();
                map.put("totalTime", (totalTime + total_time) + "");
                map.put("totalSuccessTime", (totalSuccessTime + total_success_time) + "");
                map.put("totalCount", (total_count + 1) + "");
                map.put("systemTimestamp", curDate + "");

                list.add(map);
                writeFileData(context, fileName, path, str, SerializeUtils.serialize(list));

            } catch (Throwable e) {
                LogUtils.printThrowable(e);
            }
        } catch (Throwable e1) {
            // 删除无法读取的数据文件
            deleteFile(context, fileName, path, str,false);

            LogUtils.printThrowable(e1);
        }
    }
    
    /**
     * 读取存储的总耗时/总成功耗时/总次数/时间戳
     */
    public static long getTotalNum(Context context, String fileName, String path, String str, int getType){
        // getType selects the result: 1 gives total time, 2 success time, 3 count and 4 the day
        // stamp. Any other value returns 0, and a failed read or date lookup returns 0 for every
        // type.
        long total_time = 0;
        long total_success_time = 0;
        long total_count = 0;
        long total_fileStamp;
        LinkedList<Map<String, String>> list;
        String curDate;
        try {
            String content = readFileData(context,fileName, path,str);
            list = (LinkedList<Map<String, String>>) SerializeUtils.deSerialization(content);
            
            if (list == null) {
                list = new LinkedList<Map<String, String>>();
            }
            // total_fileStamp defaults to today, so without a valid record type 4 returns today's
            // stamp while types 1 to 3 return 0.
            curDate = getCurDate(BaseContext.getInstance().getSystemTime(), "yyyyMMdd");
            // 没有记录时返回当前日期
            total_fileStamp = Long.parseLong(curDate);
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
            return 0;
        }

        try {
            if (list.size() > 0 && list.get(0).containsKey("systemTimestamp") && list.get(0).containsKey("totalTime") && list.get(0).containsKey("totalSuccessTime") && list.get(0).containsKey("totalCount")) {
                total_time = Long.parseLong(list.get(0).get("totalTime"));
                total_success_time = Long.parseLong(list.get(0).get("totalSuccessTime"));
                total_count = Long.parseLong(list.get(0).get("totalCount"));
                total_fileStamp = Long.parseLong(list.get(0).get("systemTimestamp"));
                long current_stamp = Long.parseLong(curDate);
                // When the stored day has passed, the values are zeroed and a reset entry with
                // count 0 is persisted. Unlike saveTotalTime, BaseContext is not touched here.
                if (current_stamp > total_fileStamp) {
                    total_time = 0;
                    total_success_time = 0;
                    total_count = 0;
                    list.clear();
                    total_fileStamp = current_stamp;
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("totalTime", total_time + "");
                    map.put("totalSuccessTime", total_success_time + "");
                    map.put("totalCount", total_count + "");
                    map.put("systemTimestamp", curDate + "");
                    list.add(map);
                    //当文件中时间小于当前日期时，会清零，再进行保存
                    writeFileData(context, fileName, path, str, SerializeUtils.serialize(list));
                }
            }
        } catch (Throwable e1) {
            // Fields parsed before a failure keep their values. Example: if totalCount is not
            // numeric, types 1 and 2 return the stored times, type 3 returns 0, and type 4 returns
            // today.
            LogUtils.printThrowable(e1);
        }

        switch (getType) {
        case 1:
            return total_time;
        case 2 :
            return total_success_time;
        case 3:
            return total_count;
            
        case 4:
            return total_fileStamp;
        }
        return 0;
    }

    /**
     * 不要使用log打印此方法的任何变量
     * 
     * @param context
     * @param str
     */
    public static String readFileData(Context context, String fileName, String path, String str) {
        // An empty string is returned when both copies are empty or any step throws.
        String conten1 = "";
        try {
            // 如果两个文件都存在，则同步时间戳
            syncFiles(context, fileName, path);
            // 先读dataFiles，再读sdcard
            String content2 = readFileData2Memory(context, str,path);
            // Both copies are read on every call. Each read method creates its directory and an
            // empty file when missing, so reading also creates files in both locations.
            String content3 = readFileData2SdCard(context, fileName, str);

            // A non-empty private copy wins even when the external copy differs. The external copy
            // is used only when the private one is empty.
            if (!TextUtils.isEmpty(content2)) {
                return content2;

            } else if (!TextUtils.isEmpty(content3)) {
                return content3;
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

        return conten1;
    }

    /**
     * The private file is fully replaced, then copied to the external folder of the same file
     * name. A failure in either step is only logged.
     */
    public static void writeFileData(Context context, String fileName, String path, String str, String serialize) {
        try {
            // 将生成好的文件写入dataFiles
            writeFileData2Memory(context, path, str,serialize);

            // copy
            boolean checkExternalStorageCanWrite = checkExternalStorageCanWrite();
            // When external storage is not writable, only the private copy is updated, and
            // syncFiles copies it outward on a later read.
            if (checkExternalStorageCanWrite) {
                // sd卡下的目录是否存在
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName;

                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The source is the file writeFileData2Memory just wrote. If it exceeds 5 MiB,
                // copyFile deletes it and leaves the external copy as it was.
                copyFile(context.getFileStreamPath(path).getAbsolutePath() + "/" + str, filePath + "/" + str);
            }

        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * Returns false when the serialized text exceeds 1 MiB, exceeds free space, or pushes the
     * whole private folder past 5 MiB. Any exception returns true.
     */
    public synchronized static boolean isEnoughToStore(Context context, String src, String path) {
        try {
            // 获取dataFiles路径
            File dataFiles = context.getFileStreamPath(path);

            if (!dataFiles.exists()) {
                dataFiles.mkdirs();
            }
            
            // 获取当前目录(dataFiles)已使用的数据总量
            long folderSize = getFolderSize(dataFiles);

            // If encoding fails, sourceLen stays 0, and only the folder-size check can still
            // refuse.
            long sourceLen = 0L;
            try {
                sourceLen = src.getBytes("utf-8").length;
            } catch (UnsupportedEncodingException e) {
                LogUtils.printThrowable(e);
            }
            
            if (sourceLen > 1048576L) {
                return false;
            }
            
            StatFs localStatFs = new StatFs(dataFiles.getPath());
            // Free bytes are block size times available blocks. Casting to long before multiplying
            // keeps large volumes from overflowing int.
            long a = (long) localStatFs.getBlockSize() * localStatFs.getAvailableBlocks();
            
            if (sourceLen > a) {
                return false;
            }
            
            // The folder size still includes the old version of the file about to be overwritten.
            // Example: a folder of 4,800,000 bytes plus a 500,000-byte payload gives 5,300,000,
            // which exceeds 5,242,880 and returns false.
            if (sourceLen + folderSize > 5242880L) {
                return false;
            }

        } catch (Throwable e) {
            LogUtils.printThrowable(e);

        }

        return true;
    }

    /**
     * 不要使用log打印此方法的任何变量
     * 
     * @param fromFile
     * @param toFile
     */
    public static boolean copyFile(String fromFile, String toFile) {
        
        // 校验源文件大小
        boolean isEnough5M = isEnough5M(fromFile);
        
        // A source over 5 MiB is deleted instead of copied. A missing source has length 0, passes
        // this check, and fails the existence check below.
        if (isEnough5M) {   //删除大于5M的文件
            deleteFile(fromFile);
            return false;
        }
        
        InputStream fosfrom = null;
        OutputStream fosto = null;
        
        try {
            File file = new File(fromFile);
            // Only an existing, readable regular file is copied, and false is returned otherwise.
            if (!file.exists() || !file.isFile() || !file.canRead()) {
                return false;
            }
            
            fosfrom = new FileInputStream(fromFile);
            // FileOutputStream creates or truncates the target, but its parent directory must
            // already exist or this throws and returns false.
            fosto = new FileOutputStream(toFile);
            
            // The copy runs in 1024-byte chunks until read reports end of stream with -1.
            byte bt[] = new byte[1024];
            int c = 0;
            
            while ((c = fosfrom.read(bt)) != -1) {
                fosto.write(bt, 0, c);
            }
            
            return true;
        } catch (Exception e) {
            LogUtils.printThrowable(e);
            
        } finally {
            close(fosfrom);
            close(fosto);
        }
        // False is returned after an exception, and the target may be left partly written. Both
        // streams are closed by the finally block either way.
        return false;
    }

    /**
     * The directory is not created here, so a missing directory makes the write throw and only be
     * logged. Callers reach this after isEnoughToStore or readFileData2Memory has created it.
     */
    public static void writeFileData2Memory(Context context, String path, String str, String content) {
        try {
            // 向dataFiles目录下写入数据
            File dataFilesDir = context.getFileStreamPath(path);

            FileOutputStream fos = null;

            try {
                // The non-append FileOutputStream replaces the whole file rather than adding to
                // it.
                File dataFile = new File(dataFilesDir.getAbsolutePath(), str);

                if (!dataFile.exists()) {
                    dataFile.createNewFile();
                }
                fos = new FileOutputStream(dataFile);
                // Android's default charset is UTF-8, which matches the UTF-8 decoding in both
                // read methods.
                fos.write(content.getBytes(Charset.defaultCharset()));
            } catch (Throwable e) {
                LogUtils.printThrowable(e);

            } finally {
                close(fos);
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * With deleteOldest false, the record str is removed from both locations. With it true, the
     * private file with the smallest numeric name suffix is removed, along with its external twin
     * of the same name.
     */
    public synchronized static boolean deleteFile(Context context, String fileName, String path, String str, boolean deleteOldest) {
        try {
            File dataFilesDir = context.getFileStreamPath(path);
            File sdDir = new File(Environment.getExternalStorageDirectory(), fileName);

            // Deleting a record in both places lets the next save start from an empty list after a
            // read or cast failure.
            if (!deleteOldest) {
                // 1.删除dataFiles下的文件
                File dataFile = new File(dataFilesDir, str);
                if (dataFile.isFile() && dataFile.exists()) {
                    dataFile.delete();
                }
                // 如果sd卡可读写
                if (checkExternalStorageCanWrite()) {
                    // 2.删除sd卡下的文件
                    File sdFile = new File(sdDir, str);
                    if (sdFile.isFile() && sdFile.exists()) {
                        sdFile.delete();
                    }
                }
            } else {
                // 如果文件总数不足两个，不删除任何文件
                File[] listFiles = dataFilesDir.listFiles();
                // A missing private directory makes listFiles return null. The resulting exception
                // is caught and the method returns true.
                if (listFiles.length < 2) {
                    return false;
                }

                // 查找最老文件并删除
                ArrayList<Long> curData = new ArrayList<Long>();
                for (int i = 0; i < listFiles.length; i++) {
                    String fileNa = listFiles[i].getName();
                    if (!TextUtils.isEmpty(fileNa)) {
                        // The suffix after the last underscore is parsed as a long, so a name
                        // a_123 gives 123, and a name with no underscore is parsed whole.
                        String fileSuffix = fileNa.substring(fileNa.lastIndexOf("_") + 1);
                        try {
                            curData.add(Long.parseLong(fileSuffix));
                            
                        } catch (Throwable e) {
                            // A file whose suffix is not numeric is deleted from the private
                            // directory only.
                            deleteFile(listFiles[i].getAbsolutePath());
                        }
                    }
                }
                
                // A linear scan keeps the first smallest suffix, so on a tie the earlier entry
                // wins.
                long oldeFileStamp = curData.get(0);
                int index = 0;
                for (int i = 1; i < curData.size(); i++) {
                    if (curData.get(i) < oldeFileStamp) {
                        oldeFileStamp = curData.get(i);
                        index = i;
                    }
                }
                // 1.删除dataFiles下的最老文件
                deleteFile(listFiles[index].getAbsolutePath());
                // 如果sd卡可读写
                if (checkExternalStorageCanWrite()) {
                
                    // 2.删除sd卡下的最老文件
                    File sdFile = new File(sdDir, listFiles[index].getName());
                    // The external twin is deleted only when it exists as a regular file.
                    if (sdFile.isFile() && sdFile.exists()) {
                        sdFile.delete();
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        // True is returned in every path except the fewer-than-two-files case, including after
        // exceptions.
        return true;
    }

    /**
     * Returns the external copy decoded as UTF-8. It returns an empty string when storage is
     * unavailable, the file is empty, or a read fails.
     */
    public static String readFileData2SdCard(Context context, String fileName, String str) {
        String str1 = "";

        FileInputStream fis = null;
        try {
            // checkExternalStorageCanWrite already requires the mounted state, so the next test
            // repeats part of it.
            if (!checkExternalStorageCanWrite()) {
                return "";
            }

            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return "";
            }

            File sdDir = new File(Environment.getExternalStorageDirectory() + "/" + fileName);
            // Reading creates the external folder and an empty file as side effects.
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }

            File sdFile = new File(Environment.getExternalStorageDirectory() + "/" + fileName, str);
            if (!sdFile.exists()) {
                sdFile.createNewFile();
            }

            try {
                fis = new FileInputStream(sdFile);
                // The buffer is sized by available(), which for a FileInputStream reports the
                // bytes remaining, and a single read fills it.
                byte[] temp = new byte[fis.available()];
                fis.read(temp);
                str1 = new String(temp, "UTF-8");
            } catch (Exception e) {
                LogUtils.printThrowable(e);

            } finally {
                close(fis);
            }
        } catch (Throwable e1) {
            LogUtils.printThrowable(e1);
        }

        return str1;
    }

    /**
     * Writes content straight to the external copy, creating the folder if needed, and leaves the
     * private copy untouched.
     */
    public static void writeFileData2SdCard(Context context, String fileName, String str, String content) {
        try {
            boolean checkExternalStorageCanWrite = checkExternalStorageCanWrite();
            if (checkExternalStorageCanWrite) {
                // sd卡下的目录是否存在
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName;

                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                File sdFile = new File(filePath, str);
                FileOutputStream fos = null;

                try {
                    fos = new FileOutputStream(sdFile);
                    fos.write(content.getBytes(Charset.defaultCharset()));
                } catch (Throwable e) {
                    LogUtils.printThrowable(e);

                } finally {
                    close(fos);
                }
            }
        } catch (Throwable e1) {
            LogUtils.printThrowable(e1);
        }
    }

    /**
     * timeMillis comes from BaseContext in callers, and mode is yyyyMMdd in every call shown.
     */
    public static String getCurDate(long timeMillis, String mode) {
        Date date = new Date(timeMillis);
        // A new formatter on each call uses the default locale and time zone, so the day boundary
        // follows the device zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mode);
        String sysTimeStr = simpleDateFormat.format(date);

        return sysTimeStr;
    }

    /**
     * 不要使用log打印此方法的任何变量
     * 
     * @param filePath
     */
    public static synchronized void deleteFile(String filePath) {
        // Only existing regular files are deleted. Directories and missing paths are ignored, and
        // the delete result is not checked.
        try {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                // 删除文件
                file.delete();
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * 关闭
     * 
     * @param in
     */
    public static void close(Object in) {
        // Null and unsupported types are ignored, and a failure while closing is only logged.
        if (in == null)
            return;
        try {
            if (in instanceof InputStream) {
                ((InputStream) in).close();
            } else if (in instanceof OutputStream) {
                ((OutputStream) in).close();
            } else if (in instanceof Writer) {
                ((Writer) in).close();
            } else if (in instanceof Reader) {
                ((Reader) in).close();
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * 获得文件夹中日期早于今天的文件路径
     * 
     * @param path
     * @return
     */
    public static ArrayList<String> getFiles2OldCurData(Context context, String path) {
        // Returns null when the private directory is missing. Otherwise it returns absolute paths
        // of files whose underscore suffix is below today's stamp, and deletes files whose suffix
        // is not numeric.
        ArrayList<String> arrayList = null;
        File dataFilesDir = context.getFileStreamPath(path);
        if (!dataFilesDir.exists()) {
            return null;
        }
        File[] listFiles = dataFilesDir.listFiles();
        arrayList = new ArrayList<String>();
        for (int i = 0; i < listFiles.length; i++) {
            String fileNa = listFiles[i].getName();
            if (!TextUtils.isEmpty(fileNa)) {
                String fileSuffix = fileNa.substring(fileNa.lastIndexOf("_") + 1);
                try {
                    long curData = Long.parseLong(fileSuffix);
                    // Today's stamp is recomputed for every file, so a listing that crosses
                    // midnight compares later files against the new day.
                    long currentTime = Long.parseLong(getCurDate(BaseContext.getInstance().getSystemTime(), "yyyyMMdd"));
                    if (curData < currentTime) {
                        arrayList.add(listFiles[i].getAbsolutePath());
                    }
                } catch (Throwable e) {
                    deleteFile(listFiles[i].getAbsolutePath());
                }
            }
        }
        return arrayList;
    }

    /**
     * 获得文件夹的总字节数
     * 
     * @param file
     * @return
     */
    public static long getFolderSize(File file) {
        // Sums regular-file lengths recursively into subdirectories. A non-directory makes
        // listFiles return null, and the caught exception leaves the sum at 0.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    // Nested directories add their own totals, so isEnoughToStore counts
                    // everything beneath the private directory.
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return size;
    }

    /**
     * True only when the length is strictly greater than 5,242,880 bytes, so a file of exactly 5
     * MiB passes. A missing file has length 0.
     */
    public synchronized static boolean isEnough5M(String filePath) {
        
        File file = new File(filePath);

        long fileS = file.length();
        if (fileS > 5242880L) {
            return true;
        }

        return false;
    }
    
    /**
     * 检查sd卡是否可写
     * 
     * @return boolean true:可读写。false:不可读写
     */
    public static boolean checkExternalStorageCanWrite() {
        // Both conditions are needed: the storage must be mounted and its root must report
        // canWrite.
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

                boolean canWrite = sdDir.canWrite();
                if (canWrite) {
                    return true;
                }
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return false;
    }

    /**
     * Reconciles the private directory and the external folder by file name. Names present on one
     * side only are copied across. Same-named files with different MD5 digests are resolved by the
     * last entry's systemTimestamp, then by totalTime, and the larger one overwrites the other. If
     * only one side has files, copyFiles copies that side wholesale.
     */
    public static synchronized void syncFiles(Context context, String fileName, String path) {
        try {
            boolean checkExternalStorageCanWrite = checkExternalStorageCanWrite();
            if (!checkExternalStorageCanWrite) {
                return;
            }

            // 第一步：判断SD卡以及本地文件是否都存在
            // 获取SD卡件对象
            File sdDir = new File(Environment.getExternalStorageDirectory(), fileName);
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }
            // 获取SD卡件对象下所有文件
            File[] sdFiles = sdDir.listFiles();

            // 获取本地文件
            File fromFile = context.getFileStreamPath(path);

            if (!fromFile.exists()) {
                fromFile.mkdirs();
            }

            File[] dataFiles = fromFile.listFiles();

            // A null listing counts as empty, which decides among both-sides, external-only and
            // private-only handling.
            boolean hasSDFiles = sdFiles != null && sdFiles.length > 0;
            boolean hasDataFiles = dataFiles != null && dataFiles.length > 0;

            if (hasSDFiles && hasDataFiles) {               // sd卡存在 && 本地磁盘存在

                for (int i = 0; i < sdFiles.length; i++) {
                    
                    int filterIndex = -1;
                    for (int j = 0; j < dataFiles.length; j++) {

                        // 第二步：开始比较 双方的文件，如果不相同则需要把同名的文件在丢给下一个循环，筛选再使用
                        if (TextUtils.equals(sdFiles[i].getName(), dataFiles[j].getName())) {

                            String sdmd5 = getFileMD5(sdFiles[i].getAbsoluteFile());
                            String datafilesmd5 = getFileMD5(dataFiles[j].getAbsoluteFile());

                            if (sdmd5.equals(datafilesmd5)) {
                                // md5相同的文件 不处理
                            } else {
                                // md5不同，需要处理
                                LinkedList<Map<String, String>> sdcardList = (LinkedList<Map<String, String>>) SerializeUtils
                                        .deSerialization(readFileData2SdCard(context, fileName, sdFiles[i]
                                                .getName()));
                                // Same-named files whose digests differ are deserialized, and the
                                // record is compared only when both lists have entries.
                                LinkedList<Map<String, String>> memoryList = (LinkedList<Map<String, String>>) SerializeUtils
                                        .deSerialization(readFileData2Memory(context, dataFiles[j].getName(),path));

                                boolean issdcardHasData = sdcardList != null && sdcardList.size() > 0;
                                boolean ismemoryHasData = memoryList != null && memoryList.size() > 0;
                                if (issdcardHasData && ismemoryHasData) {
                                    // A last entry without systemTimestamp makes parseLong throw,
                                    // which ends the whole sync in the outer catch.
                                    long sdcardFileTimestamp = Long.parseLong(sdcardList.get(sdcardList.size() - 1).get("systemTimestamp"));
                                    long dataFileTimestamp = Long.parseLong(memoryList.get(memoryList.size() - 1).get("systemTimestamp"));

                                    if (sdcardFileTimestamp > dataFileTimestamp) {
                                        // sd卡的时间戳大于本地的时间戳，sd卡拷贝覆盖本地
                                        copyFile(sdFiles[i].getAbsolutePath(),
                                                dataFiles[j].getAbsolutePath());
                                    } else if (sdcardFileTimestamp < dataFileTimestamp) {
                                        // 本地的时间戳大于sd卡的时间戳，本地拷贝覆盖sd卡
                                        copyFile(dataFiles[j].getAbsolutePath(),
                                                sdFiles[i].getAbsolutePath());
                                    }
                                    
                                    // Equal stamps fall back to totalTime. Equal totals leave both
                                    // copies unchanged despite their different bytes.
                                    if (sdcardFileTimestamp == dataFileTimestamp) {
                                        long sdcardFileTotalTime = Long.parseLong(sdcardList.get(sdcardList.size() - 1).get("totalTime"));
                                        long dataFileTotalTime = Long.parseLong(memoryList.get(memoryList.size() - 1).get("totalTime"));
                                        
                                        if (sdcardFileTotalTime > dataFileTotalTime) {
                                            // sd卡的总耗时大于本地的总耗时，sd卡拷贝覆盖本地
                                            copyFile(sdFiles[i].getAbsolutePath(),
                                                    dataFiles[j].getAbsolutePath());
                                        } else if (sdcardFileTotalTime < dataFileTotalTime) {
                                            // 本地的总耗时大于sd卡的总耗时，本地拷贝覆盖sd卡
                                            copyFile(dataFiles[j].getAbsolutePath(),
                                                    sdFiles[i].getAbsolutePath());
                                        }
                                    }

                                }
                            }

                            // A name match clears filterIndex, so the external file is not treated
                            // as missing from the private side.
                            filterIndex = -1;
                            break;
                        }

                        // 第一轮筛选 out
                        filterIndex = i;
                    }
                    
                    // 第二轮筛选 out，dataFile没有同名的sdcard文件
                    if (-1 != filterIndex) {
                        // This branch guarantees dataFiles is non-empty, so a pass with no match
                        // always leaves filterIndex equal to i. That external file is copied into
                        // the private directory.
                        copyFile(sdFiles[filterIndex].getAbsolutePath(), fromFile.getAbsolutePath()+"/"+sdFiles[filterIndex].getName());
                    }
                    
                }
            
                // 双方筛选，检查双向的文件列表是否一致，不一致做copy操作
                for (int i = 0; i < dataFiles.length; i++) {
                    // Mirror pass: a private file with no same-named external file is copied out.
                    // The sdFiles snapshot predates the first pass, but its names already cover
                    // both sides.
                    int filterIndex = -1;
                    for (int j = 0; j < sdFiles.length; j++) {
                        if (TextUtils.equals(dataFiles[i].getName(), sdFiles[j].getName())) {
                            // sd卡存在该data文件
                            filterIndex = -1;
                            break;
                        }
                        
                        // 第一轮筛选 out
                        filterIndex = i;
                    }
                    
                    // 第二轮筛选 out，sd卡没有同名的dataFile文件
                    if (-1 != filterIndex) {
                        // The target path is built from the external folder, so the copied file
                        // keeps its private name.
                        copyFile(dataFiles[filterIndex].getAbsolutePath(), sdDir.getAbsolutePath()+"/"+dataFiles[filterIndex].getName());
                    }
                    
                }
                
            } else if (hasSDFiles) {                // sd卡存在 || 本地磁盘不存在
                // 拷贝sd到本地
                copyFiles(sdDir.getAbsolutePath(), fromFile.getAbsolutePath());

            } else if (hasDataFiles) {              // sd卡不存在 || 本地磁盘存在
                // 拷贝本地到sd
                copyFiles(fromFile.getAbsolutePath(), sdDir.getAbsolutePath());
            }

        } catch (Throwable e) {
            // Any failure aborts the rest of the sync, and copies already made stay in place.
            LogUtils.printThrowable(e);
        }
    }

    /**
     * The parameter order is (str, path), unlike the other methods, which take path before str.
     */
    public static String readFileData2Memory(Context context, String str, String path) {
        String str1 = "";

        FileInputStream fis = null;

        try {
            // Reading creates the private directory and an empty file when missing, so the first
            // read of a record returns an empty string.
            File puClassFlieDir = context.getFileStreamPath(path);
            if (!puClassFlieDir.exists()) {
                puClassFlieDir.mkdirs();
            }

            // 打开dataFiles下的文件
            try {
                File sdFile = new File(puClassFlieDir.getAbsolutePath(), str);
                if (!sdFile.exists()) {
                    sdFile.createNewFile();
                }

                fis = new FileInputStream(sdFile);

                // As in the external read, one read fills a buffer sized by available().
                byte[] temp = new byte[fis.available()];
                fis.read(temp);
                str1 = new String(temp, "UTF-8");
            } catch (Throwable e) {
                LogUtils.printThrowable(e);

            } finally {
                close(fis);
            }
        } catch (Throwable e1) {
            LogUtils.printThrowable(e1);
        }

        return str1;
    }

    /**
     * Returns null for a non-file or a read or digest failure, an empty string for other errors,
     * and otherwise the lowercase hex MD5 of the contents.
     */
    public static String getFileMD5(File file) {
        try {
            if (!file.isFile()) {
                return null;
            }
            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[1024];
            int len;
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                LogUtils.printThrowable(e);
                return null;
            }
            // A 16-byte MD5 digest becomes a 32-character hex string.
            return bytesToHexString(digest.digest());
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

        return "";
    }

    /**
     * Returns null for null or empty input. Each byte becomes two lowercase hex digits.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking maps signed bytes to 0..255, so byte -1 gives "ff", and byte 10 gives "a",
            // padded to "0a" below.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Performs a flat copy of the top-level files only, each through copyFile, so sources over 5
     * MiB are deleted rather than copied.
     */
    public static boolean copyFiles(String fromDir, String toDir) {

        try {
            // 原文件夹
            File originDir = new File(fromDir);
            // 原文件夹不存在
            if (!originDir.exists()) {
                return false;
            }

            // 原文件夹中的所有文件
            File[] listFiles = originDir.listFiles();

            // 新文件夹
            File newDir = new File(toDir);
            // 新文件夹不存在
            if (!newDir.exists()) {
                // 创建新文件夹
                newDir.mkdirs();
            }

            // listFiles returns null when fromDir is a file, and the caught exception makes the
            // method return false.
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isDirectory()) {
                    // 不考虑嵌套的多级文件目录
                    continue;
                }
                // 复制文件
                copyFile(listFiles[i].getAbsolutePath(), toDir + "/" + listFiles[i].getName());
            }
            // True is returned even when individual copies fail. It means only that the loop
            // completed.
            return true;
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
            return false;
        }

    }
    
}
