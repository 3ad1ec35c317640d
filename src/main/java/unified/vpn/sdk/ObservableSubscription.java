package unified.vpn.sdk;

/**
 * An observation that runs until it is cancelled.
 */
public interface ObservableSubscription {

    void cancel();
}
