/*
 * Wraps an HTTP outcome as an optional response body, a numeric status and a readable message.
 * Factory methods build every instance. When no message is given, the text comes from a static
 * table keyed by status code, and a code missing from the table gives an empty message. Callers
 * should check isPresent before get, because get fails whenever the body is null, whatever the
 * status.
 */
package com.kontakt.sdk.core.http;

import com.kontakt.sdk.core.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

public final class Result {

    /**
     * Keys are autoboxed Integer status codes, so lookups with an int find them. Codes not listed
     * return null.
     */
    private static final Map statusMessages = new HashMap();

    static {
        statusMessages.put(200, "Request has been valid and successful");
        statusMessages.put(201, "Entity has been created successfully");
        statusMessages.put(303, "Request has been valid, but needed to be redirected elsewhere");
        statusMessages.put(400, "Request contains invalid values or is in invalid format");
        statusMessages.put(401, "Unauthorized access. Most likely Api-Key hasn’t been sent or empty");
        statusMessages.put(403, "The request was a valid request, but the server is refusing to respond to it");
        statusMessages.put(404, "Resource not found");
        statusMessages.put(405, "A request was made of a resource using a request method not supported by that resource; " +
                "for example, using GET on a form which requires data to be presented via POST, or using PUT on a read-only resource.");
        statusMessages.put(409, "Request could not be processed because of conflict");
        statusMessages.put(415, "Version or Mediatype not found");
        statusMessages.put(422, "Parameters validation error");
        statusMessages.put(500, "Internal Server Error occured");
        statusMessages.put(502, "The server was acting as a gateway or proxy and received an invalid response from the upstream server.");
        statusMessages.put(503, "The server is currently unavailable (because it is overloaded or down for maintenance). Generally, this is a temporary state");
    }

    private final Object body;
    private final int statusCode;
    private final String message;

    /**
     * The class argument is ignored. The result is a 404 with no body, carrying the table's 404
     * text.
     */
    public static Result notFound(final Class clazz){
        return new Result(null, 404);
    }

    public static Result of(final Object body, final int statusCode) {
        return of(body, statusCode, (String) statusMessages.get(statusCode));
    }

    public static Result of(final Object body, final int statusCode, final String message) {
        return new Result(body, statusCode, message);
    }

    public static Result absent(final int statusCode) {
        return new Result(null, statusCode);
    }

    public static Result absent(final int statusCode, final String message) {
        return new Result(null, statusCode, message);
    }

    private Result(final Object body, final int statusCode) {
        this(body, statusCode, (String) statusMessages.get(statusCode));
    }

    /**
     * A null message is stored as an empty string, so getMessage never returns null.
     */
    private Result(final Object body, final int statusCode, final String message) {
        this.body = body;
        this.statusCode = statusCode;
        this.message = message == null ? "" : message;
    }

    public Object get() {
        // Fails through Preconditions.checkState when the body is null. For absent(404) the text
        // is "Invalid http status: 404 (Resource not found). Result is null.". The part in
        // brackets always comes from the table, never from a custom message. The string is
        // formatted on every call, even when a body is present.
        Preconditions.checkState(isPresent(), String.format("Invalid http status: %d (%s). Result is null.",
                statusCode, statusMessages.get(statusCode)));

        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Presence depends only on the body, so a 200 with a null body still counts as absent.
     */
    public boolean isPresent() {
        return body != null;
    }

    public String getMessage() {
        return message;

    }
}
