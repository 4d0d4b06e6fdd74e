/** Stand-in for the vudroid/poqop viewer's CurrentPageListener (not served). */
package com.poqop.document.events;

public interface CurrentPageListener {
    void currentPageChanged(int pageIndex);
}
