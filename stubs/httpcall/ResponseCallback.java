package httpcall;

import java.io.IOException;

/**
 * Stand-in for the HTTP client library's call callback: any answer the server gave, whatever its
 * status, goes to onResponse; a server that can't be reached goes to onFailure.
 */
public interface ResponseCallback {

    void onResponse(int code, String body);

    void onFailure(IOException e);
}
