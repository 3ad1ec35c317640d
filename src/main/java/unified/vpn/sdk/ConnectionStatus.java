/*
 * Describes what a transport knows of its connection as a Parcelable value: the addresses that
 * worked and failed, the protocol names, the session id and an optional attempt. No method here
 * changes a status. cloneWith and with build new ones, the first merging the address histories of
 * two statuses and the second replacing only the attempt. asJsonArray renders the addresses for
 * reporting, and writeToParcel and the Parcel constructor mirror each other field by field so a
 * status can travel through a Parcel.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a transport knows of its connection: the addresses that worked and failed, the protocol,
 * the session and the attempt.
 */
public class ConnectionStatus implements Parcelable {
    /**
     * The constructor stores the list it is given without copying it, so a caller that keeps the
     * list can still change it.
     */
    @NonNull
    private final List<IpsInfo> successInfo;
    @NonNull
    private final List<IpsInfo> failInfo;
    @NonNull
    private final String protocol;
    @NonNull
    private final String sessionId;
    @NonNull
    private final String protocolVersion;
    /**
     * Null when the status belongs to no attempt. The parcel form writes a null id and a time of 0
     * for that case.
     */
    @Nullable
    private final ConnectionAttemptId connectionAttemptId;

    public ConnectionStatus(@NonNull List<IpsInfo> successInfo, @NonNull List<IpsInfo> failInfo, @NonNull String protocol,
                            @NonNull String sessionId, @NonNull String protocolVersion) {
        // Delegates with no attempt.
        this(successInfo, failInfo, protocol, sessionId, protocolVersion, null);
    }

    public ConnectionStatus(@NonNull List<IpsInfo> successInfo, @NonNull List<IpsInfo> failInfo, @NonNull String protocol,
                            @NonNull String sessionId, @NonNull String protocolVersion,
                            @Nullable ConnectionAttemptId connectionAttemptId) {
        this.successInfo = successInfo;
        this.failInfo = failInfo;
        this.protocol = protocol;
        this.sessionId = sessionId;
        this.protocolVersion = protocolVersion;
        this.connectionAttemptId = connectionAttemptId;
    }

    public ConnectionStatus(Parcel in) {
        // Same order as writeToParcel; addresses travel as their strings.
        successInfo = readIps(in);
        failInfo = readIps(in);
        protocol = in.readString();
        sessionId = in.readString();
        protocolVersion = in.readString();
        // A null id means no attempt was written. The time is still read so the position in the
        // parcel stays aligned with writeToParcel.
        String attemptId = in.readString();
        long attemptTime = in.readLong();
        connectionAttemptId = attemptId == null ? null : new ConnectionAttemptId(attemptId, attemptTime);
    }

    /** A status with no addresses and empty names, for when no transport runs. */
    @NonNull
    public static ConnectionStatus empty() {
        // Collections.emptyList gives immutable lists, which is why cloneWith copies before
        // adding.
        return new ConnectionStatus(Collections.emptyList(), Collections.emptyList(), "", "", "");
    }

    @NonNull
    public List<IpsInfo> getSuccessInfo() {
        return successInfo;
    }

    @NonNull
    public List<IpsInfo> getFailInfo() {
        return failInfo;
    }

    @NonNull
    public String getProtocol() {
        return protocol;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public String getProtocolVersion() {
        return protocolVersion;
    }

    @Nullable
    public ConnectionAttemptId getConnectionAttemptId() {
        return connectionAttemptId;
    }

    /** One object per address: {"ip": ..., "success": true} for those that worked, then false. */
    public JSONArray asJsonArray() {
        JSONArray result = new JSONArray();
        // If a put fails, the catch ends both loops, and the array that comes back holds only the
        // entries added before the failure.
        try {
            for (IpsInfo info : successInfo) {
                // For example, success [a] and fail [b] give
                // [{"ip":a,"success":true},{"ip":b,"success":false}].
                result.put(new JSONObject().put("ip", info.ip).put("success", true));
            }
            for (IpsInfo info : failInfo) {
                result.put(new JSONObject().put("ip", info.ip).put("success", false));
            }
        } catch (JSONException e) {
            // skip
        }
        return result;
    }

    /**
     * The history of this status followed by a later one: the addresses of both, the later
     * status's names, and this status's attempt.
     */
    public ConnectionStatus cloneWith(ConnectionStatus connectionStatus) {
        // New ArrayLists are needed because the stored lists may be immutable, such as those from
        // empty(). Calling addAll on those lists directly would throw
        // UnsupportedOperationException.
        List<IpsInfo> success = new ArrayList<>(successInfo);
        success.addAll(connectionStatus.getSuccessInfo());
        List<IpsInfo> fail = new ArrayList<>(failInfo);
        fail.addAll(connectionStatus.getFailInfo());
        // The names come from the later status, but the attempt stays this one's: merging an
        // attempt-A status with one from attempt B keeps A.
        return new ConnectionStatus(success, fail, connectionStatus.getProtocol(), connectionStatus.getSessionId(),
                connectionStatus.getProtocolVersion(), connectionAttemptId);
    }

    public ConnectionStatus with(@Nullable ConnectionAttemptId connectionAttemptId) {
        // The new status shares the same list instances as this one rather than copies.
        return new ConnectionStatus(successInfo, failInfo, protocol, sessionId, protocolVersion, connectionAttemptId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This field order must match the Parcel constructor exactly. A new field has to be added
        // at the same position in both places.
        writeIps(out, successInfo);
        writeIps(out, failInfo);
        out.writeString(protocol);
        out.writeString(sessionId);
        out.writeString(protocolVersion);
        out.writeString(connectionAttemptId == null ? null : connectionAttemptId.getId());
        out.writeLong(connectionAttemptId == null ? 0L : connectionAttemptId.getTime());
    }

    /**
     * Only the ip string of each entry goes into the parcel, and readIps rebuilds one IpsInfo per
     * string in the same order.
     */
    private static void writeIps(Parcel out, List<IpsInfo> ips) {
        List<String> list = new ArrayList<>();
        for (IpsInfo info : ips) {
            list.add(info.ip);
        }
        out.writeStringList(list);
    }

    private static List<IpsInfo> readIps(Parcel in) {
        List<IpsInfo> ips = new ArrayList<>();
        for (String ip : in.createStringArrayList()) {
            ips.add(new IpsInfo(ip));
        }
        return ips;
    }
}
