/*
 * Adds an OpenVPN connection log, a list of strings, to the base connection status and carries it
 * through construction, parceling, JSON export and copying. Parceling depends on order: the base
 * class writes and reads its fields first, then the log list follows. The JSON form is the base
 * array with one extra object holding the log. Both copy methods build new instances that share
 * this instance's log list.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Openvpn implementation of {@link ConnectionStatus}
 */
class OpenVpnConnectionStatus extends ConnectionStatus {


    /**
     * Rebuilds instances through the Parcel constructor, so reading stays in step with
     * writeToParcel.
     */
    public static final Parcelable.Creator<OpenVpnConnectionStatus> CREATOR
            = new Parcelable.Creator<OpenVpnConnectionStatus>()
    {
        @Override
        public OpenVpnConnectionStatus createFromParcel(Parcel in)
        {
            return new OpenVpnConnectionStatus(in);
        }

        @Override
        public OpenVpnConnectionStatus[] newArray(int size)
        {
            return new OpenVpnConnectionStatus[size];
        }
    };

    /**
     * Stores the caller's list reference as given; copies made by cloneWith and with share it.
     */
    public final List<String> connectionLog;

    public OpenVpnConnectionStatus(@NonNull List<IpsInfo> successInfo, @NonNull List<IpsInfo> failInfo, @NonNull String protocol,
                                   @NonNull String sessionId, @NonNull String protocolVersion,
                                   @NonNull List<String> connectionLog) {
        super(successInfo, failInfo, protocol, sessionId, protocolVersion);
        this.connectionLog = connectionLog;
    }

    public OpenVpnConnectionStatus(@NonNull List<IpsInfo> successInfo, @NonNull List<IpsInfo> failInfo, @NonNull String protocol,
                                   @NonNull String sessionId, @NonNull String protocolVersion,
                                   @Nullable ConnectionAttemptId connectionAttemptId,
                                   @NonNull List<String> connectionLog) {
        super(successInfo, failInfo, protocol, sessionId, protocolVersion, connectionAttemptId);
        this.connectionLog = connectionLog;
    }

    public OpenVpnConnectionStatus(Parcel in) {
        super(in);
        // Must come after super(in), because writeToParcel writes the log after the base fields.
        connectionLog = in.createStringArrayList();
    }

    @Override
    public JSONArray asJsonArray() {
        // Appends one object of the form {"connection_log": [entries...]} as the last element of
        // the base array.
        JSONArray result = super.asJsonArray();
        try {
            JSONObject openvpnInfoJson = new JSONObject();
            JSONArray openvpnInfoJsonArray = new JSONArray();
            for (String entry : connectionLog) {
                openvpnInfoJsonArray.put(entry);
            }
            openvpnInfoJson.put("connection_log", openvpnInfoJsonArray);
            // If a JSONException is thrown before this put, the base array is returned without the
            // log object.
            result.put(openvpnInfoJson);
        } catch (JSONException e) {
          //skip
        }
        return result;
    }

    @Override
    public ConnectionStatus cloneWith(ConnectionStatus connectionStatus) {
        // Only when both protocol and session ID match does this return a new instance, built
        // entirely from this object's own values; otherwise this same instance is returned.
        if (getProtocol().equals(connectionStatus.getProtocol()) && getSessionId().equals(connectionStatus.getSessionId())) {
            return new OpenVpnConnectionStatus(getSuccessInfo(), getFailInfo(), getProtocol(), getSessionId(), getProtocolVersion(),
                    getConnectionAttemptId(),
                    connectionLog);
        }

        return this;
    }

    @Override
    public ConnectionStatus with(@Nullable ConnectionAttemptId connectionAttemptId) {
        // Copy in which only the attempt ID is replaced; a null ID is accepted.
        return new OpenVpnConnectionStatus(
                getSuccessInfo(),
                getFailInfo(),
                getProtocol(),
                getSessionId(),
                getProtocolVersion(),
                connectionAttemptId,
                connectionLog);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        // Written last so the Parcel constructor reads it back in the same position.
        out.writeStringList(connectionLog);
    }
}
