/** Stand-in for the vudroid/poqop viewer's ZoomModel (not served): the zoom (1 at first); a change goes to every ZoomListener added. */
package com.poqop.document.models;

import com.poqop.document.events.ZoomListener;

public class ZoomModel extends EventModel {
    private float zoom = 1f;

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        float old = this.zoom;
        if (zoom == old) {
            return;
        }
        this.zoom = zoom;
        for (Object l : listeners) {
            if (l instanceof ZoomListener) {
                ((ZoomListener) l).zoomChanged(zoom, old);
            }
        }
    }
}
