package com.google.firebase.inject;

/** Stand-in for the component library's provider of one dependency. */
public interface Provider {
    Object get();
}
