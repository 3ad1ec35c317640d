/*
 * One adapter object implements several callback interfaces for unrelated callers. Each interface
 * method casts target to the object it expects, and apply and then also branch on type. Its jobs
 * are clearing metrics inside a synchronization guard, reading range lower bounds, queuing
 * listener registrations on a newly bound VPN service, turning store cursors into dropped-event
 * records or metadata maps, applying a country selection, forwarding network changes to an
 * executor, and adapting Play services task results. A caller must pair target and type with the
 * method it will call, or the cast fails with ClassCastException.
 */
package app.vpn.tasks;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import app.callbacks.LoginResultCallback;
import app.callbacks.VpnReconnectRetryCallback;
import app.core.RegistrationRpc;
import app.eventstore.SqliteEventStore;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.Logger;
import com.progamersvpn.unblockproxy.ffvpn.R;
import com.progamersvpn.unblockproxy.ffvpn.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import pending.PendingCall;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import inet.ipaddr.Address;

import net.fenriren.RangeNode;

import unified.vpn.sdk.ConnectionInfo;
import unified.vpn.sdk.ConnectionListener;
import unified.vpn.sdk.IVpnControlService;
import unified.vpn.sdk.RemoteVpn;
import unified.vpn.sdk.UnifiedSdkProtocol;
import unified.vpn.sdk.UnifiedVpn;
import unified.vpn.sdk.VpnState;
import unified.vpn.sdk.AddVpnCallListenerTask;
import unified.vpn.sdk.AddConnectionListenerTask;
import unified.vpn.sdk.AddTrafficListenerTask;
import unified.vpn.sdk.ServiceCall;

public final class DispatchAdapter implements SynchronizationGuard.CriticalSection, SqliteEventStore.Function, Continuation, results.ResultRelay.Listener, Address.SegmentValueProvider, ServiceCall, ConnectionListener {
    /**
     * Only apply (1 versus anything else) and then (3, 4 or anything else) read this. Every other
     * method ignores it.
     */
    public final int type;
    /**
     * Cast differently by each method, for example to EventListener in execute, RangeNode[] in
     * getValue and RemoteVpn in call.
     */
    public final Object target;

    public DispatchAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Used as a guard critical section. It resets the listener's metrics store and returns null
     * because only the side effect matters.
     */
    @Override
    public Object execute() {
        ((EventListener) this.target).metricsStore.reset();
        return null;
    }

