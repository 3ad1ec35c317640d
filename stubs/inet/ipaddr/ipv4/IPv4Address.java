package inet.ipaddr.ipv4;

/** Replacement for the address library's IPv4 address: it holds its section. */
public class IPv4Address {
    public final IPv4AddressSection section;

    public IPv4Address(IPv4AddressSection section) {
        this.section = section;
    }

    public IPv4AddressSection getSection() {
        return section;
    }
}
