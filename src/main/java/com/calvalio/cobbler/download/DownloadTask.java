/*
 * Runs one HTTP download on a worker thread, resuming from a partial file when one exists, and
 * reports each outcome by updating the shared DownloadTaskInfo and notifying observers by task id.
 * run follows a fixed order: it skips work if the final file already exists, claims the partial
 * file under a task-specific name, learns the total size, then streams bytes into that file. The
 * data lives under three names: name.temp between runs, name.temp.<taskId> while this task writes
 * it, and the plain name once complete. Error and cancel paths through processUnsuccessful rename
 * the working file back to .temp, so a later run can resume from its length.
 */
package com.calvalio.cobbler.download;

import android.text.TextUtils;

import com.calvalio.cobbler.http.HttpConfig;
import com.calvalio.cobbler.utils.FileUtils;
import com.calvalio.cobbler.utils.PatchLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载任务
 */
public class DownloadTask implements Runnable {

    /**
     * 4096 * 1024 = 4,194,304 bytes, and one buffer of this size is allocated on each
     * startDownloadTask call.
     */
    private static final int BUFFER_SIZE = 4096 * 1024;
    private static final String FILE_SUFFIX_TEMP = ".temp";
    /**
     * Minimum gap in milliseconds between two progress notifications in returnProgress.
     */
    private static final long SPACE_TIME = 1000;

    /**
     * Time and loaded size at the last progress notification; -1 until the first one, which makes
     * the first reported speed 0.
     */
    private long mLastTime = -1;
    private long mLastLength = -1;
    private DownloadTaskInfo mDownloadTaskInfo;
    private File mTempFile; // 任务对应的临时文件
    /**
     * Working name, name.temp.<taskId>, that the file carries only while this task writes it.
     */
    private File mDownloadingTempFile;
    private File mDownloadedFile; // 任务对应的已下载完成文件
    /**
     * Ranged response opened in initTotalSize whose body startDownloadTask streams; close releases
     * it.
     */
    private Response mResponse;

    public DownloadTask(DownloadTaskInfo task) {
        mDownloadTaskInfo = task;
        mTempFile = new File(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP);
        mDownloadingTempFile = new File(mDownloadTaskInfo.getDir(),
                mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP + "." + mDownloadTaskInfo.getTaskId());
        mDownloadedFile = new File(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName());
    }

    /**
     * An existing final file counts as complete without checking its size or contacting the
     * server.
     */
    private boolean checkoutDownloadCompleted() {
        return mDownloadedFile.exists();
    }

    private void close() {
        if (mResponse == null) {
            return;
        }
        try {
            mResponse.close();
        } catch (Exception e) {
            PatchLog.printStackTrace(e);
        }
    }

