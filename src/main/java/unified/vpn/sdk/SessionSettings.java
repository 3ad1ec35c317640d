package unified.vpn.sdk;

/**
 * Settings that every transport built by the service receives.
 */
public class SessionSettings {
}
