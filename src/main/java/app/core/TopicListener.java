package app.core;

/** Listener that a topic sync task is built with; the app names no member of it. */
public interface TopicListener {
}
