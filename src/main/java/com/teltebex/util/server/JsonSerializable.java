/*
 * Types that can write themselves out as a JSON string.
 */
package com.teltebex.util.server;

/**
 * 可转换为JSON的对象
 */
public interface JsonSerializable {

	String toJson();
}
