/** Stand-in for vudroid's CodecContext (not served): a document format; the stand-in codec only counts pages. */
package org.vudroid.core.codec;

import java.io.IOException;
import java.io.InputStream;

public interface CodecContext {
    int countPages(InputStream document) throws IOException;
}
