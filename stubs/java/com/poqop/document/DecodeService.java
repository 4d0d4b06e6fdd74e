/** Stand-in for the vudroid/poqop document viewer's DecodeService (native MuPDF renderer, not served). */
package com.poqop.document;

import android.content.ContentResolver;
import android.net.Uri;
import android.view.View;

public interface DecodeService {
    void setContentResolver(ContentResolver contentResolver);

    void setContainerView(View containerView);

    void open(Uri fileUri);

    int getPageCount();
}
