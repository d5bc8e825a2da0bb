/*
 * Abstract closeable base for HTTP requests that holds shared static constants: a default request
 * description, empty header and parameter arrays, and two MIME type maps filled in the static
 * block.
 */
package unnamed;

import com.kontakt.sdk.core.http.RequestDescription;

import java.io.Closeable;

import javax.activation.MimetypesFileTypeMap;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

public abstract class HttpRequestBase
        implements Closeable
{
    private static final MimetypesFileTypeMap MIME_TYPES;
    public static final RequestDescription DEFAULT_REQUEST = RequestDescription.start().build();
    /**
     * Shared zero-length arrays stand for no headers or no parameters without new allocations.
     */
    protected static final Header[] EMPTY_HEADERS = new Header[0];
    protected static final NameValuePair[] EMPTY_PARAMS = new NameValuePair[0];
    private static final MimetypesFileTypeMap IMAGE_MIME_TYPES;

    static
    {
        // Each addMimeTypes entry is a MIME type followed by an extension; the image map holds
        // only png, jpg and gif.
        IMAGE_MIME_TYPES = new MimetypesFileTypeMap();
        IMAGE_MIME_TYPES.addMimeTypes("image/png png");
        IMAGE_MIME_TYPES.addMimeTypes("image/jpg jpg");
        IMAGE_MIME_TYPES.addMimeTypes("image/gif gif");
        MIME_TYPES = new MimetypesFileTypeMap();
        MIME_TYPES.addMimeTypes("text/plain txt");
        MIME_TYPES.addMimeTypes("image/png png");
        MIME_TYPES.addMimeTypes("image/jpeg jpeg");
        MIME_TYPES.addMimeTypes("image/gif gif");
        MIME_TYPES.addMimeTypes("audio/mp4 mp4");
        MIME_TYPES.addMimeTypes("audio/mpeg mpeg");
        MIME_TYPES.addMimeTypes("video/mp4 mp4");
        MIME_TYPES.addMimeTypes("video/ogg ogg");
        MIME_TYPES.addMimeTypes("video/webm webm");
    }
}
