/*
 * Carries a VpnState across a Parcel as the enum constant's name. writeToParcel writes
 * state.name(), and CREATOR turns it back into the constant with valueOf.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The event bus's message of a VPN state change.
 */
public class VpnStateEvent implements Parcelable {

    public static final Creator<VpnStateEvent> CREATOR = new Creator<VpnStateEvent>() {
        @Override
        public VpnStateEvent createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for any string that is not a constant's
            // name. CONNECTED travels as the string "CONNECTED" and comes back as the same
            // constant.
            return new VpnStateEvent(VpnState.valueOf(in.readString()));
        }

        @Override
        public VpnStateEvent[] newArray(int size) {
            return new VpnStateEvent[size];
        }
    };

    @NonNull
    public final VpnState state;

    public VpnStateEvent(@NonNull VpnState state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(state.name());
    }
}
