package com.kontakt.sdk.core.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.channels.Channel;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * {@code Closeables} closes {@link java.io.Closeable} resources, handling
 * exceptions.
 */
public final class Closeables {

    /**
     * Static helpers only, so the constructor is private and the class cannot be instantiated.
     */
    private Closeables() { }

    /**
     * Closes a {@link java.io.Closeable}, with control over whether an
     * {@code IOException} may be thrown. This is primarily useful in a
     * finally block, where a thrown exception must not be
     * propagated (otherwise the original exception will be lost), for
     * example:
     *
     * <pre> {@code
     *
     *   Reader reader = new FileReader(file);
     *   try {
     *     // ... code which does something with the reader ...
     *   } finally {
     *     Closeables.close(reader, true);
     *   }}</pre>
     *
     * <p>If {@code swallowIOException} is true, then we don't rethrow
     * {@code IOException}, but merely ignore it.
     *
     * @param closeable      the {@link Closeable} object to be closed, or {@code
     *                       null}, in which case this method does nothing
     * @param swallowIOException if true, don't propagate IO exceptions thrown by the
     *                       {@code close} methods
     * @throws IOException if {@code swallowIOException} is false and
     *                     {@link java.io.Closeable#close} throws an {@code IOException}
     */
    public static void close(Closeable closeable, boolean swallowIOException)
            throws IOException {
        // A null resource is a no-op, so callers may pass a field that was never assigned.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only IOException is swallowed; a RuntimeException from close() always propagates.
            if (swallowIOException) {
                /*IGNORE*/
            } else {
                throw e;
            }
        }
    }

    /**
     * Closes a {@link InputStream}. Ignores IOException.
     *
     * @param is the {@link InputStream} object to be closed, or {@code null}, in
     *                       which case this method does nothing
     */
    public static void closeQuietly(InputStream is) {
        try {
            close(is, true);
        } catch (IOException e) {
            // Unreachable, since close(is, true) never rethrows an IOException; the catch exists
            // only because close() declares it.
            throw new AssertionError(e);
        }
    }

    /**
     * Closes a {@link OutputStream}. Ignores IOException.
     *
     * @param os the {@link OutputStream} object to be closed, or {@code null}, in
     *                       which case this method does nothing
     */
    public static void closeQuietly(OutputStream os) {
        try {
            close(os, true);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Closes a {@link Channel}, with control over whether an
     * {@code IOException} may be thrown. If {@code swallowIOException} is
     * true, then we don't rethrow {@code IOException}, but merely ignore it.
     *
     * @param channel the {@link Channel} object to be closed, or {@code null}, in
     *                       which case this method does nothing
     * @param swallowIOException if true, don't propagate IO exceptions thrown by the
     *                       {@code close} methods
     * @throws IOException if {@code swallowIOException} is false and
     *                     {@link Channel} throws an
     *                     {@code IOException}
     */
    public static void close(Channel channel, boolean swallowIOException)
            throws IOException {
        // Same null and swallow rules as close(Closeable, boolean), kept as a separate overload
        // for the Channel parameter type.
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (IOException e) {
            if (swallowIOException) {
                /*Swallow*/
            } else {
                throw e;
            }
        }
    }

    /**
     * Closes a {@link Channel}. Ignores IOException
     *
     * @param channel the {@link Channel} object to be closed, or {@code null}, in
     *                       which case this method does nothing
     */
    public static void closeQuietly(Channel channel) {
        // Like the stream overloads, close(channel, true) never rethrows, so this AssertionError
        // is never raised.
        try {
            close(channel, true);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Closes a {@link Reader}. Ignores IOException
     *
     * @param reader the {@link Reader} object to be closed, or {@code null}, in
     *                       which case this method does nothing
     */
    public static void closeQuietly(Reader reader) {
        try {
            close(reader, true);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Consumes the entity of a HttpResponse without exceptions
     *
     * @param response the {@link HttpResponse} object to be closed, or {@code null}, if
     *                 no respective response object exists
     */
    public static void closeQuietly(HttpResponse response) {
        // Only the entity's content stream is closed here; the response object itself is not
        // closed.
        if (response != null) {
            consumeQuietly(response.getEntity());
        }
    }

    /**
     * Closes client without exceptions
     *
     * @param httpclient the {@link CloseableHttpClient} object to be closed, or {@code null}, if
     *                   no respective client object exists
     */
    public static void closeQuietly(CloseableHttpClient httpclient) {
        // CloseableHttpClient is a Closeable, so this goes through close(Closeable, boolean) with
        // the same null and swallow rules.
        try {
            close(httpclient, true);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Closes the content stream of a streaming entity, if it exists, ignoring IO exceptions.
     *
     * @param entity the {@link HttpEntity} object to be consumed, or {@code null}, if
     *               no respective entity object exists
     */
    public static void consumeQuietly(final HttpEntity entity) {
        // Passing false means an IOException from closing the stream is dropped rather than
        // rethrown.
        consume(entity, false);
    }

    /**
     * Closes the content stream of a streaming entity, if it exists.
     *
     * @param entity the {@link HttpEntity} object to be consumed, or {@code null}, if
     *               no respective entity object exists
     * @param rethrowIOException if true, IO exceptions thrown while closing the content
     *                           stream are propagated
     */
    @SneakyThrows
    public static void consume(final HttpEntity entity, boolean rethrowIOException) {
        // @SneakyThrows lets the checked IOException escape when rethrowIOException is true,
        // although the signature declares no exception.
        try {
            if (entity == null) {
                return;
            }
            // A non-streaming entity is left untouched, because there is no open stream to
            // release.
            if (entity.isStreaming()) {
                final InputStream instream = entity.getContent();
                if (instream != null) {
                    instream.close();
                }
            }
        } catch (IOException e) {
            // When false, the exception is dropped and the method returns normally.
            if (rethrowIOException) {
                throw e;
            }
        }
    }
}
