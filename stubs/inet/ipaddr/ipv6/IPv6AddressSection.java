package inet.ipaddr.ipv6;

/** Replacement for the address library's IPv6 section: a sequence of segments. */
public class IPv6AddressSection {
    public final IPv6AddressSegment[] segments;

    public IPv6AddressSection(IPv6AddressSegment... segments) {
        this.segments = segments;
    }

    public IPv6AddressSegment[] getSegments() {
        return segments;
    }
}
