package inet.ipaddr.ipv6;

import java.util.Arrays;
import java.util.Iterator;

/** Replacement for the address library's IPv6 segment: it iterates its values. */
public class IPv6AddressSegment implements Iterable<Object> {
    public final Object[] values;

    public IPv6AddressSegment(Object... values) {
        this.values = values;
    }

    @Override
    public Iterator<Object> iterator() {
        return Arrays.asList(values).iterator();
    }
}
