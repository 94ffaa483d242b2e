/*
 * Checks how tasks compose: addTask hangs children under a task, run starts it with a listener,
 * and the outcome comes back through onFinish or onError. Each step records its name in a shared
 * list and can throw a given exception. Tests block on a latch until the listener is called, then
 * compare the recorded names.
 */
package com.base.taskcontainer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.base.taskcontainer.listener.TaskStateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskChainTest {
    /**
     * Synchronized because tasks are not assumed to run on the test thread; tests wait on a latch
     * rather than on run returning.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The name is recorded before the throw, so a failing step still shows up in ran.
     */
    private SyncTask step(final String name, final RuntimeException failure) {
        return new SyncTask() {
            @Override
            public void doTask() {
                ran.add(name);
                if (failure != null) {
                    throw failure;
                }
            }
        };
    }

    /** Records the outcome and lets the test wait for it. */
    private static class Outcome implements TaskStateListener {
        /**
         * Either callback counts it down. The latch's await also makes the fields written before
         * countDown visible to the test thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        boolean finished;
        Throwable error;

        @Override
        public void onError(Throwable error) {
            this.error = error;
            done.countDown();
        }

        @Override
        public void onFinish() {
            finished = true;
            done.countDown();
        }

        void await() throws InterruptedException {
            // Fails the test if no callback arrives within 10 s, rather than hanging.
            assertTrue("the task never ended", done.await(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void chainRunsTheTaskThenItsChildrenInOrder() throws Exception {
        // second carries its own child, and the expected order first, second, second.child, third
        // means a child runs before its parent's next sibling.
        AbstractTask chain = step("first", null)
                .addTask(step("second", null).addTask(step("second.child", null)))
                .addTask(step("third", null));
        Outcome outcome = new Outcome();

        chain.run(outcome);

        outcome.await();
        assertTrue(outcome.finished);
        assertEquals(Arrays.asList("first", "second", "second.child", "third"), ran);
    }

    @Test
    public void groupRunsAllItsChildrenBeforeItFinishes() throws Exception {
        TaskGroup group = new TaskGroup();
        group.addTask(step("a", null)).addTask(step("b", null)).addTask(step("c", null));
        Outcome outcome = new Outcome();

        group.run(outcome);

        outcome.await();
        assertTrue(outcome.finished);
        // Only count and membership are checked, since a group's children are not required to run
        // in order.
        assertEquals(3, ran.size());
        assertTrue(ran.containsAll(Arrays.asList("a", "b", "c")));
    }

    @Test
    public void failingTaskReachesTheListenerErrorAndStopsTheChain() throws Exception {
        IllegalStateException failure = new IllegalStateException("patch list unreadable");
        AbstractTask chain = step("first", null)
                .addTask(step("second", failure))
                .addTask(step("third", null));
        Outcome outcome = new Outcome();

        chain.run(outcome);

        outcome.await();
        // The listener receives the exact exception thrown, not a wrapper, and third never runs.
        assertSame(failure, outcome.error);
        assertEquals(Arrays.asList("first", "second"), ran);
    }

    @Test
    public void failingChildOfAGroupReachesTheGroupListener() throws Exception {
        IllegalStateException failure = new IllegalStateException("no space left");
        TaskGroup group = new TaskGroup();
        group.addTask(step("a", null)).addTask(step("b", failure));
        Outcome outcome = new Outcome();

        group.run(outcome);

        outcome.await();
        assertSame(failure, outcome.error);
    }
}
