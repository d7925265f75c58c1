/*
 * Builds small LaunchTask instances that only record their name, adds them with a dependency rule
 * to an AsyncTaskExecutor, and runs it. Tasks record into a synchronized list because they may run
 * on other threads; the listener's onTotalCost counts down a latch that the test waits on for up
 * to ten seconds before reading the results. The second test checks the validation that addTask
 * and addDependency do before any run.
 */
package com.taobao.selvodor.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.launch.task.LaunchTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start-up tasks run as a graph: a task waits for the tasks its rule names, and the executor
 * reports each task and then the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncTaskExecutorTest {
    /**
     * Written by the tasks and read by the test thread; the synchronized wrapper keeps concurrent
     * adds from losing names.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Every task gets the same constructor argument 2 and launchMode 2, so the tasks differ only
     * by name.
     */
    private LaunchTask task(final String name) {
        LaunchTask task = new LaunchTask(name, 2) {
            @Override
            public void execute(Application app) {
                ran.add(name);
            }
        };
        task.launchMode = 2;
        return task;
    }

    @Test
    public void taskRunsAfterItsDependenciesAndTheRunIsReported() throws Exception {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        final List<String> done = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch finished = new CountDownLatch(1);
        AsyncTaskExecutor executor = new AsyncTaskExecutor();
        executor.setListener(new TaskCostListener() {
            @Override
            public void onTaskDone(String taskName) {
                done.add(taskName);
            }

            @Override
            public void onTotalCost(long millisecond) {
                finished.countDown();
            }
        });
        executor.addTask(task("config"));
        executor.addTask(task("network"));
        executor.addTask(task("login"));
        // login depends on config and network, so it must run third; config and network have no
        // rule and may run in either order.
        executor.addDependency(new DependencyRule().setBaseTask("login").addDepTasks("config", "network"));

        executor.execute(RuntimeEnvironment.getApplication());

        // onTotalCost fires after the run, so once the latch opens both lists are complete; await
        // returns false if ten seconds pass first.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals(3, ran.size());
        assertEquals("login", ran.get(2));
        // Every task that ran was also reported through onTaskDone.
        assertTrue(done.containsAll(ran));
    }

    @Test
    public void duplicateTasksAndUnknownDependenciesAreRefused() {
        GlobalConfig.setApplication(RuntimeEnvironment.getApplication());
        final AsyncTaskExecutor executor = new AsyncTaskExecutor();
        executor.addTask(task("config"));

        // A second task named config throws, and a rule naming an unknown task throws whether that
        // name is a dependency or the base task.
        assertThrows(RuntimeException.class, () -> executor.addTask(task("config")));
        assertThrows(RuntimeException.class, () -> executor.addDependency(
                new DependencyRule().setBaseTask("config").addDepTasks("missing")));
        assertThrows(RuntimeException.class, () -> executor.addDependency(
                new DependencyRule().setBaseTask("missing").addDepTasks("config")));
    }
}
