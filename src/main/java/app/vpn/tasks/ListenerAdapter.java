/*
 * One router object implements many listener interfaces. Each method casts target to what it
 * needs, and only getValue and onActivityResult also branch on type. Its jobs are scheduling
 * stored targets inside a guard, reading segment values or range upper bounds, receiving a
 * deferred native crash component, masking range nodes to a level, applying a country choice or
 * relaying activity results, chaining a backend logout step, and reacting to completion, network
 * change and topic-sync success. target and type must match the method that will be called, or the
 * cast fails.
 */
package app.vpn.tasks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.callbacks.LoginResultCallback;
import app.callbacks.VpnReconnectCallback;
import app.core.PendingOperation;
import app.core.TopicSyncTask;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import inet.ipaddr.Address;
import inet.ipaddr.IPAddressSection;
import inet.ipaddr.ipv4.IPv4AddressSegment;

import java.util.Locale;
import java.util.Objects;

import net.fenriren.RangeNode;
import net.fenriren.NodeRange;

import unified.vpn.sdk.PartnerApiBackend;
import unified.vpn.sdk.ConnectionInfo;
import unified.vpn.sdk.ConnectionListener;
import unified.vpn.sdk.RetryService;
import unified.vpn.sdk.UnifiedSdkProtocol;
import unified.vpn.sdk.NetworkMonitor;
import unified.vpn.sdk.LogoutStep;
import unified.vpn.sdk.BackendCore;

/** Router for listener-style callback interfaces (OnSuccess/OnComplete/…). */
public final class ListenerAdapter implements SynchronizationGuard.CriticalSection, IPAddressSection.SegFunction, Deferred.DeferredHandler, OnSuccessListener, OnCompleteListener, results.ResultRelay.Listener, ActivityResultCallback, Address.SegmentValueProvider, RetryService.TaskSource, ConnectionListener {

    /**
     * Read only by getValue (8) and onActivityResult (6). All other methods ignore it.
     */
    public final int type;
    public final Object target;

    public ListenerAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public Object execute() {
        // As a critical section, it schedules every target held in the store at attempt 1, so the
        // read and the scheduling happen while the guard is held.
        StartupScheduler initializer = (StartupScheduler) this.target;
        initializer.store.getTargets().forEach(r -> initializer.scheduler.schedule(r, 1));
        return null;
    }

    @Override
    public int getValue(int index) {
        // type 8 reads the value of an IPv4 segment. Any other type reads the upper bound, not
        // the lower one, from a RangeNode array.
        switch (this.type) {
            case 8:
                IPv4AddressSegment[] segments = (IPv4AddressSegment[]) this.target;
                return segments[index].value;
            default:
                RangeNode[] rangeNodes = (RangeNode[]) this.target;
                return rangeNodes[index].upper;
        }
    }

    @Override
    public void handle(Provider provider) {
        // Called once the deferred provider resolves. The debug log is written only when the
        // FirebaseCrashlytics tag is loggable at DEBUG.
        CrashlyticsNativeComponentDeferredProxy holder = (CrashlyticsNativeComponentDeferredProxy) this.target;
        Objects.requireNonNull(holder);
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Stores the component that provider.get() returns, so callers that read
        // availableNativeComponent see it from here on.
        holder.availableNativeComponent.set((CrashlyticsNativeComponent) provider.get());
    }

    @Override
    public Object apply(Object value, int index) {
        // The value argument must be an Integer level. index selects the node in the range's node
        // array.
        NodeRange range = (NodeRange) this.target;
        Integer level = (Integer) value;
        RangeNode node = range.nodes()[index];
        // A node that the level changes is replaced by a copy masked to the level, made by the
        // node's builder. Other nodes are returned unchanged.
        return node.isChangedByLevel(level, true) ? node.copyWith(level, true, node.getBuilder()) : node;
    }

