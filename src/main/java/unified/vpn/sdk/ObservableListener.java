package unified.vpn.sdk;

/**
 * Told the key of each observed setting that changed.
 */
public interface ObservableListener {

    void onChange(String key);
}
