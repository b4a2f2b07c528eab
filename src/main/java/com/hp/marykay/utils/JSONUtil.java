package com.hp.marykay.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON工具类。用于 JSONObject、JSONArray 与 Java 集合对象之间的相互转换。
 */
public class JSONUtil {

    /**
     * The default constructor.
     */
    private JSONUtil() {
        // Nothing to do.
    }


    private static String TAG = "com.hp.marykay.utils.JSONUtil";

    /**
     * 生成JSONArray对象。
     *
     * @param list 用于存储JSON数据的集合对象
     * @return 转换完成的 JSONArray 对象
     */
    public static JSONArray fromJavaList(List<?> list) throws JSONException {
        JSONArray result = new JSONArray();

        // Only Map and List elements are converted recursively. Other values go in as they are.
        for (Object object : list) {
            result.put(fromJavaObject(object));
        }

        return result;
    }

    /**
     * 生成 JSONObjet对象。
     *
     * @param hashMap 用于存储JSON数据的Map集合对象
     * @return 转换完成的 JSONObject 对象
     */
    public static JSONObject fromJavaMap(Map<?, ?> hashMap) throws JSONException {
        JSONObject result = new JSONObject();

        for (Map.Entry<?, ?> entry : hashMap.entrySet()) {
            Object value = fromJavaObject(entry.getValue());
            // Keys are taken with toString(), so a null key throws NullPointerException. putOpt
            // ignores null values, so those entries are dropped.
            result.putOpt(entry.getKey().toString(), value);
        }

        return result;
    }

    /**
     * 转换 JSON 对象。
     * <p>
     * 该方法用于对 JSON 文档中的递归打包数据进行转换。
     *
     * @param object 要转换的对象
     * @return 转换后的对象
     */
    public static Object fromJavaObject(Object object) throws JSONException {
        if (object instanceof Map<?, ?>)
            return fromJavaMap((Map<?, ?>) object);

        if (object instanceof List<?>)
            return fromJavaList((List<?>) object);

        // Arrays and other objects are returned unchanged, not turned into JSON.
        return object;
    }

    public static List<Object> toArrayList(JSONArray array) {
        int size = array.length();

        ArrayList<Object> result = new ArrayList<Object>(size);
        for (int i = 0; i < size; i++)
            result.add(toJavaObject(array.opt(i)));

        return result;
    }


    /**
     * 将 JSONObject 对象转换为 HashMap 对象。
     * <p>
     * 该方法使用完全的深层转换，即对递归结构进行转换。
     *
     * @param json 要转换的 JSONObject 对象
     * @return 转换完成的 HashMap 对象
     */
    public static Map<String, Object> toHashMap(JSONObject json) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String name = it.next();

            // Nested objects and arrays become HashMaps and ArrayLists at every depth.
            result.put(name, toJavaObject(json.opt(name)));
        }
        return result;
    }

    /**
     * 转换 JSON 对象。
     * <p>
     * 该方法用于对 JSON 文档中的递归打包数据进行转换。
     *
     * @param object 要转换的对象
     * @return 转换后的对象
     */
    public static Object toJavaObject(Object object) {
        if (object instanceof JSONArray)
            return toArrayList((JSONArray) object);

        if (object instanceof JSONObject)
            return toHashMap((JSONObject) object);

        return object;
    }

    /**
     * 将JSON字符串转换为 JSONArray 对象，通过 JSONArray 将字符串转换为列表对象
     *
     * @param str 可转换为 JSONArray 对象的字符串
     */
    public static List<Object> toArrayList(String str) {
        // Empty input gives null, while unparseable input gives an empty list. Callers have to
        // tell these apart.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(str);
            return toArrayList(jsonArray);
        } catch (JSONException e) {
            e.getLocalizedMessage();
            return new ArrayList<>();
        }
    }


    /**
     * 将JSON字符串转换为 JSONObject 对象，通过 JSONObject 将字符串转换为键值对。
     *
     * @param str 可转换为 JSONObject 对象的字符串。
     */
    public static Map<String, Object> toHashMap(String str) {
        // Empty input gives null, while unparseable input gives an empty map.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            return toHashMap(jsonObject);
        } catch (JSONException e) {
            e.getLocalizedMessage();
            return new HashMap<>();
        }
    }

}
