package com.google.firebase.platforminfo;

/** Stand-in for the component library's library-version entry. */
public final class LibraryVersionComponent {

    /** Reads one version value (such as the device class) from a context. */
    public interface VersionExtractor {
        String extract(Object context);
    }
}
