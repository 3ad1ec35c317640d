package unified.vpn.sdk;

/**
 * Settings of the notification that the VPN service shows. The service runs in this process
 * without a notification, so the config carries none of its own yet.
 */
public class SdkNotificationConfig {
}
