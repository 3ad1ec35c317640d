package app.core;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Holds the encoder of the client-metrics message.
 */
public final class PrK_2 {

    /** Writes a message to the stream as UTF-8 JSON. */
    public static final g2.coU_2 aux = (value, stream) ->
            stream.write(new Gson().toJson(value).getBytes(StandardCharsets.UTF_8));
}
