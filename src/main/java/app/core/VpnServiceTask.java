/*
 * Dispatches one of three jobs through Callable.call according to mode, and each branch casts the
 * five Object slots to the types it needs. Mode 0 gets a process-wide TopicOperationStore and
 * wraps it in a new TopicSyncTask; the store is reused through a weak reference while it is still
 * reachable. Mode 1 sends an asynchronous HTTP probe to the checker's URL and passes the outcome
 * to a CaptivePortalCallback. Any other mode takes a ServiceControl through the VPN start steps
 * and returns the Task of a TaskCompletionSource that it registered with control.beginStart.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import bolts.TaskCompletionSource;
import unified.vpn.sdk.AppPolicy;
import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.ConnectionAttemptId;
import unified.vpn.sdk.DefaultCaptivePortalChecker;
import unified.vpn.sdk.ServiceControl;
import unified.vpn.sdk.TrafficStats;
import unified.vpn.sdk.TransportErrorCollector;
import unified.vpn.sdk.VpnRouter;
import unified.vpn.sdk.VpnStartArguments;
import unified.vpn.sdk.VpnTransport;
import unified.vpn.sdk.WrongStateException;
import unified.vpn.sdk.HttpClientFactory;
import unified.vpn.sdk.CaptivePortalCallback;
import unified.vpn.sdk.VpnStartSequence;
import unified.vpn.sdk.ConnectionState;

/**
 * Runs one of several tasks chosen by {@code mode}: 0 builds the topic sync task,
 * 1 checks for a captive portal, any other value starts the VPN.
 */
