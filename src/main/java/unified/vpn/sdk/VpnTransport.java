/*
 * Abstract base for a VPN transport. Subclasses supply start and stop, status, name and version,
 * while this class keeps the callback list and broadcasts connection, disconnection, traffic and
 * custom-data notifications to every callback. Optional features default to no-ops, an empty probe
 * list or UnsupportedOperationException, so callers may rely only on those a subclass overrides.
 */
package unified.vpn.sdk;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VpnTransport {

    /**
     * Copy-on-write lets callbacks be added or removed, even from inside a callback, while a
     * notify loop iterates its own snapshot without ConcurrentModificationException.
     */
    public final List<TransportCallback> callbacks = new CopyOnWriteArrayList<>();

    public void abortPerformanceTest() {
    }

    public void addTransportCallback(@NonNull TransportCallback callback) {
        callbacks.add(callback);
    }

    @NonNull
    public abstract ConnectionStatus getConnectionStatus();

    @NonNull
    public abstract String getTransportName();

    @NonNull
    public List<TransportProbe> getTransportSpecificProbes() {
        return Collections.emptyList();
    }

    public boolean isSupportsPersistTun() {
        return true;
    }

    /**
     * Notifies the registered callbacks that the VPN is connected
     */
    public void notifyConnected() {
        // Unlike the other notify methods this one is not final, so subclasses may change how a
        // connection is reported.
        for (TransportCallback callback : callbacks) {
            callback.onConnected();
        }
    }

    /**
     * A null reason is passed unchanged to every callback.
     */
    public final void notifyDisconnected(@Nullable VpnTransportException reason) {
        for (TransportCallback callback : callbacks) {
            callback.onDisconnected(reason);
        }
    }

    public final void notifyTrafficUpdated(long rxBytes, long txBytes) {
        for (TransportCallback callback : callbacks) {
            callback.onTrafficUpdate(rxBytes, txBytes);
        }
    }

    public final void notifyVpnCall(@NonNull Parcelable data) {
        for (TransportCallback callback : callbacks) {
            callback.onVpnCall(data);
        }
    }

    /**
     * Throws unless a subclass overrides it; the meaning of i and the bundle is left to that
     * subclass.
     */
    public void performVoidOperation(int i, Bundle bundle) {
        throw new UnsupportedOperationException();
    }

    public void prepareStartVpn(Bundle bundle) {
    }

    /**
     * Establishes the VPN connection.
     */
    public abstract void startVpn(@NonNull VpnServiceCredentials credentials, @Nullable VpnTunFactory tunFactory) throws VpnPermissionNotGrantedExeption;

    public void startPerformanceTest(@Nullable String testUrl, @Nullable String testKey) {
    }

    public abstract void stopVpn();

    public void removeTransportCallback(TransportCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * The scanned-connection counters and updateConfig likewise throw unless overridden.
     */
    public void resetScannedConnectionsCount() {
        throw new UnsupportedOperationException();
    }

    public int getScannedConnectionsCount(String transport) {
        throw new UnsupportedOperationException();
    }

    public int getSessionScannedConnectionsCount() {
        throw new UnsupportedOperationException();
    }

    public void updateConfig(VpnServiceCredentials serviceCredentials) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        // Returns the transport name, so logs and string concatenation show which transport is in
        // use.
        return getTransportName();
    }

    public abstract String version();
}
