package nativecrash;

/** Stand-in for the crash library's native (NDK) component; the app names no member of it. */
public interface NativeComponent {
}
