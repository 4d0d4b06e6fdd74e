/*
 * A generic container of public fields that pairs a result code and error text with a body of type
 * T.
 */
package com.welnorex.gzny.model;

import java.io.Serializable;

/**
 * @类说明  新闻的返回体
 */
public class NewsResponse<T> implements Serializable{
	private static final long serialVersionUID = -686453405647539973L;
	public int showapi_res_code;
	public String showapi_res_error;
	public T showapi_res_body;

}
