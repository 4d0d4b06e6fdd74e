/*
 * Adds a name, an id, a tag and twenty-four free string slots to MapMarker. It stays serializable
 * through its parent and declares its own serialVersionUID.
 */
package com.welnorex.gzny.tool.baidu;

/**
 * 地图上的站点标记：站名、所属图层（tag 即页签 0..5，统计数据为 -1）和要显示的数值
 */
public class StationMarker extends MapMarker {
	private static final long serialVersionUID = 1L;

	public String cityName;
	public String id;
	public int tag = -1;
	public String value0, value1, value2, value3, value4, value5, value6, value7, value8, value9,
			value10, value11, value12, value13, value14, value15, value16, value17, value18, value19,
			value20, value21, value22, value23;
}
