package unified.vpn.sdk;

/**
 * A check that a transport runs on its own connection; transports list theirs.
 */
public interface TransportProbe {
}
