package inet.ipaddr.ipv6;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Replacement for the address library's IPv6 address: it holds its section and iterates its
 * segments.
 */
public class IPv6Address implements Iterable<IPv6AddressSegment> {
    public final IPv6AddressSection section;

    public IPv6Address(IPv6AddressSection section) {
        this.section = section;
    }

    public IPv6AddressSection getSection() {
        return section;
    }

    @Override
    public Iterator<IPv6AddressSegment> iterator() {
        return Arrays.asList(section.getSegments()).iterator();
    }
}
