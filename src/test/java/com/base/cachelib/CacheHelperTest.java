package com.base.cachelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.base.cachelib.bean.CacheData;
import com.base.cachelib.core.wrapper.DiskCacheWrapper;
import com.base.cachelib.core.wrapper.MemoryCacheWrapper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {

    @Test
    public void keepsAndReturnsAnObjectInMemoryAndOnDisk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the SDK's init sets it up
        CacheInstaller.getInstance().configDiskCache(app.getFilesDir().getPath(), 52428800L, 1).init(app);
        // a new process: the helper made by an earlier test opened that test's files dir
        Field instance = CacheHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        CacheHelper cache = CacheHelper.getInstance();

        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        cache.putMemoryCache("list", list);
        assertEquals(list, cache.getMemoryCache("list", ArrayList.class));
        // an entry past its time is a miss in memory too, and a fresh one takes its place
        MemoryCacheWrapper.getInstance().put("old", new CacheData<>(System.currentTimeMillis() - 2000, 1, TimeUnit.SECONDS, "stale"));
        assertNull(cache.getMemoryCache("old", String.class));
        cache.putMemoryCache("old", "fresh");
        assertEquals("fresh", cache.getMemoryCache("old", String.class));

        cache.putDiskCache("flags", "{\"uo_screen_monitor\":\"1\"}", 1, TimeUnit.DAYS);
        cache.putDiskCache("bytes", new byte[]{1, 2, 3}, 1, TimeUnit.DAYS);
        assertEquals("{\"uo_screen_monitor\":\"1\"}", cache.getDiskCache("flags", String.class));
        // the disk store reads what is on disk
        assertArrayEquals(new byte[]{1, 2, 3}, DiskCacheWrapper.getInstance().get("bytes", null, byte[].class).getData());
        // the entries sit in a folder of their own, not in the files dir itself
        for (File file : app.getFilesDir().listFiles()) {
            assertEquals(true, file.isDirectory());
        }

        cache.putDiskCache("old", "gone", 0, TimeUnit.SECONDS);
        assertNull(cache.getDiskCache("old", String.class));
        cache.removeDiskCache("flags");
        assertNull(cache.getDiskCache("flags", String.class));
    }
}
