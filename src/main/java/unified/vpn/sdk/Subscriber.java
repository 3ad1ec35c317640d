package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * The partner API's account of the signed-in user.
 */
public class Subscriber {

    @SerializedName("id")
    private long id;

    public long getId() {
        return id;
    }

    @NonNull
    @Override
    public String toString() {
        return "Subscriber{id=" + id + '}';
    }
}
