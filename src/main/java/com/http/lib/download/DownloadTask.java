/*
 * Downloads one URL into a file on the calling thread, resumes from partial data and reports each
 * state change through DownloadObserverManager. Three files share the task's directory: name.temp
 * holds resumable data, name.temp.<taskId> is written during a transfer, and name is the finished
 * file. run checks for the finished file, then prepares the in-progress file. It issues a ranged
 * GET kept in mResponse, learns the full size and streams bytes until the transfer completes,
 * fails or the state leaves 3. Each ending renames or deletes the in-progress file. Every ending
 * except a stop in a state other than 3 or 7 then sets state 5, 6 or 7 and notifies.
 */
package com.http.lib.download;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.download.DownloadTaskInfo;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.cobbler.http.HttpConfig;
import com.http.lib.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask implements Runnable {
    /**
     * A 4 MiB read buffer, allocated anew for each transfer.
     */
    public static final int BUFFER_SIZE = 4194304;
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final String FILE_SUFFIX_TEMP = ".temp";
    /**
     * Minimum milliseconds between progress notifications.
     */
    public static final long SPACE_TIME = 1000;
    public DownloadTaskInfo mDownloadTaskInfo;
    public File mDownloadedFile;
    public File mDownloadingTempFile;
    /**
     * -1 means no progress report has been made yet. returnProgress then sets the speed to 0
     * instead of dividing.
     */
    public long mLastLength = -1;
    public long mLastTime = -1;
    /**
     * Set by initTotalSize. Its body is read by startDownloadTask, and processUnsuccessful closes
     * it and sets it to null.
     */
    public Response mResponse;
    public File mTempFile;

    public DownloadTask(DownloadTaskInfo taskInfo) {
        this.mDownloadTaskInfo = taskInfo;
        this.mTempFile = new File(this.mDownloadTaskInfo.getDir(), this.mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP);
        this.mDownloadingTempFile = new File(this.mDownloadTaskInfo.getDir(), this.mDownloadTaskInfo.getFileName() + ".temp." + this.mDownloadTaskInfo.getTaskId());
        this.mDownloadedFile = new File(this.mDownloadTaskInfo.getDir(), this.mDownloadTaskInfo.getFileName());
    }

    public DownloadTaskInfo getTaskInfo() {
        return this.mDownloadTaskInfo;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An existing finished file counts as complete, with no network call or size check.
        if (checkoutDownloadCompleted()) {
            returnFinish();
        } else if (initDownloadTask() && initTotalSize()) {
            startDownloadTask();
        }
    }

    private boolean checkoutDownloadCompleted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4128, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.mDownloadedFile.exists();
    }

    private boolean initDownloadTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4124, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // If the rename fails, the loaded size falls back to 0 and the in-progress name is created
        // through FileUtils.createFile, so the old partial data is not resumed.
        if (this.mTempFile.exists()) {
            this.mDownloadTaskInfo.setLoadedSize(this.mTempFile.length());
            if (this.mTempFile.renameTo(this.mDownloadingTempFile)) {
                return true;
            }
        }
        this.mDownloadTaskInfo.setLoadedSize(0);
        if (!FileUtils.createFile(this.mDownloadTaskInfo.getDir(), this.mDownloadTaskInfo.getFileName() + ".temp." + this.mDownloadTaskInfo.getTaskId())) {
            returnError("create downloading temp file error!");
            return false;
        }
        return true;
    }

    private boolean initTotalSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4125, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The Range header starts at the loaded size, so a fresh task asks for "bytes=0-".
        this.mResponse = getResponse(true);
        Response response = this.mResponse;
        if (response == null || !response.isSuccessful() || this.mResponse.body() == null) {
            processError("response is null or response is not success");
            return false;
        }
        long totalContentLength = -1;
        if (this.mDownloadTaskInfo.getLoadedSize() > 0) {
            // A ranged response only reports the remaining length, so ask again without a range
            Response nonRangeResponse = getResponse(false);
            // With 1000 bytes kept of a 5000-byte file, the ranged Content-Length is 4000. The
            // unranged 5000 becomes the total that the copy loop and processDownloadResult compare
            // against.
            totalContentLength = getTotalSize(nonRangeResponse);
            if (nonRangeResponse != null) {
                nonRangeResponse.close();
            }
        } else {
            totalContentLength = getTotalSize(this.mResponse);
        }
        // -1 comes from no response, a non-success code, or a missing or unparsable Content-Length
        // header. A response without that header therefore cannot be downloaded.
        if (totalContentLength == -1) {
            this.mResponse.close();
            processError("total size is -1");
            return false;
        }
        this.mDownloadTaskInfo.setTotalSize(totalContentLength);
        return true;
    }

    private void startDownloadTask() {
        boolean isCatch = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputStream inputStream = this.mResponse.body().byteStream();
        if (inputStream == null) {
            processError("byte stream is null");
            return;
        }
        // Observers hear whatever state the task has at this moment. Delivery happens later on the
        // main thread.
        DownloadObserverManager.getInstance().notifyObservers(this.mDownloadTaskInfo.getTaskId());
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        byte[] buf = new byte[BUFFER_SIZE];
        RandomAccessFile raf = null;
        try {
            // Mode "rwd" writes file content synchronously to the storage device on each write.
            raf = new RandomAccessFile(this.mDownloadingTempFile, "rwd");
            long loadedSize = this.mDownloadTaskInfo.getLoadedSize();
            // A server that ignores Range answers with the whole body, not 206. Appending at the
            // old offset would then corrupt the file, so the file is truncated and the count reset
            // to 0.
            if (loadedSize > 0 && this.mResponse.code() != 206) {
                loadedSize = 0;
                raf.setLength(0);
                this.mDownloadTaskInfo.setLoadedSize(0);
            }
            raf.seek(loadedSize);
            while (true) {
                if (loadedSize >= this.mDownloadTaskInfo.getTotalSize()) {
                    break;
                }
                int read = bufferedInputStream.read(buf, 0, BUFFER_SIZE);
                // A state other than 3 means another thread paused or cancelled the task. The
                // bytes just read are dropped and not counted, so a later resume requests them
                // again.
                if (read == -1 || this.mDownloadTaskInfo.getDownloadState() != 3) {
                    break;
                }
                raf.write(buf, 0, read);
                loadedSize += (long) read;
                this.mDownloadTaskInfo.setLoadedSize(loadedSize);
                // Loaded size is updated before each progress report, which may fire only once per
                // SPACE_TIME.
                returnProgress();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // isCatch makes sure a single error is reported and that processDownloadResult is
            // skipped once processError has run.
            isCatch = true;
            processError("IO: " + e2.getMessage());
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                inputStream.close();
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (!isCatch) {
                    isCatch = true;
                    processError("close io error: " + e.getMessage());
                }
            }
            if (!isCatch) {
                processDownloadResult();
            }
        }
    }

    /**
     * Returns -1 on any failure, which initTotalSize treats as fatal.
     */
    private long getTotalSize(Response response) {
        long contentLength = -1;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4123, new Class[]{Response.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (response == null) {
            return -1;
        }
        if (response.isSuccessful()) {
            String contentLengthHeader = response.header("Content-Length");
            if (!TextUtils.isEmpty(contentLengthHeader)) {
                try {
                    contentLength = Long.parseLong(contentLengthHeader);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return contentLength;
    }

    /**
     * Headers with empty values are skipped. Returns null when execute throws, and the caller must
     * close any response it gets.
     */
    private Response getResponse(boolean isRange) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isRange ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4127, new Class[]{Boolean.TYPE}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request.Builder builder = new Request.Builder().get().url(this.mDownloadTaskInfo.getUrl());
        Map<String, String> headerMap = this.mDownloadTaskInfo.getHeaders();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> header : headerMap.entrySet()) {
                String key = header.getKey();
                String value = header.getValue();
                if (!TextUtils.isEmpty(value)) {
                    builder.addHeader(key, value);
                }
            }
        }
        if (isRange) {
            builder.addHeader("Range", "bytes=" + this.mDownloadTaskInfo.getLoadedSize() + "-");
        }
        // The download manager serves the hot patch (cobbler.download.EditorDownloader): its files come
        // through the hot patch's client, as the list does.
        Call call = HttpConfig.getInstance().getHttpClient().newCall(builder.build());
        try {
            return call.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void processDownloadResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel is checked first, so a cancelled transfer is never treated as finished even if
        // its byte counts match.
        if (this.mDownloadTaskInfo.getDownloadState() == 7) {
            processCancel();
        } else if (this.mDownloadTaskInfo.getLoadedSize() == this.mDownloadTaskInfo.getTotalSize()) {
            // If the rename fails, the temp file is dropped and an error is reported.
            if (!this.mDownloadingTempFile.renameTo(this.mDownloadedFile)) {
                this.mDownloadingTempFile.delete();
                returnError("rename downloaded file error!");
            } else {
                returnFinish();
            }
        } else if (this.mDownloadTaskInfo.getDownloadState() != 3) {
            // Keep the partial data under the resumable temp name
            this.mDownloadingTempFile.renameTo(this.mTempFile);
        } else {
            // The stream ended early while the state was still 3. With 4200 of 5000 bytes, for
            // example, the partial file is deleted and the error text carries loadedSize=4200;
            // totalSize=5000.
            this.mDownloadingTempFile.delete();
            returnError("downloaded size error! loadedSize=" + this.mDownloadTaskInfo.getLoadedSize() + "; totalSize=" + this.mDownloadTaskInfo.getTotalSize());
        }
    }

    private void returnProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Report at most once per second
        if (System.currentTimeMillis() - this.mLastTime >= SPACE_TIME) {
            DownloadTaskInfo downloadTaskInfo = this.mDownloadTaskInfo;
            if (this.mLastTime > 0) {
                // Elapsed milliseconds are divided by 1000 in long arithmetic before the cast, so
                // 3,000,000 bytes over 1500 ms gives 3,000,000/1 = 3,000,000 per second. The
                // SPACE_TIME check keeps the divisor at 1 or more.
                downloadTaskInfo.setDownloadSpeed(((float) (this.mDownloadTaskInfo.getLoadedSize() - this.mLastLength)) / ((float) ((System.currentTimeMillis() - this.mLastTime) / 1000)));
            } else {
                downloadTaskInfo.setDownloadSpeed(0.0f);
            }
            this.mLastTime = System.currentTimeMillis();
            this.mLastLength = this.mDownloadTaskInfo.getLoadedSize();
            DownloadObserverManager.getInstance().notifyObservers(this.mDownloadTaskInfo.getTaskId());
        }
    }

    private void returnFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // State 5 makes the manager call onFinish and then remove the task from EditorDownloader.
        this.mDownloadTaskInfo.setDownloadState(5);
        DownloadObserverManager.getInstance().notifyObservers(this.mDownloadTaskInfo.getTaskId());
    }

    private void returnError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4131, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mDownloadTaskInfo.setDownloadHintMsg(msg);
        // The manager has no branch for 6, so it reaches observers through the onError default.
        this.mDownloadTaskInfo.setDownloadState(6);
        DownloadObserverManager.getInstance().notifyObservers(this.mDownloadTaskInfo.getTaskId());
    }

    private void returnCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mDownloadTaskInfo.setDownloadState(7);
        DownloadObserverManager.getInstance().notifyObservers(this.mDownloadTaskInfo.getTaskId());
    }

    private void processCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        processUnsuccessful(null, 7);
    }

    private void processError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4135, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        processUnsuccessful(msg, 6);
    }

    /**
     * The response is closed first so the connection is released before observers are told. The
     * partial data is renamed before notifying, which lets a cancel with isDeleteFile find and
     * delete it.
     */
    private void processUnsuccessful(String msg, int downloadState) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(downloadState)}, this, changeQuickRedirect, false, 4136, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Response response = this.mResponse;
        if (response != null) {
            response.close();
            this.mResponse = null;
        }
        // Keep the partial data under the resumable temp name
        if (!this.mDownloadingTempFile.renameTo(this.mTempFile)) {
            this.mDownloadingTempFile.delete();
        }
        // Callers pass only 6 or 7. Any value other than 6 is reported as a cancel.
        if (downloadState == 6) {
            returnError(msg);
        } else {
            returnCancel();
        }
    }

    /**
     * The resumable path the manager deletes on cancel when isDeleteFile is set.
     */
    public File getTempFile() {
        return this.mTempFile;
    }
}
