package inet.ipaddr.ipv4;

/** Replacement for the address library's IPv4 segment: it carries its value. */
public class IPv4AddressSegment {
    public final int value;

    public IPv4AddressSegment(int value) {
        this.value = value;
    }
}
