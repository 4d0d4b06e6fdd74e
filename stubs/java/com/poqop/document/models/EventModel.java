/** Part of the vudroid/poqop viewer stand-in: the listeners a model tells of its changes. */
package com.poqop.document.models;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class EventModel {
    final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void addEventListener(Object listener) {
        listeners.add(listener);
    }
}
