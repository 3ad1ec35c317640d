/*
 * Carries a VpnException across a Parcel using Java serialization. writeToParcel writes the error
 * as the parcel's single Serializable value, and CREATOR reads that value back and casts it.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The event bus's message of an error that ended a session.
 */
public class VpnErrorEvent implements Parcelable {

    public static final Creator<VpnErrorEvent> CREATOR = new Creator<VpnErrorEvent>() {
        @Override
        public VpnErrorEvent createFromParcel(Parcel in) {
            // The cast relies on the parcel having been written by writeToParcel, which stores a
            // VpnException and nothing else.
            return new VpnErrorEvent((VpnException) in.readSerializable());
        }

        @Override
        public VpnErrorEvent[] newArray(int size) {
            return new VpnErrorEvent[size];
        }
    };

    @NonNull
    public final VpnException error;

    public VpnErrorEvent(@NonNull VpnException error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(error);
    }
}
