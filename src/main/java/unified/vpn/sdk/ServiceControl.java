package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.VpnServiceTask;
import bolts.TaskCompletionSource;

/**
 * The VPN service's side of a session, run in this process: it starts and stops the switching
 * transport, keeps the state and traffic, and is the transport's callback.
 */
public class ServiceControl implements TransportCallback {
    public final Logger logger = Logger.create("ServiceControl");
    public final ConnectionState connectionState = new ConnectionState();
    /** The pending start's result, null when no start is under way. */
    public volatile TaskCompletionSource<Void> startResult;
    /** The pending stop's result. */
    public volatile TaskCompletionSource<Void> stopResult;
    public final ArgumentsBuilder argumentsBuilder = new ArgumentsBuilder();
    public final Switch COR = new Switch();
    public final Switch coV = new Switch();
    public final ConnectionEventsReporter eventsReporter;
    public final TransportErrorCollector errorCollector = new TransportErrorCollector();
    public final VpnStartSequence startSequence;
    public final VpnTransport transport;
    /** Runs starts, stops and the start sequence one after another. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final VpnStateNotifier notifier;
    public final List<TrafficListener> trafficListeners;
    public final List<VpnCallback> callListeners;
    public final Executor callbackExecutor;
    /** The backend that the next start takes its credentials from. */
    public volatile Backend backend;
    /** The DNS rules that the next start writes into the tunnel's config. */
    public volatile List<TrafficRule> dnsRules;

    public ServiceControl(Context context, ConfigStore configStore, TransportConfigRepository configs, VpnStateNotifier notifier,
                          List<TrafficListener> trafficListeners, List<VpnCallback> callListeners, Executor callbackExecutor) {
        this.notifier = notifier;
        this.trafficListeners = trafficListeners;
        this.callListeners = callListeners;
        this.callbackExecutor = callbackExecutor;
        this.eventsReporter = new ConnectionEventsReporter(new ExceptionMapper(), Tracker.INSTANCE, executor);
        this.startSequence = new VpnStartSequence(context, this, configStore, executor);
        this.transport = new SwitchableTransport(new TransportDeps(context, NetworkTypeSource::new), configStore, configs,
                new SessionSettings(), null, null, null);
        transport.addTransportCallback(this);
    }

    /** Starts a session from the backend's credentials; the task ends when it is connected. */
    @SuppressWarnings("unchecked")
    public Task<Void> start(Backend backend, List<TrafficRule> dnsRules, String virtualLocation, String reason, AppPolicy appPolicy, Bundle extras) {
        return Task.call(() -> {
            this.backend = backend;
            this.dnsRules = dnsRules;
            return (Task) new VpnServiceTask(this, virtualLocation, reason, appPolicy, extras, 2).call();
        }, executor).continueWithTask(task -> task.isFaulted() ? (Task) task : task.getResult(), executor, null);
    }

    /** Stops the transport; the task ends when the session is IDLE. */
    public Task<Void> stop(String reason) {
        TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        executor.execute(() -> {
            logger.debug("Stop vpn call, reason %s", reason);
            setStopResult(result);
            if (connectionState.state != VpnState.IDLE) {
                state(VpnState.DISCONNECTING);
                transport.stopVpn();
            }
            // A transport that was never started reports nothing; finishing twice is harmless.
            finish(null);
        });
        return result.getTask();
    }

    /** Begins an attempt: keeps its result and reports that credentials are being fetched. */
    public synchronized void beginStart(TaskCompletionSource<Void> result) {
        startResult = result;
        state(VpnState.CONNECTING_CREDENTIALS);
    }

    /** Keeps the result of a stop, or clears it with null. */
    public synchronized void setStopResult(TaskCompletionSource<Void> result) {
        stopResult = result;
    }

    public void state(VpnState state) {
        connectionState.state = state;
        notifier.vpnStateChanged(state);
    }

    /**
     * Ends the session: the state becomes IDLE, an error goes to the listeners, then a pending
     * start fails (with the error, or as stopped) and a pending stop completes.
     */
    public synchronized void finish(@Nullable VpnException error) {
        if (connectionState.state != VpnState.IDLE) {
            state(VpnState.IDLE);
        }
        if (error != null) {
            notifier.vpnError(error);
        }
        TaskCompletionSource<Void> start = startResult;
        TaskCompletionSource<Void> stop = stopResult;
        startResult = null;
        stopResult = null;
        if (start != null) {
            start.setError(error != null ? error : new WrongStateException("Stopped before connected"));
        }
        if (stop != null) {
            stop.setResult(null);
        }
    }

    @Override
    public synchronized void onConnected() {
        state(VpnState.CONNECTED);
        TaskCompletionSource<Void> start = startResult;
        startResult = null;
        if (start != null) {
            start.setResult(null);
        }
    }

    @Override
    public void onDisconnected(@Nullable VpnTransportException reason) {
        finish(reason);
    }

    @Override
    public void onTrafficUpdate(long rx, long tx) {
        connectionState.trafficStats = new TrafficStats(rx, tx);
        notifier.eventBus.sendEvent(new VpnTrafficEvent(rx, tx));
        for (TrafficListener listener : trafficListeners) {
            callbackExecutor.execute(() -> listener.onTrafficUpdate(rx, tx));
        }
    }

    @Override
    public void onVpnCall(@NonNull Parcelable data) {
        for (VpnCallback listener : callListeners) {
            callbackExecutor.execute(() -> listener.onVpnCall(data));
        }
    }

    /** Makes the arguments of a start. */
    public static class ArgumentsBuilder {
        public VpnStartArguments build(String virtualLocation, String reason, AppPolicy appPolicy, Bundle extras,
                                     ConnectionAttemptId attemptId) {
            // The app's sessions set neither session flag.
            return new VpnStartArguments(virtualLocation, reason, appPolicy, extras, attemptId, false, false);
        }

        public void setLastArguments(VpnStartArguments arguments) {
            // Nothing reads the arguments of the last start back.
        }
    }

    /** A switch of the service that a start sets from the session's flags. */
    public static class Switch {
        public volatile boolean on;
    }
}
