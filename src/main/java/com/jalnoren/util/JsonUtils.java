/*
 * Builds a flat JSON object text from a string map, and checks whether text starts with a
 * parseable JSON value.
 */
package com.jalnoren.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONTokener;

public class JsonUtils {

	public static String toJsonString(HashMap<String, String> map) {
		String result = "{";
		Set<Map.Entry<String, String>> set = map.entrySet();
		for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
			Map.Entry<String, String> entry = it.next();
			result += ("\"" + entry.getKey() + "\":");
			result += ("\"" + entry.getValue() + "\",");
		}
		// Drops the trailing comma after the last pair, so one entry a=1 gives {"a":"1"}. An empty
		// map has no comma, so index is -1 and the result is {}.
		int index = result.lastIndexOf(",");
		if (index >= 0) {
			result = result.substring(0, index);
		}
		result += "}";
		return result;
	}

	/**
	 * Only the first value is parsed, and any JSONException makes the result false.
	 */
	public static boolean isValidJson(String content) {
		try {
			JSONTokener tokener = new JSONTokener(content);
			tokener.nextValue();
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
