package unified.vpn.sdk;

/**
 * A subscription for network changes, cancelled like any other observation.
 */
public interface Subscription extends ObservableSubscription {
}
