package app.core;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

import upload.MessageEncoder;

/**
 * Holds the encoder of the client-metrics message.
 */
public final class ClientMetricsEncoder {

    /** Writes a message to the stream as UTF-8 JSON. */
    public static final MessageEncoder ENCODER = (value, stream) ->
            stream.write(new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
}
