package com.bilibili.star.bili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.base.commonlib.buvid.SPUtils;
import com.obratix.android.uo.push.UOPushAuthActivity;
import com.obratix.android.uo.utils.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A returning user whose notifications are off: after the SDK's init the launcher asks for them,
 * and the game goes on once the user is back from the system's settings. One start a process.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellPushPromptTest {
    private ShellRun run;

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    @Test
    public void theNotificationPromptOpensTheSettingsThenTheGameGoesOn() throws Exception {
        run = new ShellRun();
        Application app = RuntimeEnvironment.getApplication();
        // the protocol was agreed on an earlier start; the system reports notifications off
        SPUtils.put(app, "is_new_user", false);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);

        Activity launcher = run.launch();
        ActivityController<UOPushAuthActivity> prompt = Robolectric.buildActivity(UOPushAuthActivity.class,
                ShellRun.started(launcher, UOPushAuthActivity.class)).setup();
        // started() has already taken the prompt's intent. A null here means the splash is not
        // started while the prompt is open.
        assertNull(shadowOf(launcher).peekNextStartedActivity());

        // "去开启" opens the system's notification settings for this package
        prompt.get().findViewById(ResourceUtil.getId(prompt.get(), "tv_submit")).performClick();
        // This takes the intent off the queue, so later checks see only what follows.
        Intent settings = shadowOf(prompt.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // back from the settings the prompt closes, and the splash and the engine follow
        prompt.pause().stop().restart().resume();
        assertTrue(prompt.get().isFinishing());
        prompt.pause().stop().destroy();
        // the splash, paused and resumed while its image loads, starts the engine's activity once
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                ShellRun.started(launcher, SplashActivity.class)).create().start().postCreate(null).resume()
                .pause().resume().visible();
        // This relies on the splash's layout: the image is the first child of the content root's
        // first child.
        View image = ((ViewGroup) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // This takes the engine's intent off the queue, so the null check below can only see a
        // second start.
        Intent engine = ShellRun.started(splash.get(), MainActivity.class);
        // once its image has played out, no second start follows
        ShellRun.await(() -> image.getVisibility() == View.INVISIBLE);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        Robolectric.buildActivity(MainActivity.class, engine).setup();
        UnityAgent.getInstance().initGameSDK();
        // A count of 1 means the first Sdk_Inited message.
        assertEquals(0, ShellRun.awaitEngine("Sdk_Inited", 1).getInt("sendCode"));
    }
}
