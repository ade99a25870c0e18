/*
 * Checks a URL by opening an HTTP connection and comparing the status code with
 * request.expectedStatus.
 */
package handler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import request.Request;

/**
 * Asks a request's URL and tells whether the answer had the expected status.
 */
public class DefaultHandler {

    /**
     * Blocks, so call it off the main thread. False when the server can't be reached.
     */
    public Boolean handle(Request request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            // Connecting and reading each time out after 3000 ms. A timeout is an IOException, so
            // it yields false.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try {
                return connection.getResponseCode() == request.expectedStatus;
            } finally {
                // disconnect runs whether or not reading the status throws.
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
