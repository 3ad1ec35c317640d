package unified.vpn.sdk;

import android.util.Log;

public final class i0_2 {

    /** Log priority of reported exceptions. */
    public static final int aux = Log.ERROR;
}
