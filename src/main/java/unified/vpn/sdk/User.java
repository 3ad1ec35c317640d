package unified.vpn.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Model represented credentials of user
 */
public class User {

    @SerializedName("subscriber")
    private Subscriber subscriber;

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Only the token is set here. The subscriber stays null unless JSON mapping fills it, which is
     * why its getter is nullable.
     */
    public User(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Return access token of user
     *
     * @return - access token
     */
    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * return description of user
     *
     * @return - model of Subscriber
     */
    @Nullable
    public Subscriber getSubscriber() {
        return subscriber;
    }

    /**
     * The output includes the full access token, not a masked form.
     */
    @NonNull
    @Override
    public String toString() {
        return "User{" +
                "subscriber=" + (subscriber == null ? "null" : subscriber.toString()) +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
