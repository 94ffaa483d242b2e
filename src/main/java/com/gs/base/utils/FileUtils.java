/*
 * Provides static file-system helpers: directory checks, streaming hashes, free-space and
 * depth-limited size queries, recursive deletion, and zip extraction and creation. The tree walks
 * in dirSizeInDepth, traverseDelete and zip are breadth-first: they keep one list of files per
 * level, or a single growing list, and do not use recursion. Every stream is closed in a finally
 * block, so an IOException still releases the files.
 */
package com.gs.base.utils;

import android.os.StatFs;

import com.base.trackingdata.Track;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /**
     * A missing path counts as empty and a plain file counts as non-empty. A directory whose
     * listing returns null also counts as empty.
     */
    public static boolean isDirEmpty(String dirPath) {
        final File file = new File(dirPath);
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            final File[] children = file.listFiles();
            return children == null || children.length == 0;
        }
        return false;
    }

    /**
     * Feeds the file to the digest in 2048-byte chunks and returns digest.digest(), which also
     * resets the caller's MessageDigest for reuse.
     */
    public static byte[] hash(MessageDigest digest, File file) throws IOException {
        final InputStream is = new FileInputStream(file);
        try {
            final byte[] buffer = new byte[2048];
            while (true) {
                final int len = is.read(buffer);
                if (len < 0) {
                    break;
                }
                digest.update(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        return digest.digest();
    }

    /**
     * Returns the bytes available to the app on the file system holding dirPath.
     */
    public static long availableSpace(String dirPath) throws IllegalArgumentException {
        return new StatFs(dirPath).getAvailableBytes();
    }

    /**
     * Sums file sizes up to depth levels below root. Depth 1 counts only files directly inside
     * root. For example, root holds a.txt (10 bytes) and dir d, which holds b.txt (5) and dir e
     * holding c.txt (3). With depth 2, level 0 adds 10 and queues d's children; level 1 adds 5 and
     * skips e, so the result is 15.
     */
    public static long dirSizeInDepth(File root, int depth) throws IllegalArgumentException {
        if (depth < 1) {
            throw new IllegalArgumentException("depth shouldn't be smaller than 1");
        }
        if (!root.exists()) {
            throw new IllegalArgumentException("directory doesn't exist");
        }
        if (!root.isDirectory()) {
            // A plain file's own length is returned, whatever the depth.
            return root.length();
        }
        File[] rootChildren = root.listFiles();
        if (rootChildren == null || rootChildren.length == 0) {
            return 0;
        }
        long result = 0;
        // each entry keeps the files and directories found at one depth
        final List<List<File>> levels = new ArrayList<>();
        levels.add(Arrays.asList(rootChildren));
        for (int i = 0; i < depth; i += 1) {
            // all files and directories have been visited, finish the loop
            if (levels.get(i).isEmpty()) {
                break;
            }
            // Appends one list per iteration until there are depth lists, so levels.get(i + 1)
            // exists whenever a directory is expanded.
            if (levels.size() < depth) {
                levels.add(new ArrayList<>());
            }
            // traverse all entries in this depth
            for (File f : levels.get(i)) {
                if (f.isFile()) {
                    result += f.length();
                    continue;
                }
                if (f.isDirectory()) {
                    // Directories on the last allowed level are not expanded, which is what
                    // enforces the depth limit.
                    if (i + 1 >= depth) continue;
                    File[] children = f.listFiles();
                    if (children == null || children.length <= 0) continue;
                    levels.get(i + 1).addAll(Arrays.asList(children));
                }
            }
        }
        return result;
    }

    /**
     * Deletes a file or a whole tree without recursion. delete() results are ignored, so a failed
     * deletion is not reported.
     */
    public static void traverseDelete(File root) throws IllegalArgumentException {
        if (!root.exists()) {
            throw new IllegalArgumentException("file doesn't exist");
        }
        if (root.isFile()) {
            root.delete();
        } else {
            // base collects root and every subdirectory in discovery order, and files are deleted
            // as they are met.
            final List<File> base = new ArrayList<>();
            base.add(root);
            for (int i = 0; i < Integer.MAX_VALUE; i += 1) {
                // The list grows while it is walked, so the bound is checked against its current
                // size and the loop ends once every queued directory has been listed.
                if (i > base.size() - 1) {
                    break;
                }
                final File[] files = base.get(i).listFiles();
                if (files == null || files.length <= 0) {
                    continue;
                }
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    } else {
                        base.add(file);
                    }
                }
            }
            // Deletes directories in reverse discovery order, so each child directory is deleted
            // before its parent.
            for (int i = base.size() - 1; i >= 0; i -= 1) {
                base.get(i).delete();
            }
        }
    }

    /**
     * 解压zip文件
     *
     * @param srcZip  压缩文件
     * @param destDir 目标目录
     */
    public static void unzip(File srcZip, File destDir) throws IllegalArgumentException, IOException, URISyntaxException {
        if (!srcZip.exists()) {
            throw new IllegalArgumentException("srcZip doesn't exist");
        }
        if (!destDir.exists()) {
            throw new IllegalArgumentException("destDir doesn't exist");
        }
        if (!destDir.isDirectory()) {
            throw new IllegalArgumentException("destDir should be a directory");
        }

        // Entries are processed in the zip's own order, and each one is resolved against destDir.
        final ZipFile zipFile = new ZipFile(srcZip);
        try {
            final Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = zipEntries.nextElement();
                final String targetEntryName = entry.getName();
                final File targetEntry = new File(destDir, targetEntryName);

                // 安全检查，确保zip包内部目录结构不包含意料外的路径跳转
                if (!targetEntry.getCanonicalPath().startsWith(destDir.getCanonicalPath())) {
                    throw new SecurityException("Illegal file path in zip: " + targetEntryName);
                }

                // An entry whose name contains "../" is reported through Track with its path and
                // then skipped, without being extracted.
                if (targetEntryName.contains("../")) {
                    Map<String, String> properties = new HashMap<>();
                    properties.put("file_path", targetEntryName);
                    Track.getInstance().reportProductEvent("", "FileUtils.unzip.IllegalFilePath", properties);
                    continue;
                }
                // Directory entries only create their folders.
                if (entry.isDirectory()) {
                    //noinspection ResultOfMethodCallIgnored
                    targetEntry.mkdirs();
                    continue;
                }
                //noinspection ResultOfMethodCallIgnored
                new File(targetEntry.getParent()).mkdirs();
                // Creates or overwrites the target file and copies the entry's data into it in
                // 2048-byte chunks.
                final FileOutputStream fos = new FileOutputStream(targetEntry);
                final InputStream zis = zipFile.getInputStream(entry);
                try {
                    final byte[] buffer = new byte[2048];
                    while (true) {
                        final int len = zis.read(buffer);
                        if (len < 0) break;
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    zis.close();
                    fos.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * 将文件或目录压缩成zip文件
     *
     * @param src       需要压缩的文件或文件夹
     * @param destZip   压缩文件
     * @param solidMode 如果true，将src本身作为根条目打包；如果false，只打包文件夹下的所有文件
     */
    public static void zip(File src, File destZip, boolean solidMode) throws IllegalArgumentException, IOException {
        // destZip is created or overwritten. In non-solid mode a directory's own name is not
        // stored, only its contents, while a single file is stored under its name in both modes.
        if (!src.exists()) {
            throw new IllegalArgumentException("src file doesn't exist");
        }
        if (destZip.isDirectory()) {
            throw new IllegalArgumentException("destZip should be a file");
        }
        // queue holds one list per level. Level 0 is src's children, or src itself in solid mode
        // or when src is a file.
        final List<List<File>> queue = new ArrayList<>();
        if (!solidMode) {
            if (src.isDirectory()) {
                File[] files = src.listFiles();
                if (files != null) {
                    queue.add(new ArrayList<>(Arrays.asList(files)));
                }
            } else {
                queue.add(Collections.singletonList(src));
            }
        } else {
            queue.add(Collections.singletonList(src));
        }

        // Entry names are relativised against src, or in solid mode against its parent, so there a
        // directory src is the root entry and a file uses its own name.
        final URI baseUri = solidMode ? src.getAbsoluteFile().getParentFile().toURI() : src.toURI();
        final FileOutputStream fos = new FileOutputStream(destZip);
        final ZipOutputStream zos = new ZipOutputStream(fos);

        try {
            // DEFLATED with NO_COMPRESSION stores the data in deflate format without shrinking it.
            zos.setMethod(ZipOutputStream.DEFLATED);
            zos.setLevel(Deflater.NO_COMPRESSION);
            // Each pass zips one level and collects the next. The loop ends at the first empty
            // level.
            for (int i = 0; i < Integer.MAX_VALUE; i += 1) {
                // all files have been zipped, finish the loop
                if (queue.get(i).isEmpty()) {
                    break;
                }

                // Adds the next level's list before this level is walked, so queue.get(i + 1)
                // below always exists.
                queue.add(new ArrayList<>());

                // traverse all files in this depth
                for (File f : queue.get(i)) {
                    // Entry names come from URI relativisation. For example, with src /a/s and
                    // non-solid mode, file /a/s/sub/y.txt becomes "sub/y.txt" and directory sub
                    // becomes "sub/". The trailing slash from File.toURI marks the entry as a
                    // directory.
                    String relativePath = baseUri.relativize(f.toURI()).getPath();
                    if (relativePath != null && !relativePath.isEmpty()) {
                        zos.putNextEntry(new ZipEntry(relativePath));
                    } else if (f.isFile()) {
                        zos.putNextEntry(new ZipEntry(f.getName()));
                    }
                    // Directories contribute only an entry and their children, while files have
                    // their bytes copied into the open entry.
                    if (f.isDirectory()) {
                        File[] files = f.listFiles();
                        if (files != null && files.length > 0) {
                            queue.get(i + 1).addAll(Arrays.asList(files));
                        }
                    } else {
                        final FileInputStream fis = new FileInputStream(f);
                        try {
                            final byte[] buffer = new byte[2048];
                            while (true) {
                                final int len = fis.read(buffer);
                                if (len < 0) break;
                                zos.write(buffer, 0, len);
                            }
                        } finally {
                            fis.close();
                        }
                    }
                    zos.closeEntry();
                }
                zos.closeEntry();
            }
        } finally {
            zos.close();
            fos.close();
        }
    }
}
