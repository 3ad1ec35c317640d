/*
 * Carries one pair of traffic counters, received (rx) and transmitted (tx). It implements
 * Parcelable so the pair can be written to and rebuilt from an Android Parcel.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model which represent upload/download traffic
 */
public class VpnTrafficEvent implements Parcelable {

    public static final Creator<VpnTrafficEvent> CREATOR = new Creator<VpnTrafficEvent>() {
        @Override
        public VpnTrafficEvent createFromParcel(Parcel in) {
            return new VpnTrafficEvent(in);
        }

        @Override
        public VpnTrafficEvent[] newArray(int size) {
            return new VpnTrafficEvent[size];
        }
    };

    public final long rx;
    public final long tx;

    public VpnTrafficEvent(long rx, long tx) {
        this.rx = rx;
        this.tx = tx;
    }

    /**
     * Reads rx before tx, matching the order writeToParcel writes them; changing the order on
     * either side would swap the two values.
     */
    public VpnTrafficEvent(Parcel in) {
        rx = in.readLong();
        tx = in.readLong();
    }

    /**
     * Received traffic value
     * @return long value
     */
    public long getRx() {
        return rx;
    }

    /**
     * Transmitted traffic value
     * @return long value
     */
    public long getTx() {
        return tx;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(rx);
        parcel.writeLong(tx);
    }
}