public final class VpnServiceTask implements Callable {
    /**
     * Picks the branch in call; the required runtime types of first to fifth depend on it, and a
     * mismatch shows up only as a ClassCastException when call runs.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * General constructor; the caller must pass objects whose types match the casts that call
     * performs for the given mode.
     */
    public VpnServiceTask(Object first, Object second, Object third, Object fourth, Object fifth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
    /**
     * Fixes mode 1 and stores the checker in second and the context in first, which matches the
     * casts in case 1 rather than the parameter order.
     */
    public VpnServiceTask(DefaultCaptivePortalChecker checker, Context context, VpnRouter router, CompletableCallback callback, Bundle bundle) {
        this.mode = 1;
        this.second = checker;
        this.first = context;
        this.third = router;
        this.fourth = callback;
        this.fifth = bundle;
    }
    @Override
    public final Object call() throws WrongStateException {
        TopicOperationStore topicOperationStore = null;
        switch (this.mode) {
            case 0:
                Context context = (Context) first;
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.second;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.third;
                TopicListener topicListener = (TopicListener) this.fourth;
                RegistrationRpc rpc = (RegistrationRpc) this.fifth;
                // Locking on the class makes lookup-or-create atomic, so concurrent mode 0 calls
                // share one store while it is strongly reachable; once it is collected, the weak
                // reference yields null and a new store is built from the same preferences.
                synchronized (TopicOperationStore.class) {
                    WeakReference weakReference = TopicOperationStore.instanceRef;
                    if (weakReference != null) {
                        topicOperationStore = (TopicOperationStore) weakReference.get();
                    }
                    if (topicOperationStore == null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                        topicOperationStore = new TopicOperationStore(sharedPreferences, scheduledExecutorService);
                        // The queue is assigned while holding the store's monitor, and the store
                        // is published through instanceRef only afterwards, so a later caller
                        // never gets a store without its queue.
                        synchronized (topicOperationStore) {
                            topicOperationStore.operationQueue = SharedPreferencesQueue.create(sharedPreferences, "topic_operation_queue", ",", scheduledExecutorService);
                        }
                        TopicOperationStore.instanceRef = new WeakReference(topicOperationStore);
                    }
                }
                // A new TopicSyncTask is created on every mode 0 call, even when the store is
                // reused.
                return new TopicSyncTask(firebaseMessaging, topicListener, topicOperationStore, rpc, context, scheduledExecutorService);
            case 1:
                DefaultCaptivePortalChecker checker = (DefaultCaptivePortalChecker) this.second;
                Context context2 = (Context) first;
                VpnRouter router = (VpnRouter) this.third;
                CompletableCallback callback = (CompletableCallback) this.fourth;
                Bundle bundle = (Bundle) this.fifth;
                // Fails with NullPointerException before any client is built if no checker was
                // passed.
                Objects.requireNonNull(checker);
                OkHttpClient.Builder clientBuilder = HttpClientFactory.newBuilder(context2, router, false);
                // Both timeouts are 3000 ms, so a stalled probe fails after about 3 s of
                // connecting or 3 s without data instead of hanging.
                clientBuilder.connectTimeout(3000L, TimeUnit.MILLISECONDS);
                clientBuilder.readTimeout(3000L, TimeUnit.MILLISECONDS);
                OkHttpClient httpClient = new OkHttpClient(clientBuilder);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(checker.checkUrl);
                // enqueue runs the request on OkHttp's dispatcher, so call returns null at once
                // and the result reaches callback only through CaptivePortalCallback.
                httpClient.newCall(requestBuilder.build()).enqueue(new CaptivePortalCallback(checker, context2, callback, bundle));
                return null;
            default:
                ServiceControl control = (ServiceControl) this.first;
                String virtualLocation = (String) this.second;
                String reason = (String) this.third;
                AppPolicy appPolicy = (AppPolicy) this.fourth;
                Bundle bundle2 = (Bundle) this.fifth;
                control.logger.debug("Start vpn call");
                // A start is refused before any state is changed if either state check holds.
                if (control.connectionState.isStarting() || control.connectionState.isStarted()) {
                    // Logs whether a previous start result is still held, together with both state
                    // flags, to show why the start was refused.
                    control.logger.debug("Fail to start VPN. startVpnTaskRef %s, isStarting: %b, isStarted: %b", control.startResult == null ? "is null" : "is not null", Boolean.valueOf(control.connectionState.isStarting()), Boolean.valueOf(control.connectionState.isStarted()));
                    throw new WrongStateException("Wrong state to call start");
                }
                // The source is handed to beginStart before any other state changes, and its Task
                // is what a caller of the default mode receives.
                TaskCompletionSource<Void> result = new TaskCompletionSource<>();
                control.beginStart(result);
                // Clears any stop result left over from an earlier stop.
                control.setStopResult(null);
                ConnectionState connectionState = control.connectionState;
                Objects.requireNonNull(connectionState);
                // A fresh attempt id and zeroed traffic stats must be set before the arguments are
                // built, because building them reads connectionState.attemptId.
                connectionState.attemptId = ConnectionAttemptId.generateId();
                connectionState.trafficStats = new TrafficStats(0L, 0L);
                VpnStartArguments arguments = control.argumentsBuilder.build(virtualLocation, reason, appPolicy, bundle2, control.connectionState.attemptId);
                // Each of these two switches is set to the negation of the matching flag on the
                // built arguments.
                control.COR.on = !arguments.cOC;
                control.coV.on = !arguments.COX;
                control.argumentsBuilder.setLastArguments(arguments);
                control.eventsReporter.startConnection(arguments);
                TransportErrorCollector errorCollector = control.errorCollector;
                // Errors collected during an earlier attempt are cleared under the collector's
                // lock, so they do not carry over into this attempt.
                synchronized (errorCollector) {
                    errorCollector.logger.debug("clear errors");
                    errorCollector.pendingErrors.clear();
                }
                VpnStartSequence startSequence = control.startSequence;
                Objects.requireNonNull(startSequence, (String) null);
                // The start sequence receives the same arguments object that was stored as the
                // last arguments and passed to the events reporter.
                startSequence.start(arguments);
                control.logger.debug("Initiate start VPN commands sequence");
                VpnTransport transport = control.transport;
                Objects.requireNonNull(transport, (String) null);
                // The transport is prepared only after the command sequence has been started, and
                // it gets the raw bundle rather than the built arguments.
                transport.prepareStartVpn(bundle2);
                // Returns the Task right away; this method does not complete it.
                return result.getTask();
        }
    }
}
