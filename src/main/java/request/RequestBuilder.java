/*
 * Collects a url, expected status and handler through chained setters, then resolves the url
 * against the configured base only when build is called.
 */
package request;

import java.net.URI;

import handler.DefaultHandler;

/**
 * Builds a Request. A relative url is taken against the lyrics service's base URL (the system
 * property lyrics.service.url, by default http://localhost:8089/ as in config.xml), so a request
 * reaches nothing outside this machine unless the setting says so.
 */
public class RequestBuilder {
    private String url;
    private int expectedStatus;
    private DefaultHandler handler;

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder expectedStatus(int status) {
        this.expectedStatus = status;
        return this;
    }

    public RequestBuilder handler(DefaultHandler handler) {
        this.handler = handler;
        return this;
    }

    public Request build() {
        // The property is read at every build, so a test that changes it affects the next request
        // built.
        String base = System.getProperty("lyrics.service.url", "http://localhost:8089/");
        // URI.resolve leaves an absolute url unchanged and joins a relative one onto the base's
        // path, so "songs/date" is appended after a base ending in a slash; a null url throws
        // here.
        return new Request(URI.create(base).resolve(url).toString(), expectedStatus, handler);
    }
}
