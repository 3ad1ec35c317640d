/*
 * Tests topic syncing. A queue of operations is kept in shared preferences as one comma-joined
 * string and loaded into a TopicOperationStore that tasks share. TopicSyncTask sends the
 * operations in order through RegistrationRpc on a single-thread executor, starting via
 * ListenerAdapter. With auto-init off, nothing is sent. Each successful operation leaves the queue
 * and the rest is written back. The first failure stops the run.
 */
package app.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import app.vpn.tasks.ListenerAdapter;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicSyncTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Records each operation it sends successfully in sent. Operations listed in failing fail
     * instead and are not recorded.
     */
    private final RegistrationRpc rpc = new RegistrationRpc();

    @After
    public void stop() {
        executor.shutdownNow();
        // Each test loads its own queue.
        TopicOperationStore.instanceRef = null;
    }

    private TopicSyncTask build() throws Exception {
        return (TopicSyncTask) new VpnServiceTask(context, executor, new FirebaseMessaging(true), null, rpc, 0).call();
    }

    private TopicSyncTask sync(boolean autoInit, String queue) throws Exception {
        // commit writes synchronously, so the store loaded by build sees this queue.
        preferences.edit().putString("topic_operation_queue", queue).commit();
        TopicSyncTask task = build();
        new ListenerAdapter(new FirebaseMessaging(autoInit), 0).onSuccess(task);
        // The sync runs first; the second wait covers the write-backs that it queued meanwhile.
        executor.submit(() -> { }).get();
        executor.submit(() -> { }).get();
        return task;
    }

    @Test
    public void buildsTasksOnOneStoreLoadedFromPreferences() throws Exception {
        TopicSyncTask task = sync(false, "S!news,U!sport");
        // A second build reuses the same store instead of loading preferences again.
        assertSame(task.store, build().store);
        assertEquals("S!news", task.store.operationQueue.peek());
        assertTrue(rpc.sent.isEmpty());
    }

    @Test
    public void syncEmptiesTheQueue() throws Exception {
        TopicSyncTask task = sync(true, "S!news,U!sport");
        assertEquals(Arrays.asList("S!news", "U!sport"), rpc.sent);
        assertNull(task.store.operationQueue.peek());
        // An emptied queue is written back as an empty string rather than removed.
        assertEquals("", preferences.getString("topic_operation_queue", null));
    }

    @Test
    public void failedOperationStopsSyncAndStaysQueued() throws Exception {
        rpc.failing.add("U!sport");
        TopicSyncTask task = sync(true, "S!news,U!sport,S!music");
        assertEquals(Arrays.asList("S!news"), rpc.sent);
        assertEquals("U!sport", task.store.operationQueue.peek());
        // The failed operation and everything after it stay queued in their order, both in memory
        // and in preferences.
        assertEquals("U!sport,S!music", preferences.getString("topic_operation_queue", null));
    }
}
