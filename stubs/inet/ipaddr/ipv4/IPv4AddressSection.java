package inet.ipaddr.ipv4;

import java.util.Arrays;
import java.util.Iterator;

/** Replacement for the address library's IPv4 section: a sequence of segments. */
public class IPv4AddressSection implements Iterable<IPv4AddressSegment> {
    public final IPv4AddressSegment[] segments;

    public IPv4AddressSection(IPv4AddressSegment... segments) {
        this.segments = segments;
    }

    public IPv4AddressSegment[] getSegments() {
        return segments;
    }

    @Override
    public Iterator<IPv4AddressSegment> iterator() {
        return Arrays.asList(segments).iterator();
    }
}
