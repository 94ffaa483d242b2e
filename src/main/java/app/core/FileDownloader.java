/*
 * Downloads a URL into a downloads folder under the app cache directory and reports the outcome to
 * a DownloadCallback. The constructor prepares the folder. download then calls start, rejects URLs
 * that okhttp cannot parse, names the target file by the MD5 hex of the URL bytes, registers an
 * observer with EditorDownloader and starts the task. The observer forwards completion, failure
 * and progress to the callback. Any exception thrown while building or starting the task also
 * reaches the callback through onError.
 */
package app.core;

import android.app.Application;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.digest.MD5;
import com.base.commonlib.io.FileUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.download.DownloadRequest;
import com.http.lib.download.EditorDownloader;
import com.http.lib.download.SimpleDownloadObserver;

import java.io.File;

import okhttp3.HttpUrl;

public class FileDownloader implements Downloader {
	public static ChangeQuickRedirect changeQuickRedirect;

	public final File downloadDir;

	public FileDownloader(Application context) {
		downloadDir = new File(context.getCacheDir(), "downloads");
		FileUtil.checkDir(downloadDir);
	}

	@Override
	public void download(String url, final DownloadCallback callback) {
		if(PatchProxy.proxy(new Object[]{url,callback},this,changeQuickRedirect,false,522,new Class[]{String.class,DownloadCallback.class},Void.TYPE).isSupported){
			return;
		}
		// start is reported before validation, so a bad URL produces start followed by onError.
		callback.start();
		try {
			HttpUrl checkedUrl = HttpUrl.parse(url);
			if (checkedUrl == null) {
				callback.onError(new IllegalArgumentException("url is illegal"));
				return;
			}
			// Hashing the URL gives each URL one stable file name, so repeated downloads of the
			// same URL target the same file. getBytes uses the platform default charset.
			final File file = new File(downloadDir, MD5.digest(url.getBytes()).asHex());
			final String fileName = file.getName();
			final String filePath = file.getParentFile().getAbsolutePath();
			DownloadRequest request = new DownloadRequest.Builder()
					.url(url)
					.fileName(fileName)
					.filePath(filePath)
					.build();

			EditorDownloader.addTask(request, new SimpleDownloadObserver() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onFinish(long downloadId, String fileName, String filePath) {
					if(PatchProxy.proxy(new Object[]{new Long(downloadId),fileName,filePath},this,changeQuickRedirect,false,524,new Class[]{Long.TYPE,String.class,String.class},Void.TYPE).isSupported){
						return;
					}
					// Reports the File computed before the download rather than the fileName and
					// filePath passed back here.
					callback.onSuccess(file);
				}

				@Override
				public void onError(long downloadId, String errMsg, long exception, long downloadedSize) {
					if(PatchProxy.proxy(new Object[]{new Long(downloadId),errMsg,new Long(exception),new Long(downloadedSize)},this,changeQuickRedirect,false,525,new Class[]{Long.TYPE,String.class,Long.TYPE,Long.TYPE},Void.TYPE).isSupported){
						return;
					}
					// Only the message survives; the numeric exception field and the downloaded
					// size are dropped.
					callback.onError(new Exception(errMsg));
				}

				@Override
				public void onLoading(long downloadId, float percent, long downloadedSize, long totalSize, int speedLevel) {
					if(PatchProxy.proxy(new Object[]{new Long(downloadId),new Float(percent),new Long(downloadedSize),new Long(totalSize),new Integer(speedLevel)},this,changeQuickRedirect,false,523,new Class[]{Long.TYPE,Float.TYPE,Long.TYPE,Long.TYPE,Integer.TYPE},Void.TYPE).isSupported){
						return;
					}
					// Only the sizes are forwarded, total first; percent and speedLevel are
					// dropped.
					callback.onProgress(totalSize, downloadedSize);
				}

			});

			// addTask attaches the observer before startTask runs, so it is in place when the task
			// begins.
			EditorDownloader.startTask(request.taskId);
		} catch (Exception e) {
			callback.onError(e);
		}
	}
}
