/*
 * Describes one download: source URL, target directory and file name, extra headers and a
 * background flag. Builder sets only url, fileName and filePath; the other fields are set
 * directly.
 */
package com.http.lib.download;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What to download and where to: the file is written as filePath/fileName. Each request gets its
 * own task id when built.
 */
public class DownloadRequest implements Cloneable {
    /**
     * Shared by all instances, so within a process ids rise by one per construction, starting at
     * 1.
     */
    private static final AtomicLong NEXT_TASK_ID = new AtomicLong();

    /**
     * Assigned at construction; clone copies fields through super.clone, so a copy keeps the
     * original's task id.
     */
    public long taskId = NEXT_TASK_ID.incrementAndGet();
    public String url;
    public String fileName;
    public String filePath;
    public Map<String, String> headers;
    public boolean isBackground;

    @Override
    public DownloadRequest clone() {
        try {
            return (DownloadRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class Builder {
        /**
         * Created with the Builder, so build returns this same object each time it is called.
         */
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder fileName(String fileName) {
            request.fileName = fileName;
            return this;
        }

        public Builder filePath(String filePath) {
            request.filePath = filePath;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
