/*
 * Pretty-prints JSON text with a four-space indent when it starts with "{" or "[", and otherwise
 * leaves the text as it is. The result is split on the system line separator and joined again, so
 * every line ends with "\n".
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static String getJsonFormatString(String jsonStr) {
        String newLine = System.getProperty("line.separator");
        try {
            // Leading whitespace defeats both checks, so " {}" comes back unformatted.
            if (jsonStr.startsWith("{")) jsonStr = new JSONObject(jsonStr).toString(4);
            else if (jsonStr.startsWith("[")) jsonStr = new JSONArray(jsonStr).toString(4);
        } catch (JSONException e) {
            // 出现异常就说明不是JSON对象，直接获取字符串
        }
        String[] lines = jsonStr.split(newLine);
        final StringBuilder desc = new StringBuilder();
        for (String line : lines) {
            desc.append(line).append("\n");
        }
        return desc.toString();
    }

}
