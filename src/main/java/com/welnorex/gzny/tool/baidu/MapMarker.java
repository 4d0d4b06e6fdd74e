/*
 * Serializable base point carried in marker Bundles; points with a zero coordinate are skipped.
 */
package com.welnorex.gzny.tool.baidu;

import java.io.Serializable;

public abstract class MapMarker implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int level = 0;
	public double longitude = 0.0;
	public double latitude = 0.0;
}
