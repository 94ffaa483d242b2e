/*
 * Keeps a list of CacheRecord entries both in memory and in a private data file made of a 32-byte
 * header followed by records, each a key int, a length int and that many data bytes. All file work
 * runs as tasks on one single-thread executor, so creating, loading, appending and removing happen
 * in the order they were submitted and never overlap. load must succeed once before save is
 * accepted; load blocks until LoadTask has filled the shared items list, while save and remove
 * update items at once and queue the matching file change without waiting for it.
 */
package app.core;

import android.content.Context;
import android.util.SparseArray;

import com.base.bgcplugin.exception.LocalStoreException;
import com.base.bgcplugin.exception.PluginException;
import com.base.commonlib.io.FileUtil;
import com.base.commonlib.io.IOUtil;
import com.base.commonlib.utils.ByteUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CollectionStore implements DataStore{
    public final File baseDir, dataFile;
    /**
     * With a single thread, a CreateTask queued by the constructor runs before the LoadTask of any
     * later load, and two file tasks never run at the same time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Written both by LoadTask on the executor thread and by callers of save and remove, hence the
     * synchronized wrapper; save keeps it sorted by key so its last entry holds the largest key.
     */
    public final List<CacheRecord> items = Collections.synchronizedList(new ArrayList<CacheRecord>(8));
    /**
     * Set only after a load finishes without error, so a failed load leaves it false and the next
     * load reads the file again.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public CollectionStore(Context context, File baseDir) {
        this.baseDir = baseDir;

        File dir = context.getDir("bpp", Context.MODE_PRIVATE);
        FileUtil.checkDir(dir);
        this.dataFile = new File(dir, "collection.data");
        ensureFile();
    }
    // 数据文件不存在或文件头不完整时, 在后台重新创建
    public final void ensureFile() {
        if (dataFile.exists() && dataFile.length() >= 32) {
            return;
        }
        executor.execute(new CreateTask(dataFile));
    }

    // 必须在load之后调用
    @Override
    public void save(List<CacheRecord> data) throws LocalStoreException {
        if (data == null || data.isEmpty()) {
            return;
        }
        // New keys are numbered from the loaded items, so saving before load could hand out keys
        // that records in the file already use.
        if (!loaded.get()) {
            throw new LocalStoreException("save", new PluginException("invoke 'save' must after 'read'"));
        }
        // 移除已存在的项目
        data.removeAll(items);
        if (data.isEmpty()) {
            return;
        }
        int index = 0;
        if (!items.isEmpty()) {
            // items is sorted in ascending key order, so its last entry carries the largest key.
            index = items.get(items.size() - 1).key;
        }

        // 从当前最大的key之后依次编号
        for (CacheRecord item : data) {
            // For loaded keys 3, 5 and 9, two new records get keys 10 and 11; with nothing loaded,
            // numbering starts at 1.
            item.key = ++index;
        }
        // 保存至内存
        items.addAll(data);
        sort(items);
        // 写入本地
        executor.execute(new AppendTask(dataFile, data));
    }

    @Override
    public void remove(List<CacheRecord> data) throws LocalStoreException {
        if (data == null || data.isEmpty()) {
            return;
        }
        // 移除内存缓存
        items.removeAll(data);
        // 同步本地
        executor.execute(new RemoveTask(dataFile, data));
    }


    // 加载已存储的数据
    @Override
    public List<CacheRecord> load() throws LocalStoreException {
        if (!dataFile.exists()) {
            return null;
        }
        // 之前已经加载过了
        if (loaded.get()) {
            // A fresh copy on each call keeps callers from changing items directly.
            return new CopyOnWriteArrayList(items);
        }
        // Clearing first keeps a retried load, after an earlier failure, from adding the same
        // records twice.
        items.clear();
        // 后台任务出错时在这里记录异常
        final AtomicReference<PluginException> err = new AtomicReference<>(null);
        // 在后台线程中把文件内容读到内存的list
        Future<?> future = executor.submit(new LoadTask(dataFile, baseDir, items, err));
        // 等待加载完成
        try {
            // Blocks the calling thread until every task queued earlier, and then LoadTask, have
            // run.
            future.get();
            if (err.get() != null) {
                // Errors caught inside LoadTask, such as a wrong signature or version, arrive here
                // and are wrapped as LocalStoreException, as is any failure of the future itself.
                throw err.get();
            }
        } catch (Exception ex) {
            throw new LocalStoreException("read", ex);
        }
        // 到这里文件已经读到内存了, 之后就不用再读了
        loaded.set(true);
        return new CopyOnWriteArrayList(items);
    }


    // 追加数据至文件末尾
    public static class AppendTask implements Runnable {
        public final File file;
        public final List<CacheRecord> items;

        public AppendTask(File file, List<CacheRecord> items) {
            this.file = file;
            this.items = items;
        }
        @Override
        public void run() {
            // Holds the records whose serialization or writing failed; it is used only for the log
            // line.
            List<CacheRecord> error = new ArrayList<>(items.size());
            RandomAccessFile fis = null;
            try {
                fis = new RandomAccessFile(file, "rw");
                // Records go after the current end of the file, that is, after the header and any
                // earlier records.
                fis.seek(fis.length());

                // 每条记录: key+长度+数据
                for (int i = 0, s = items.size(); i < s; i++) {
                    long pos = fis.getFilePointer();
                    CacheRecord item = items.get(i);
                    try {
                        byte[] d = item.toBytes();
                        fis.write(ByteUtil.intToBytes(item.key));
                        fis.write(ByteUtil.intToBytes(d.length));
                        fis.write(d);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        error.add(item);
                        // 写入失败时回到这条记录的起始位置
                        fis.seek(pos);
                        fis.setLength(pos);
                        // After a failed record the file is cut back to that record's start, so no
                        // partial bytes stay and the next record is written there. The log prints
                        // every failure collected so far.
                        Logger2.error("BgcPlugin", "write failed:%s", error.toString());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                IOUtil.close(fis);
            }
        }
    }

    // 删除文件中的数据
    public static class RemoveTask implements Runnable {
        public final File file;
        public final List<CacheRecord> items;
        public RemoveTask(File file, List<CacheRecord> items) {
            this.file = file;
            this.items = items;
        }
        @Override
        public void run() {
            // 待移除
            SparseArray<CacheRecord> removeCollection = new SparseArray<>();
            for (CacheRecord item : items) {
                removeCollection.put(item.key, item);
            }

            RandomAccessFile fis = null;
            FileOutputStream fos = null;
            try {
                // 保留的记录先写到临时文件, 最后替换原文件
                File temp = new File(file.getParent(), file.getName() + "_temp");
                fos = new FileOutputStream(temp);
                fis = new RandomAccessFile(file, "r");

                // head: 8+4+4+8+4+4=32
                byte[] headData = new byte[32];
                // The 32 header bytes are copied unchanged, so the signature, version and
                // timestamp survive the rewrite.
                fis.read(headData);
                fos.write(headData);

                // 每条记录: key+长度+数据
                byte[] d = new byte[1024];
                for (long s = fis.length() - 1; fis.getFilePointer() < s;) {
                    int k1 = fis.readInt();
                    int k2 = fis.readInt();

                    // A matched record is skipped by its length field k2, so none of its bytes
                    // reach the temp file.
                    if (removeCollection.get(k1) != null) {
                        fis.skipBytes(k2);
                        removeCollection.remove(k1);
                    } else {
                        fos.write(ByteUtil.intToBytes(k1));
                        fos.write(ByteUtil.intToBytes(k2));

                        d = ByteUtil.grow(d, k2);
                        fis.read(d, 0, k2);
                        fos.write(d, 0, k2);
                    }
                }
                fos.flush();

                // 文件中没有找到的记录
                if (removeCollection.size() > 0) {
                    Logger2.error("BgcPlugin", "remove failed:%s", removeCollection.toString());
                }

                // The original is deleted only after the temp file has been fully written and
                // flushed; an exception before this point leaves the original file in place.
                file.delete();
                temp.renameTo(file);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                IOUtil.close(fos);
                IOUtil.close(fis);
            }
        }
    }

    // 按key升序排列
    public static void sort(List<CacheRecord> items) {
        Collections.sort(items, new Comparator<CacheRecord>() {
            @Override
            public int compare(CacheRecord u1, CacheRecord u2) {
                // Subtracting the keys gives ascending key order.
                return u1.key - u2.key;
            }
        });
    }
    // 从文件中加载到内存
    public static class LoadTask implements Runnable {
        public final File file, baseDir;
        public final List<CacheRecord> items;
        public final AtomicReference<PluginException> error;

        public LoadTask(File file, File baseDir, List<CacheRecord> items, AtomicReference<PluginException> error) {
            this.file = file;
            this.baseDir = baseDir;
            this.items = items;
            this.error = error;
        }
        @Override
        public void run() {
            RandomAccessFile is = null;
            // 文件损坏或版本不符时需要重新创建文件
            boolean shouldReCreateFile = false;
            byte[] dst = new byte[512];
            try {
                is = new RandomAccessFile(file, "r");
                // 校验文件头签名
                if (is.readLong() != 8388070249397907568L) {
                    // A wrong signature marks the file for rebuilding, and the finally block then
                    // replaces it with an empty header-only file, so its records are dropped.
                    shouldReCreateFile = true;
                    throw new PluginException("local data is broken");
                }
                // 校验版本号
                if (is.readInt() != 1) {
                    shouldReCreateFile = true;
                    throw new PluginException("update & should recreate");
                }

                // 跳过文件头剩余的20字节
                is.skipBytes(20);
                // Each pass reads a key, a length and then that many bytes into dst, which is
                // reused for every record.
                for (long s = is.length() - 1; is.getFilePointer() < s;) {
                    int k1 = is.readInt();
                    int k2 = is.readInt();

                    dst = ByteUtil.grow(dst, k2);
                    is.read(dst, 0, k2);
                    items.add(new CacheRecord(k1, baseDir, dst, 0, k2));
                }
            } catch (Throwable ex) {
                // Any failure, such as a truncated record, ends the loop. Records read before it
                // stay in items, and the error is handed back to load.
                error.set(PluginException.convert(ex));
            } finally {
                IOUtil.close(is);
                if (shouldReCreateFile) {
                    // CreateTask is run directly on this executor thread rather than queued, so
                    // the file is rebuilt before load returns.
                    new CreateTask(this.file).run();
                }
            }
            // Sorting restores ascending key order, which save relies on to find the largest key.
            sort(items);
        }
    }

    // 重新创建只有文件头的数据文件
    public static class CreateTask implements Runnable {
        public File file;
        public CreateTask(File file) {
            this.file = file;
        }
        @Override
        public void run() {
            FileOutputStream stream = null;
            try {
                file.delete();

                // 文件头共32字节: 签名、版本号、保留位、当前时间、2个保留位
                stream = new FileOutputStream(file);
                ByteBuffer h = ByteBuffer.allocate(32);
                // 8字节 long 签名
                h.putLong(8388070249397907568L);
                h.putInt(1);         // 4字节 int 版本号
                h.putInt(2021);      // 4字节 int 保留位
                h.putLong(System.currentTimeMillis()); // 8字节 当前时间
                h.putInt(2021);
                h.putInt(2021);
                // LoadTask checks only the signature long and the version int 1, then skips the
                // remaining 20 bytes, so the other header fields are never read back.
                stream.write(h.array());
                stream.flush();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                IOUtil.close(stream);
            }
        }
    }
}
