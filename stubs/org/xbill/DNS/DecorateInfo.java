package org.xbill.DNS;

/** Stand-in: dnsjava has no such type; EventAdapter implements it only to be closed. */
public interface DecorateInfo {
    void close();
}
