/*
 * Shows CommonWidget's error view on a Robolectric activity, taps its refresh view and checks that
 * the retry callback got the shown fragment.
 */
package com.base.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonWidgetTest {

    @Test
    public void retryButtonOfErrorViewRunsTheRetry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DialogFragment> retries = new ArrayList<>();

        // retries::add records each fragment the retry callback is given.
        CommonWidget.showErrorView(activity, retries::add);
        // Idling the main looper lets the fragment be added, so the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag("COMMON_ERROR_FRAGMENT");
        View refresh = shown.getView().findViewById(R.id.tv_common_refresh);
        refresh.performClick();

        assertEquals(1, retries.size());
        // assertSame: the very fragment on screen, not a copy.
        assertSame(shown, retries.get(0));
    }
}
