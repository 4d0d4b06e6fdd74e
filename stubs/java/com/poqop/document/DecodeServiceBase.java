/** Stand-in for the vudroid/poqop document viewer's DecodeServiceBase (native MuPDF renderer, not served): open reads the document and counts its pages with the codec; pages are not rendered. open throws a RuntimeException for a file it cannot read. */
package com.poqop.document;

import android.content.ContentResolver;
import android.net.Uri;
import android.view.View;

import org.vudroid.core.codec.CodecContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecodeServiceBase implements DecodeService {
    private final CodecContext codecContext;
    private ContentResolver contentResolver;
    private int pageCount;

    public DecodeServiceBase(CodecContext codecContext) {
        this.codecContext = codecContext;
    }

    @Override
    public void setContentResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    // Blank pages need no bitmaps sized to the view.
    @Override
    public void setContainerView(View containerView) {
    }

    @Override
    public void open(Uri fileUri) {
        try (InputStream in = "file".equals(fileUri.getScheme()) ? new FileInputStream(fileUri.getPath()) : contentResolver.openInputStream(fileUri)) {
            pageCount = codecContext.countPages(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }
}