    /**
     * Returns the lower bound of the RangeNode at index. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public int getValue(int index) {
        RangeNode[] rangeNodes = (RangeNode[]) this.target;
        return rangeNodes[index].lower;
    }

    @Override
    public void call(Object service) {
        // The same service instance is handed to every queued call, so all of them talk to the one
        // binding passed in here.
        RemoteVpn remoteVpn = (RemoteVpn) this.target;
        IVpnControlService iVpnControlService = (IVpnControlService) service;
        // unbound is cleared first, the four calls bound to the same service are queued in this
        // order, and IDLE is reported only after all are queued.
        remoteVpn.unbound = false;
        remoteVpn.enqueue(new PendingCall(remoteVpn, iVpnControlService, 5));
        remoteVpn.enqueue(new AddTrafficListenerTask(remoteVpn, iVpnControlService, 4));
        remoteVpn.enqueue(new AddVpnCallListenerTask(remoteVpn, iVpnControlService, 5));
        remoteVpn.enqueue(new AddConnectionListenerTask(remoteVpn, iVpnControlService, 5));
        remoteVpn.notifyState(VpnState.IDLE);
    }

    @Override
    public Object apply(Object input) {
        switch (this.type) {
            case 1:
                // Target is the store that records the drops, and input is a cursor over grouped
                // rows.
                SqliteEventStore store = (SqliteEventStore) this.target;
                Cursor cursor = (Cursor) input;
                Objects.requireNonNull(store);
                // Column 0 is a count and column 1 its log source. Every row is recorded as dropped
                // with reason MESSAGE_TOO_OLD.
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    String source = cursor.getString(1);
                    store.recordDropped(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, source);
                }
                return null;
            // Groups cursor rows into a map from event id (column 0) to a set of EventMetadata
            // built from columns 1 and 2. A set is created the first time an id appears. For
            // example, rows (7,a,x), (7,b,y) and (9,c,z) leave 7 mapped to two entries and 9 to
            // one.
            default:
                Map map = (Map) this.target;
                Cursor cursor2 = (Cursor) input;
                while (cursor2.moveToNext()) {
                    long eventId = cursor2.getLong(0);
                    // Boxing with Long.valueOf lets the lookup match keys put by earlier rows with
                    // the same id.
                    Set set = (Set) map.get(Long.valueOf(eventId));
                    if (set == null) {
                        set = new HashSet();
                        map.put(Long.valueOf(eventId), set);
                    }
                    set.add(new SqliteEventStore.EventMetadata(cursor2.getString(1), cursor2.getString(2), null));
                }
                return null;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        LoginResultCallback loginResultCallback = (LoginResultCallback) this.target;
        ActivityResult activityResult = (ActivityResult) result;
        Objects.requireNonNull(loginResultCallback);
        // Any result other than RESULT_OK leaves the current selection unchanged.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            Objects.requireNonNull(intent);
            String stringExtra = intent.getStringExtra("My_Country_data");
            Objects.requireNonNull(stringExtra);
            // Lowercasing makes the code fit both the flag file name and the Locale region, so
            // "DE" becomes "de".
            String lowerCase = stringExtra.toLowerCase();
            System.out.println("mycountrydatais" + lowerCase + "_");
            // The empty language with the code as region makes getDisplayCountry give the country
            // name in the device's default locale, for example "de" becomes "Germany" on an
            // English device.
            Locale locale = new Locale("", lowerCase);
            // An empty code means no specific country: the label shows the best-server string and
            // the flag shows the earth drawable.
            if (lowerCase.equals("")) {
                loginResultCallback.activity.binding.mainContent.serverNameText.setText(loginResultCallback.activity.getResources().getString(R.string.besserver) + "");
                loginResultCallback.activity.binding.mainContent.flagImage.setImageResource(loginResultCallback.activity.getResources().getIdentifier("drawable/earth", "drawable", loginResultCallback.activity.getPackageName()));
                System.out.println("mycountrydatais 00");
            } else {
                String flagUrl = "https://cdnjs.cloudflare.com/ajax/libs/flag-icon-css/3.4.3/flags/4x3/" + lowerCase + ".svg";
                // The flag is loaded remotely as SVG, with the earth drawable shown while loading
                // and on failure.
                svgloader.SvgLoader.init().with(loginResultCallback.activity).placeholders(R.drawable.earth, R.drawable.earth).load(flagUrl, loginResultCallback.activity.binding.mainContent.flagImage);
                loginResultCallback.activity.binding.mainContent.serverNameText.setText(locale.getDisplayCountry());
            }
            // Name and code are stored after the UI update. Then onCountrySelected runs, and then
            // the VPN state is requested with a VpnReconnectRetryCallback wrapping this same
            // callback.
            loginResultCallback.activity.selectedCountryName = locale.getDisplayCountry();
            MainActivity mainActivity = loginResultCallback.activity;
            mainActivity.selectedCountryCode = lowerCase;
            mainActivity.onCountrySelected();
            UnifiedSdkProtocol.getVpnState(new VpnReconnectRetryCallback(loginResultCallback));
        }
    }

    /**
     * Does no work on the listener's thread. The change is wrapped in a DeferredTask and run on
     * the UnifiedVpn executor.
     */
    @Override
    public void onNetworkChange(ConnectionInfo connectionInfo) {
        UnifiedVpn unifiedVpn = (UnifiedVpn) this.target;
        unifiedVpn.executor.execute(new deferred.DeferredTask(unifiedVpn, connectionInfo, 9));
    }

    @Override
    public Object then(Task task) throws Exception {
        boolean enqueued;
        switch (this.type) {
            case 3:
                // On success it logs the session id and deletes the report file. The result is
                // still true when the deletion fails, because only a warning is logged. On failure
                // the exception is logged, not rethrown, and false is returned.
                SessionReportingCoordinator sender = (SessionReportingCoordinator) this.target;
                Objects.requireNonNull(sender);
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                    Logger logger = Logger.DEFAULT_LOGGER;
                    logger.d("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
                    File file = report.getReportFile();
                    if (file.delete()) {
                        logger.d("Deleted report file: " + file.getPath());
                    } else {
                        logger.w("Crashlytics could not delete report file: " + file.getPath());
                    }
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    enqueued = false;
                }
                return Boolean.valueOf(enqueued);
            case 4:
                // Copies the task outcome into the completion source. The trySet calls leave an
                // already completed source unchanged instead of throwing.
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                if (task.isSuccessful()) {
                    taskCompletionSource.trySetResult(task.getResult());
                    return null;
                }
                Exception exception = task.getException();
                Objects.requireNonNull(exception);
                taskCompletionSource.trySetException(exception);
                return null;
            default:
                // getResult(IOException.class) rethrows an IOException raised by the task as it
                // is. Keys are checked in this order: registration_id, then unregistered, then
                // error. A bundle holding both registration_id and error therefore returns the
                // token. A missing bundle, or one with none of the three keys, ends in
                // SERVICE_NOT_AVAILABLE.
                RegistrationRpc rpc = (RegistrationRpc) this.target;
                Objects.requireNonNull(rpc);
                Bundle bundle = (Bundle) task.getResult(IOException.class);
                if (bundle != null) {
                    String token = bundle.getString("registration_id");
                    if (token != null) {
                        return token;
                    }
                    String unregistered = bundle.getString("unregistered");
                    if (unregistered != null) {
                        return unregistered;
                    }
                    String error = bundle.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (error != null) {
                        throw new IOException(error);
                    } else {
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                } else {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
        }
    }
}
