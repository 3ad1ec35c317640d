package unified.vpn.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * First login step: the client's part of the login params, the carrier and this device's id
 * (made once and kept, so the server knows the device again).
 */
public class LoginParamsStep implements Callable<Map<String, String>> {
    public final BackendCore core;

    /** The kind is left by the build and selects nothing. */
    public LoginParamsStep(BackendCore core, int kind) {
        this.core = core;
    }

    @Override
    public Map<String, String> call() {
        String deviceId = core.storage.getString("unified:backend:device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            core.storage.putString("unified:backend:device_id", deviceId);
        }
        Map<String, String> params = new HashMap<>();
        params.put("carrier_id", core.clientInfo.getCarrierId());
        params.put("device_id", deviceId);
        return params;
    }
}
