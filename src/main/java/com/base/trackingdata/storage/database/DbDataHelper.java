/*
 * Gives the tracking records (BaseBean) a singleton front over DataBaseManager. Inserts, expiry
 * updates and deletions are wrapped in Runnables handed to ThreadMangaer, so they return without
 * waiting for the write. Counts and list queries are submitted as Callables to FutureThreadPool,
 * and the caller blocks on the FutureTask until the result arrives. Every method first calls
 * PatchProxy with its own arguments and, when the returned result reports isSupported, returns
 * that result instead of running its body. Blocking queries that fail print the stack trace and
 * fall back to 0 or null. deleteTrackInfo joins the two paths: a blocking count decides how many
 * rows a queued delete removes.
 */
package com.base.trackingdata.storage.database;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.utils.CommonUtils;
import com.base.trackingdata.utils.FutureThreadPool;
import com.base.trackingdata.utils.ThreadMangaer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class DbDataHelper {

    /**
     * Created lazily by getInstance; stays null until the first call that PatchProxy does not
     * answer.
     */
    private static DbDataHelper INSTANCE = null;
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Synchronized on the class so two concurrent first calls still create only one instance; a
     * supported PatchProxy result is returned instead and leaves INSTANCE untouched.
     */
    public synchronized static DbDataHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2514, new Class[0],
                DbDataHelper.class);
        if (result.isSupported) {
            return (DbDataHelper) result.result;
        }
        if (INSTANCE == null) {
            INSTANCE = new DbDataHelper();
        }
        return INSTANCE;
    }


    /**
     * Returns as soon as the task is queued, so the caller gets no signal of whether the insert
     * succeeded, and a later query may run before the row is written.
     */
    public void insert(final Context context, final BaseBean baseBean) {
        if (PatchProxy.proxy(new Object[]{context, baseBean}, this, changeQuickRedirect, false, 2515,
                new Class[]{Context.class, BaseBean.class}, void.class).isSupported) {
            return;
        }

        ThreadMangaer.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2525, new Class[0],
                        void.class).isSupported) {
                    return;
                }

                // The task hands the application context, not the caller's context, to
                // DataBaseManager.getInstance.
                DataBaseManager.getInstance(context.getApplicationContext()).insert(baseBean);
            }
        });
    }

    /**
     * Runs the count on FutureThreadPool but waits for it, so the calling thread is held until the
     * database answers; only deleteTrackInfo uses it, through the singleton.
     */
    private int queryCount(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2517,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        FutureTask task = FutureThreadPool.getInstance().executeTask(new Callable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object call() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2527,
                        new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                // call must return Object because the Callable is raw; compute keeps the typed
                // Integer result and runs the same PatchProxy check again.
                return compute();
            }

            public Integer compute() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2526,
                        new Class[0], Integer.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }

                return DataBaseManager.getInstance(context.getApplicationContext()).queryCount();
            }
        });
        try {
            // get blocks until compute finishes; a null Integer from the task fails on unboxing
            // and lands in the catch like any other task or wait failure.
            int count = (Integer) task.get();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any failure, so a caller sees 0 both for an empty table and for a count that
        // could not be taken.
        return 0;
    }

    /**
     * Same blocking pattern as queryCount, but returns what DataBaseManager.queryCountUploaded
     * reports, with 0 on any failure.
     */
    public int queryUnUploadCount(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2518,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        FutureTask task = FutureThreadPool.getInstance().executeTask(new Callable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object call() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2529,
                        new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return compute();
            }

            public Integer compute() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2528,
                        new Class[0], Integer.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }

                return DataBaseManager.getInstance(context.getApplicationContext()).queryCountUploaded();
            }
        });
        try {
            int count = (Integer) task.get();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike the other queries, it runs on the caller's thread with the context exactly as passed.
     * It returns null when the lookup throws, and the exception is dropped without a trace.
     */
    public BaseBean queryLatestBean(Context context, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type}, this, changeQuickRedirect, false, 2516,
                new Class[]{Context.class, String.class}, BaseBean.class);
        if (result.isSupported) {
            return (BaseBean) result.result;
        }

        try {
            return DataBaseManager.getInstance(context).queryLatestBean(type);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Forwards count unchanged to DataBaseManager.query(int) and waits for the list; the result is
     * null rather than empty when the task or the wait fails.
     */
    public List<BaseBean> queryCountBean(final Context context, final int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, count}, this, changeQuickRedirect, false, 2520,
                new Class[]{Context.class, int.class}, List.class);
        if (result.isSupported) {
            return (List<BaseBean>) result.result;
        }

        try {
            FutureTask handleResult = FutureThreadPool.getInstance()
                    .executeTask(new Callable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object call() throws Exception {
                            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    2533, new Class[0], Object.class);
                            if (result.isSupported) {
                                return result.result;
                            }
                            return compute();
                        }

                        public List<BaseBean> compute() throws Exception {
                            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    2532, new Class[0], List.class);
                            if (result.isSupported) {
                                return (List<BaseBean>) result.result;
                            }

                            return DataBaseManager.getInstance(context.getApplicationContext()).query(count);
                        }
                    });
            // The unchecked cast trusts compute to return a List of BaseBean; a supported
            // PatchProxy result of another type would fail here and be turned into null.
            return (List<BaseBean>) handleResult.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Filters by type through DataBaseManager.query(count, type); this overload passes the
     * caller's context as is, not its application context.
     */
    public List<BaseBean> queryCountBean(final Context context, final String type, final int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, count}, this, changeQuickRedirect, false,
                2519, new Class[]{Context.class, String.class, int.class}, List.class);
        if (result.isSupported) {
            return (List<BaseBean>) result.result;
        }
        try {
            FutureTask handleResult = FutureThreadPool.getInstance()
                    .executeTask(new Callable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object call() throws Exception {
                            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    2531, new Class[0], Object.class);
                            if (result.isSupported) {
                                return result.result;
                            }
                            return compute();
                        }

                        public List<BaseBean> compute() {
                            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    2530, new Class[0], List.class);
                            if (result.isSupported) {
                                return (List<BaseBean>) result.result;
                            }

                            return DataBaseManager.getInstance(context).query(count, type);
                        }
                    });
            return (List<BaseBean>) handleResult.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes the same DataBaseManager.query(count, type) call as the type overload of
     * queryCountBean. It differs only in resolving the manager with the application context.
     */
    public List<BaseBean> queryNormalCountBean(final Context context, final String type, final int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type, count}, this, changeQuickRedirect, false,
                2521, new Class[]{Context.class, String.class, int.class}, List.class);
        if (result.isSupported) {
            return (List<BaseBean>) result.result;
        }

        try {
            FutureTask handleResult = FutureThreadPool.getInstance()
                    .executeTask(new Callable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Object call() throws Exception {
                            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    2535, new Class[0], Object.class);
                            if (result.isSupported) {
                                return result.result;
                            }
                            return compute();
                        }

                        public List<BaseBean> compute() throws Exception {
                            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    2534, new Class[0], List.class);
                            if (result.isSupported) {
                                return (List<BaseBean>) result.result;
                            }

                            return DataBaseManager.getInstance(context.getApplicationContext()).query(count, type);
                        }
                    });
            return (List<BaseBean>) handleResult.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 过期数据更新
     */
    public void updateOverData(final Context context, final long strategy) {
        // strategy reaches DataBaseManager.updateExpired unchanged, inside a queued task; the
        // method returns before the update runs.
        if (PatchProxy.proxy(new Object[]{context, strategy}, this, changeQuickRedirect, false, 2524,
                new Class[]{Context.class, long.class}, void.class).isSupported) {
            return;
        }
        ThreadMangaer.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2537, new Class[0],
                        void.class).isSupported) {
                    return;
                }

                DataBaseManager.getInstance(context).updateExpired(strategy);
            }
        });
    }

    /**
     * Queues DataBaseManager.delete(count); deleteTrackInfo passes the surplus over the configured
     * maximum as count.
     */
    public void deleteExpiredData(final Context context, final int count) {
        if (PatchProxy.proxy(new Object[]{context, count}, this, changeQuickRedirect, false, 2523,
                new Class[]{Context.class, int.class}, void.class).isSupported) {
            return;
        }
        ThreadMangaer.getInstance().addTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2536, new Class[0],
                        void.class).isSupported) {
                    return;
                }

                DataBaseManager.getInstance(context).delete(count);
            }
        });
    }

    /**
     * Trims the store to the configured local maximum: a blocking count, then a queued delete of
     * the excess.
     */
    public void deleteTrackInfo(Context context, TrackConfig trackConfig) {
        if (PatchProxy.proxy(new Object[]{context, trackConfig}, this, changeQuickRedirect, false, 2522,
                new Class[]{Context.class, TrackConfig.class}, void.class).isSupported) {
            return;
        }

        // Goes through getInstance() rather than this, so the count and the later delete always
        // run on the singleton.
        int recordCount = getInstance().queryCount(context);
        // A count of 0 stops here, and a failed count also reads as 0, so nothing is deleted in
        // either case.
        if (recordCount == 0)
            return;
        int localMaxCount = CommonUtils.safeParseInt(trackConfig.getLocal_max_count());
        // Example: 130 stored records with a local_max_count of 100 give 130 - 100 = 30 rows to
        // delete; 80 records give -20.
        int deleteLenght = recordCount - localMaxCount;
        // Zero or negative surplus means the store is at or under the limit, so no delete task is
        // queued.
        if (deleteLenght > 0) {
            getInstance().deleteExpiredData(context, deleteLenght);
        }

    }

}
