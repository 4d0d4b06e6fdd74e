/*
 * Declares no fields or methods; an instance carries nothing beyond its type.
 */
package com.welnorex.gzny.event;

public class GreenhouseRegionEvent {
}
