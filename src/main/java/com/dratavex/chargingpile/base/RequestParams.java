/*
 * Collects string parameters and file parts for one API request and signs the strings into a token
 * parameter. create starts each request with a timestamp, and callers then add values with
 * putParam and putFile. getStringParams signs before returning the map. getRequestBodyParams
 * converts the strings into text/plain parts inside the file map without signing, so a token
 * appears there only if a signing method ran earlier.
 */
package com.dratavex.chargingpile.base;

import com.dratavex.chargingpile.utils.SignUtils;
import com.dratavex.lib_utils.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 这里为了方便行文，将全部采用字符串参数的请求方式叫做string方式，采用二进制上传的方式归结于binary方式
 */

public class RequestParams {
    private static final MediaType textMediaType = MediaType.parse("text/plain");// 数据类型：字符串
    private static final MediaType multipartMediaType = MediaType.parse("multipart/form-data");

    private HashMap<String, String> stringParams = new HashMap<>();
    private HashMap<String, RequestBody> fileParams = new HashMap<>();
    private static RequestParams instance = null;

    public void putParam(String key, String value) {
        stringParams.put(key, value);
    }

    public void putFile(String key, File value) {
        RequestBody v = RequestBody.create(multipartMediaType, value);
        // The file name is folded into the key: key image and file a.jpg give image";
        // filename="a.jpg. Placed inside a quoted form-data name, this reads as a name plus
        // filename pair.
        fileParams.put(key + "\"; filename=\"" + value.getName(), v);
    }

    /**
     * string请求模式将参数返回
     *
     * @return 参数列表
     */
    public HashMap<String, String> getStringParams() {
        signParams();
        return stringParams;
    }

    /**
     * binary请求模式，讲参数返回
     *
     * @return 参数列表
     */
    public HashMap<String, RequestBody> getRequestBodyParams() {
        if (!stringParams.isEmpty()) {
            for (Map.Entry<String, String> entry : stringParams.entrySet()) {
                // String values are copied into the file map itself, so the returned map, and the
                // result of each later call, includes them.
                fileParams.put(entry.getKey(), RequestBody.create(textMediaType, entry.getValue()));
            }
        }

        return fileParams;
    }

    public static RequestParams create() {
        instance = new RequestParams();
        // 接口请求都携带时间戳
        instance.putParam("timestamp", String.valueOf(System.currentTimeMillis() / 1000 - SpUtils.getPreferences().getLong("calibrationtime")));
        return instance;
    }

    //统一签名
    public void signParams() {
        // Signs the sorted parameters without any earlier token, then adds token to these params.
        stringParams.remove("token");
        // The signed string lists the keys in sorted order, for example a=1&timestamp=7.
        String token = buildQueryString();
        token = SignUtils.sign(token);
        putParam("token", token.toUpperCase());
    }

    //统一签名排序
    public void signParamsSorted() {
        // Unlike signParams, a token already present is included in the signed string before it is
        // replaced.
        String origin = buildSortedQuery();
        String token = SignUtils.sign(origin);
        token = token.toUpperCase();
        putParam("token", token);
    }

    private String buildSortedQuery() {
        Map params = getSortedParams();
        Iterator it = params.entrySet().iterator();
        StringBuffer query = new StringBuffer();
        while (it.hasNext()) {
            final java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
            query.append(entry.getKey().toString()).append("=").
                    append(entry.getValue() == null ? "" : entry.getValue().toString()).
                    append(it.hasNext() ? "&" : "");
        }


        return query.toString();
    }

    public String buildQueryString() {
        // TreeMap orders keys by natural String order. Null values become empty, and & goes only
        // between entries.
        Map params = getSortedParams();
        Iterator it = params.entrySet().iterator();
        StringBuffer query = new StringBuffer();
        while (it.hasNext()) {
            final java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
            query.append(entry.getKey().toString()).append("=").
                    append(entry.getValue() == null ? "" : entry.getValue().toString()).
                    append(it.hasNext() ? "&" : "");
        }
        return query.toString();
    }

    public Map getSortedParams() {

        // A fresh copy, so later changes to it do not touch stringParams.
        Map sortedParams = new TreeMap();
        sortedParams.putAll(stringParams);
        return sortedParams;
    }
}
