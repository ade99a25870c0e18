/*
 * Groups what a handler needs to make one call; the package-private constructor means code outside
 * the request package goes through RequestBuilder.
 */
package request;

import handler.DefaultHandler;

/**
 * A status request: the URL to ask, the status hoped for and the handler that asks.
 */
public class Request {
    public final String url;
    public final int expectedStatus;
    public final DefaultHandler handler;

    Request(String url, int expectedStatus, DefaultHandler handler) {
        this.url = url;
        this.expectedStatus = expectedStatus;
        this.handler = handler;
    }
}
