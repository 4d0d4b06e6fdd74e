/** Stand-in for the vudroid/poqop viewer's ZoomListener (not served). */
package com.poqop.document.events;

public interface ZoomListener {
    void zoomChanged(float newZoom, float oldZoom);

    void commitZoom();
}
