/*
 * Verifies, downloads and installs hot patches. A patch file is checked against its expected MD5
 * sign, and it is downloaded again when it is missing or does not match. It is then loaded with a
 * DexClassLoader, and its patch classes are written into static ChangeQuickRedirect fields of the
 * classes being fixed. verifyPatch is the entry point, and the download callback re-verifies the
 * file before applying it. Each high-priority outcome decrements a shared counter, and the end
 * event fires when that counter reaches zero.
 */
package com.calvalio.cobbler.patch;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.data.PatchClassInfoEmptyException;
import com.calvalio.cobbler.data.PatchMD5NotMatchException;
import com.calvalio.cobbler.utils.MD5Util;
import com.calvalio.cobbler.utils.PatchLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PatchManager {
    /**
     * Holds the patches this manager applied successfully; a patch found here is not applied
     * again.
     */
    private List<Patch> appliedPatch = new ArrayList<>();

    private boolean applyPatch(Patch patch, EventRecorder eventRecorder) {
        PatchLog.d(Constant.TAG, "start apply  patch");
        boolean isPatchSuccess = false;
        if(patch == null) {
            return false;
        }

        // A patch is applied only if it is neither flagged successful nor already listed;
        // otherwise the attempt is recorded as already applied and false is returned.
        if (!patch.isSuccessPatch() && !appliedPatch.contains(patch)) {
            eventRecorder.patchApply();
            // Default error reported when patch() returns false without throwing, so
            // patchApplyError always receives a Throwable.
            Throwable throwWhenException = new ClassNotFoundException("patch class not found");
            try {
                Context context = Cobbler.getInstance().getGlobalContext();
                isPatchSuccess = patch(context, patch);
            } catch (Throwable e) {
                throwWhenException = e;
            }
            if (isPatchSuccess) {
                eventRecorder.patchApplySuccess();
                appliedPatch.add(patch);
                PatchLog.d(Constant.TAG, " apply  success");
                patch.setIsSuccessPatch(true);
            } else {
                eventRecorder.patchApplyError(throwWhenException);
                PatchLog.d(Constant.TAG, " apply  error");
            }
            return isPatchSuccess;
        } else {
            eventRecorder.patchHasApplied();
            return false;
        }
    }

    private void doCallback(Patch patch, AtomicInteger allFileNum, CobblerCallback callback) {
        // Only high-priority patches take part in the counting; for other patches, or with a null
        // callback, the counter is left untouched.
        if (patch != null && patch.highPriority && callback != null) {
            callback.onResultForHighPriorityPatch(patch, patch.isSuccessPatch);
            // allFileNum is shared by all patches of a run, so if it starts at 3, the third
            // finished patch brings it to 0 and triggers onAllHighPriorityPatchEnd.
            int index = allFileNum.decrementAndGet();
            if (index == 0) {
                callback.onAllHighPriorityPatchEnd();
            }
        }
    }

    private void downloadPatch(final Patch patch, PatchApi patchApi, final EventRecorder eventRecorder, final AtomicInteger allFileNum, final CobblerCallback callback) {
        eventRecorder.patchDownload();
        File patchFile = patch.getPatchFile();
        // Any stale or rejected copy is deleted first, so the download writes a fresh file at the
        // same path.
        if (patchFile.exists()) {
            patchFile.delete();
        }

        patchApi.downloadPatch(patch.downloadUrl, patchFile, new PatchApi.PatchDownloadCallback() {
            @Override
            public void onLoading(long current, long total, int percentage) {
            }

            @Override
            public void onFinish(File patchFile) {
                eventRecorder.patchDownloadSuccess();
                PatchLog.d(Constant.TAG, "download file onFinish");
                // The downloaded file is verified again before it is applied, and doCallback runs
                // whether or not verification and application succeed.
                if (isVerifyPatch(patch, eventRecorder)) {
                    applyPatch(patch, eventRecorder);
                }
                doCallback(patch, allFileNum, callback);
            }

            @Override
            public void onError(Exception ex) {
                eventRecorder.patchDownloadFailed(ex);
                PatchLog.d(Constant.TAG, "download file  error");
                // A failed download still counts toward allFileNum, so the end event can still
                // fire.
                doCallback(patch, allFileNum, callback);
            }
        });
    }

    private static File getPatchCacheDirPath(Context context, String patchName) {// 拿取缓存地址
        //Context.MODE_PRIVATE = 0
        File dir = context.getDir("cobbler_cache" + patchName, Context.MODE_PRIVATE);
        if (!dir.exists())
            dir.mkdir();
        return dir;
    }

    /**
     * 获取某个文件的Md5, 比较校验要用
     * @param path
     * @return 文件的md5值
     */
    private String getPatchFileMd5(String path) {
        PatchLog.d(Constant.TAG, "getPatchFileMd5");
        return MD5Util.getMD5(path);
    }

    private boolean isVerifyPatch(Patch patch, EventRecorder eventRecorder) {
        eventRecorder.patchVerify();
        boolean isSuccess = false;
        File patchFileInCobblerDir = patch.getPatchFile();
        // A missing file counts as unverified, which makes verifyPatch fall back to downloading.
        if (!patchFileInCobblerDir.exists()) {
            eventRecorder.patchVerifyError(new FileNotFoundException(patchFileInCobblerDir.getPath()));
            return false;
        }
        String patchFileMd5 = getPatchFileMd5(patchFileInCobblerDir.getAbsolutePath());
        // The expected sign must equal the computed MD5 string exactly, including its letter case.
        if (TextUtils.equals(patch.getPatchSign(), patchFileMd5)) {
            eventRecorder.patchVerifySuccess();
            isSuccess = true;
        } else if (patchFileInCobblerDir.exists()) {
            patchFileInCobblerDir.delete();
            eventRecorder.patchVerifyError(new PatchMD5NotMatchException());
        }
        return isSuccess;
    }

    /**
     * Returns true only when every listed entry either installed its patch class or was skipped
     * for blank names or a missing redirect field. One failed entry makes the result false but
     * does not stop the others. Errors before the loop, such as the PatchesInfo class failing to
     * load, propagate to applyPatch.
     */
    public boolean patch(Context context, Patch patch) throws Throwable{

        boolean isPatchSuccess = true;

        File cobblerCacheDir = getPatchCacheDirPath(context, patch.getPatchName() + patch.getPatchSign());
        // 创建DexClassLoader，专门用来加载外部的dex文件
        ClassLoader classLoader = new DexClassLoader(patch.getPatchFile().getAbsolutePath(),
                cobblerCacheDir.getAbsolutePath(), null, PatchManager.class.getClassLoader());

        // 反射实例化补丁包中的PatchesInfo实现类
        PatchesInfo patchesInfo = (PatchesInfo) classLoader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance();

        if (patchesInfo == null) {
            return false;
        }
        // 拿到补丁里要修复的Class列表
        List<PatchedClassInfo> patchedClasses = patchesInfo.getPatchedClassesInfo();

        if(patchedClasses == null || patchedClasses.isEmpty()){
            // An empty list is thrown rather than returned as false, so applyPatch records this
            // specific exception.
            throw new PatchClassInfoEmptyException();
        }

        //遍历所有要修复的class
        // 通过反射，将被修复类中的ChangeQuickRedirect字段赋值为patchClass的实例
        for (PatchedClassInfo patchedClassInfo : patchedClasses) {
            String oldClassName = patchedClassInfo.patchedClassName;
            String patchClassName = patchedClassInfo.patchClassName;

            if(TextUtils.isEmpty(oldClassName) || TextUtils.isEmpty(patchClassName)){
                continue;
            }

            oldClassName = oldClassName.trim();
            Class oldClazz = null;
            Field changeQuickRedirectField = null;

            try {
                try {
                    // The patch loader asks PatchManager's own class loader first, so a class the
                    // app already has resolves to that loaded class, whose field is the one to
                    // change.
                    oldClazz = classLoader.loadClass(oldClassName);
                } catch (ClassNotFoundException e) {
                    isPatchSuccess = false;
                    continue;
                }
                Field[] fields = oldClazz.getDeclaredFields();

                // Only the first matching field is used; getDeclaredFields excludes inherited
                // fields.
                for (Field f : fields) {
                    // Match the field by its type and by its declaring class
                    if (TextUtils.equals(f.getType().getCanonicalName(), ChangeQuickRedirect.class.getCanonicalName()) && TextUtils.equals(f.getDeclaringClass().getCanonicalName(), oldClazz.getCanonicalName()) ) {
                        changeQuickRedirectField = f;
                        break;
                    }
                }
            } catch (Throwable t) {
                PatchLog.d(Constant.TAG, " sourceClass  error");
                isPatchSuccess = false;
                continue;
            }

            // A class without the redirect field is skipped and leaves isPatchSuccess unchanged,
            // unlike a class that fails to load.
            if (changeQuickRedirectField == null) {
                continue;
            }

            //反射赋值 让系统对这个Field可以进行读写操作
            try {
                Class patchClass = classLoader.loadClass(patchClassName);
                Object object = patchClass.newInstance();
                // 关键步骤：替换为补丁包里面的ChangeQuickRedirect实现类
                changeQuickRedirectField.setAccessible(true);
                // A null target writes a static field; if the field is not static, set throws, and
                // the catch records the entry as failed.
                changeQuickRedirectField.set(null, object);
            } catch (Throwable t) {
                PatchLog.d(Constant.TAG, " patchClass  error");
                isPatchSuccess = false;
            }
        }
        return isPatchSuccess;
    }

    public void verifyPatch(final Patch patch, final PatchApi patchApi, final EventRecorder eventRecorder, final AtomicInteger allFileNum, final CobblerCallback callback) {
        // A file already on disk with the right MD5 is applied without downloading, and its
        // callback runs right away.
        if (isVerifyPatch(patch, eventRecorder)) {
            applyPatch(patch, eventRecorder);
            doCallback(patch, allFileNum, callback);
        } else {
            downloadPatch(patch, patchApi, eventRecorder, allFileNum, callback);
        }
    }
}
