/** Stand-in for the vudroid/poqop viewer's CurrentPageModel (not served): the page shown; a change goes to every CurrentPageListener added. */
package com.poqop.document.models;

import com.poqop.document.events.CurrentPageListener;

public class CurrentPageModel extends EventModel {
    private int currentPageIndex = -1;

    public void setCurrentPageIndex(int index) {
        if (index == currentPageIndex) {
            return;
        }
        currentPageIndex = index;
        for (Object l : listeners) {
            if (l instanceof CurrentPageListener) {
                ((CurrentPageListener) l).currentPageChanged(index);
            }
        }
    }
}
