package nativecrash;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the crash library's holder of its native component, empty until one is provided. */
public class NativeComponentHolder {
    public final AtomicReference<NativeComponent> component = new AtomicReference<>();
}
