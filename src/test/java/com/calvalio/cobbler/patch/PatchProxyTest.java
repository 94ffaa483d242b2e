/*
 * Shows how a class with a static changeQuickRedirect field answers its methods. With the field
 * null, SizeUtil runs its own body. With a ChangeQuickRedirect set, a method the patch supports
 * returns the patch's answer. When isSupport returns false, the original body runs and
 * accessDispatch is never called. The field is set by reflection, the same way PatchManager does
 * it, and cleared after every test.
 */
package com.calvalio.cobbler.patch;

import static org.junit.Assert.assertEquals;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.utils.SizeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatchProxyTest {

    /** A patch that answers one method of the class it is set into, as a patch file's class does. */
    public static class SizePatch implements ChangeQuickRedirect {
        /**
         * Argument arrays of every dispatched call, in order.
         */
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public boolean isSupport(String methodKey, Object[] args) {
            // Only this one method key is claimed; any other method keeps its body.
            return "579:true".equals(methodKey);
        }

        @Override
        public Object accessDispatch(String methodKey, Object[] args) {
            calls.add(args);
            // Always 42 as a Long, whatever the arguments.
            return 42L;
        }
    }

    private static void setPatch(Class<?> patched, Object patch) throws Exception {
        // the way PatchManager.patch sets it
        Field field = patched.getDeclaredField("changeQuickRedirect");
        field.setAccessible(true);
        field.set(null, patch);
    }

    @After
    public void clearPatch() throws Exception {
        setPatch(SizeUtil.class, null);
    }

    @Test
    public void unpatchedMethodRunsItsOwnBody() {
        // Unpatched, null gives 1 and a non-empty string gives more than 1.
        assertEquals(1L, SizeUtil.getValueSize(null));
        assertEquals(true, SizeUtil.getValueSize("some text") > 1L);
    }

    @Test
    public void patchedMethodReturnsThePatchAnswer() throws Exception {
        SizePatch patch = new SizePatch();
        setPatch(SizeUtil.class, patch);

        // The body would give more than 1 for this text, so 42 can only come from the patch.
        assertEquals(42L, SizeUtil.getValueSize("some text"));
        assertEquals(1, patch.calls.size());
        // The method's arguments reach the patch in order; the first is the string passed in.
        assertEquals("some text", patch.calls.get(0)[0]);
    }

    @Test
    public void patchThatDoesNotSupportTheMethodLeavesTheBody() throws Exception {
        setPatch(SizeUtil.class, new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(String methodKey, Object[] args) {
                return false;
            }

            @Override
            public Object accessDispatch(String methodKey, Object[] args) {
                // Fails the test if the method asks for a dispatch after isSupport has said no.
                throw new AssertionError("not supported, must not be asked");
            }
        });

        assertEquals(1L, SizeUtil.getValueSize(null));
    }
}
