/**
 * Stand-in for vudroid's PdfContext (native MuPDF codec, not served): counts a PDF's page objects
 * ("/Type /Page"), in the file and in its compressed object streams. A file without a PDF header
 * is refused with an IOException.
 */
package org.vudroid.pdfdroid.codec;

import org.vudroid.core.codec.CodecContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PdfContext implements CodecContext {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern STREAM = Pattern.compile("stream\r?\n");

    @Override
    public int countPages(InputStream document) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = document.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        byte[] data = bytes.toByteArray();
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("not a PDF file");
        }
        // The count is of "/Type /Page" objects found as text, not of the page tree that MuPDF
        // reads. A page object replaced by a later incremental update is counted again, and page
        // objects inside object streams that do not inflate as Flate are not counted.
        int pages = count(text);
        Matcher stream = STREAM.matcher(text);
        while (stream.find()) {
            int start = stream.end();
            int end = text.indexOf("endstream", start);
            String dictionary = text.substring(Math.max(0, text.lastIndexOf(" obj", start)), stream.start());
            if (end > start && dictionary.contains("/ObjStm")) {
                pages += count(inflate(data, start, end - start));
            }
        }
        return pages;
    }

    private static int count(String text) {
        int n = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            n++;
        }
        return n;
    }

    private static String inflate(byte[] data, int offset, int length) {
        Inflater inflater = new Inflater();
        inflater.setInput(data, offset, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            // not a Flate stream: no pages counted from it
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