    @Override
    public void onActivityResult(Object data) {
        switch (this.type) {
            default:
                // Types other than 6 forward the result to the relay's current listener. When none
                // is set, the result is dropped.
                results.ResultRelay.Listener listener = ((results.ResultRelay) this.target).listener;
                if (listener != null) {
                    listener.onActivityResult(data);
                    return;
                }
                return;
            case 6:
                LoginResultCallback loginResultCallback = (LoginResultCallback) this.target;
                ActivityResult activityResult = (ActivityResult) data;
                Objects.requireNonNull(loginResultCallback);
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    Objects.requireNonNull(intent);
                    String stringExtra = intent.getStringExtra("My_Country_data");
                    Objects.requireNonNull(stringExtra);
                    // Lowercased so that the code fits the Locale region and the flag file name,
                    // for example "DE" becomes "de".
                    String lowerCase = stringExtra.toLowerCase();
                    System.out.println("mycountrydatais" + lowerCase + "_");
                    // The region gives the display country name. The empty-code branch shows the
                    // best-server label.
                    Locale locale = new Locale("us", lowerCase);
                    if (lowerCase.equals("")) {
                        loginResultCallback.activity.binding.mainContent.serverNameText.setText(loginResultCallback.activity.getResources().getString(R.string.besserver) + "");
                        loginResultCallback.activity.binding.mainContent.flagImage.setImageResource(loginResultCallback.activity.getResources().getIdentifier("drawable/earth", "drawable", loginResultCallback.activity.getPackageName()));
                        System.out.println("mycountrydatais 00");
                    } else {
                        String flagUrl = "https://cdnjs.cloudflare.com/ajax/libs/flag-icon-css/3.4.3/flags/4x3/" + lowerCase + ".svg";
                        // The earth drawable is shown while the remote flag SVG loads and when
                        // loading fails.
                        svgloader.SvgLoader.init().with(loginResultCallback.activity).placeholders(R.drawable.earth, R.drawable.earth).load(flagUrl, loginResultCallback.activity.binding.mainContent.flagImage);
                        loginResultCallback.activity.binding.mainContent.serverNameText.setText(locale.getDisplayCountry());
                    }
                    // Name and code are stored after the UI update. Then onCountrySelected runs,
                    // and then the VPN state is requested with a VpnReconnectCallback wrapping
                    // this callback.
                    loginResultCallback.activity.selectedCountryName = locale.getDisplayCountry();
                    MainActivity mainActivity = loginResultCallback.activity;
                    mainActivity.selectedCountryCode = lowerCase;
                    mainActivity.onCountrySelected();
                    UnifiedSdkProtocol.getVpnState(new VpnReconnectCallback(loginResultCallback));
                    return;
                }
                return;
        }
    }

    @Override
    public bolts.Task create(int attempt) {
        // Target is the partner backend, and its core supplies the client task.
        BackendCore core = ((PartnerApiBackend) this.target).core;
        // attempt is not used. The continuation runs on bolts.Task.BACKGROUND_EXECUTOR.
        return core.clientTask().continueWith(new LogoutStep(core, 1), bolts.Task.BACKGROUND_EXECUTOR, null);
    }

    @Override
    public void onComplete(Task task) {
        // Ignores the task's outcome: success and failure both call onDone.
        PendingOperation.Callback callback = (PendingOperation.Callback) this.target;
        callback.onDone();
    }

    @Override
    public void onNetworkChange(ConnectionInfo connectionInfo) {
        NetworkMonitor monitor = (NetworkMonitor) this.target;
        // Refreshes the monitor directly on the thread that delivers the network change.
        monitor.refresh();
    }

    @Override
    public void onSuccess(Object result) { // unpack TopicSyncTask
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        TopicSyncTask topicSyncTask = (TopicSyncTask) result;
        // Topic sync starts only when autoInit.isEnabled() returns true. Otherwise the task is left
        // unstarted.
        if (firebaseMessaging.autoInit.isEnabled()) {
            topicSyncTask.start();
        }
    }
}
