package inet.ipaddr.mac;

import java.util.Arrays;
import java.util.Iterator;

/** Replacement for the address library's MAC address: it iterates its items. */
public class MACAddress implements Iterable<Object> {
    public final Object[] items;

    public MACAddress(Object... items) {
        this.items = items;
    }

    @Override
    public Iterator<Object> iterator() {
        return Arrays.asList(items).iterator();
    }
}