    /**
     * Builds a GET for the task URL and copies every header that has a non-empty value. With
     * isBreakpoint it asks for bytes from the loaded size onward, e.g. Range: bytes=4000- after
     * 4000 bytes. Returns null when execute throws, so callers must null-check.
     */
    private Response getResponse(boolean isBreakpoint) {
        Request.Builder requestBuild = new Request.Builder()
                .get()
                .url(mDownloadTaskInfo.getUrl());
        Map<String, String> headers = mDownloadTaskInfo.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                String key = header.getKey();
                String value = header.getValue();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                requestBuild.addHeader(key, value);
            }
        }
        if (isBreakpoint) {
            // 断点续传请求
            requestBuild.addHeader("Range", "bytes=" + mDownloadTaskInfo.getLoadedSize() + "-");
        }
        Call call = HttpConfig.getInstance().getHttpClient().newCall(requestBuild.build());
        Response response = null;
        try {
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Reads Content-Length only from a 2xx response; returns -1 for a null or unsuccessful
     * response and for a missing or unparsable length.
     */
    private long getTotalSize(Response response) {
        if (response == null) {
            return -1;
        }
        long totalSize = -1;
        if (response.isSuccessful()) {
            String contentLength = response.header("Content-Length");
            if (!TextUtils.isEmpty(contentLength)) {
                try {
                    totalSize = Long.parseLong(contentLength);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return totalSize;
    }

    /**
     * A .temp file left by an earlier run supplies the resume offset through its length and is
     * renamed to this task's working name. With no .temp file, or a failed rename, the offset
     * resets to 0 and a working file is created; if that fails, an error is reported and run
     * stops.
     */
    private boolean initDownloadTask() {
        if (mTempFile.exists()) {
            // 断点续传
            // 设置装载大小，断点大小
            mDownloadTaskInfo.setLoadedSize(mTempFile.length());
            if (mTempFile.renameTo(mDownloadingTempFile)) {
                return true;
            }
        }
        mDownloadTaskInfo.setLoadedSize(0);
        if (!FileUtils.createFile(mDownloadTaskInfo.getDir(),
                mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP + "." + mDownloadTaskInfo.getTaskId())) {
            returnError("create downloading temp file error!");
            return false;
        }
        return true;
    }

    /**
     * Always sends the ranged request first, which is bytes=0- for a fresh download, and keeps it
     * as mResponse.
     */
    private boolean initTotalSize() {
        mResponse = getResponse(true);
        if (mResponse == null
                || !mResponse.isSuccessful()
                || mResponse.body() == null) {
            processError("response is null or response is not success");
            return false;
        } else {
            long totalSize;
            // A ranged reply's Content-Length covers only the remaining bytes, so a resume makes a
            // second request without Range to get the full size. For a 10,000-byte file with 4,000
            // loaded, the ranged reply says 6,000 and the plain one says 10,000. That extra
            // response is closed right away.
            if (mDownloadTaskInfo.getLoadedSize() > 0) {
                // 重新请求，判断是否是断点续传
                Response total = getResponse(false);
                totalSize = getTotalSize(total);
                if (total != null) {
                    total.close();
                }
            } else {
                totalSize = getTotalSize(mResponse);
            }
            // processError also closes mResponse and moves the working file back to .temp.
            if (totalSize == -1) {
                close();
                processError("total size is -1");
                return false;
            }
            // 设置总大小
            mDownloadTaskInfo.setTotalSize(totalSize);
        }
        return true;
    }

    private void processCancel() {
        processUnsuccessful(null, 7);
    }

    /**
     * Reached only after streaming ended and every stream closed. State 7 takes priority over the
     * size check. Otherwise the loaded size must equal the total exactly for the working file to
     * become the final file; any shortfall deletes the partial data instead of keeping it for a
     * resume.
     */
    private void processDownloadResult() {
        if (mDownloadTaskInfo.getDownloadState() == 7) {
            // 取消下载
            processCancel();
        } else {
            if (mDownloadTaskInfo.getLoadedSize() == mDownloadTaskInfo.getTotalSize()) {
                // 加载大小等于总大小
                if (!mDownloadingTempFile.renameTo(mDownloadedFile)) {
                    mDownloadingTempFile.delete();
                    returnError("rename downloaded file error!");
                } else {
                    returnFinish();
                }
            } else {
                // 下载大小异常，删除临时文件
                mDownloadingTempFile.delete();
                returnError("downloaded size error! loadedSize=" +
                        mDownloadTaskInfo.getLoadedSize() + "; totalSize=" + mDownloadTaskInfo.getTotalSize());
            }
        }
    }

    private void processError(String error) {
        processUnsuccessful(error, 6);
    }

    /**
     * Shared by the error and cancel paths. It closes the response and tries to keep the partial
     * data as .temp, deleting it only when the rename fails. State 6 leads to returnError, and any
     * other value leads to returnCancel.
     */
    private void processUnsuccessful(String error, int downloadState) {
        close();

        if (!mDownloadingTempFile.renameTo(mTempFile)) {
            mDownloadingTempFile.delete();
        }

        if (downloadState == 6) {
            returnError(error);
        } else {
            returnCancel();
        }
    }

    private void returnCancel() {
        mDownloadTaskInfo.setDownloadState(7);
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    private void returnError(String errorMsg) {
        mDownloadTaskInfo.setDownloadHintMsg(errorMsg);
        mDownloadTaskInfo.setDownloadState(6);
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    private void returnFinish() {
        mDownloadTaskInfo.setDownloadState(5);
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    /**
     * Sends at most one notification per SPACE_TIME. Speed is the bytes loaded since the last
     * report divided by whole seconds elapsed: 3,000,000 bytes over 1,500 ms gives diffTime 1 and
     * a speed of 3,000,000. At least 1000 ms has passed, so the divisor is at least 1.
     */
    private void returnProgress() {
        long curT = System.currentTimeMillis();
        if (curT - mLastTime < SPACE_TIME) {
            return;
        }
        if (mLastTime > 0) {
            long length = mDownloadTaskInfo.getLoadedSize() - mLastLength;
            long diffTime = (System.currentTimeMillis() - mLastTime) / 1000;
            float speed = (float) length / diffTime;
            mDownloadTaskInfo.setDownloadSpeed(speed);
        } else {
            mDownloadTaskInfo.setDownloadSpeed(0f);
        }
        mLastTime = System.currentTimeMillis();
        mLastLength = mDownloadTaskInfo.getLoadedSize();
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    private void startDownloadTask() {
        InputStream in = mResponse.body().byteStream();
        if (in == null) {
            processError("byte stream is null");
            return;
        }

        // Notifies once before the first read so observers see the transfer start.
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());

        RandomAccessFile raf = null;
        BufferedInputStream bis = new BufferedInputStream(in);
        byte[] buffer = new byte[BUFFER_SIZE];
        long lenSum;
        int len = -1;
        boolean isError = false;
        String errorMsg = null;
        try {
            // Mode rwd writes file content synchronously to storage on each write. Seeking to the
            // loaded size places new bytes after the resumed ones.
            raf = new RandomAccessFile(mDownloadingTempFile, "rwd");

            lenSum = mDownloadTaskInfo.getLoadedSize();
            raf.seek(lenSum);
            // The loop ends at the total size, at end of stream, or when the state is no longer 3.
            // The state is checked after each read and before the write, so the bytes of that last
            // read are not written.
            while (lenSum < mDownloadTaskInfo.getTotalSize()) {
                len = bis.read(buffer, 0, BUFFER_SIZE);
                if (len == -1) {
                    break;
                }
                if (mDownloadTaskInfo.getDownloadState() != 3) {
                    // 下载被中断
                    break;
                }
                raf.write(buffer, 0, len);
                lenSum += len;
                mDownloadTaskInfo.setLoadedSize(lenSum);

                returnProgress();
            }
        } catch (Exception e) {
            // A read or write exception is reported at once, and isError then keeps the finally
            // block from reporting again or checking the result.
            e.printStackTrace();
            isError = true;
            errorMsg = "IO: " + e.getMessage();
            processError(errorMsg);
        } finally {
            // 关闭失败时不再处理下载结果
            boolean isClosed = false;
            try {
                if (raf != null) {
                    raf.close();
                }
                in.close();
                bis.close();
                isClosed = true;
            } catch (IOException e) {
                e.printStackTrace();
                if (!isError) {
                    processError("close io error: " + e.getMessage());
                }
            }
            if (!isError && isClosed) {
                processDownloadResult();
            }
        }
    }

    public DownloadTaskInfo getTaskInfo() {
        return mDownloadTaskInfo;
    }

    public File getTempFile() {
        return mTempFile;
    }

    /**
     * Each init step has already reported its own failure when it returns false, so run only has
     * to stop.
     */
    @Override
    public void run() {
        if (checkoutDownloadCompleted()) {
            returnFinish();
            return;
        }
        if (!initDownloadTask()) {
            return;
        }
        if (!initTotalSize()) {
            return;
        }
        startDownloadTask();
    }
}
