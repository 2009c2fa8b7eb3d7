package com.teltebex.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 集合工具，null按空集合处理
 */
public class CollectionUtils {

	public static boolean isListEmpty(List list) {
		return list == null || list.isEmpty();
	}

	public static boolean isMapEmpty(Map map) {
		return map == null || map.isEmpty();
	}

	public static boolean isArrayEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	public static int sizeOf(List list) {
		return list == null ? 0 : list.size();
	}

	public static int countOf(Object[] array) {
		return array == null ? 0 : array.length;
	}

	/**
	 * The list itself when it is an ArrayList, a copy when it is another list, or a new empty list
	 * for null.
	 */
	public static <T> ArrayList<T> nonNullList(List<T> list) {
		if (list instanceof ArrayList) {
			return (ArrayList<T>) list;
		}
		return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
	}

	public static void clearList(List list) {
		if (list != null) {
			list.clear();
		}
	}

	public static void clearMap(Map map) {
		if (map != null) {
			map.clear();
		}
	}
}
