/*
 * Splits a query string on "&" and each pair on its first "=", so "a=1=2&b&&c=" maps a to "1=2"
 * and both b and c to "". Empty segments are dropped, a later duplicate key overwrites an earlier
 * one, and null gives an empty map.
 */
package com.dratavex.chargingpile.utils;

import java.util.HashMap;
import java.util.Map;

public class QueryParser {

	
	/**
	 * 查询方面进行字符串的处理
	 * @param query
	 * @return
	 */
	public static Map<String, String> parseQuery(String query){
		Map<String,String> paramMap=new HashMap<String, String>();
		if (query!=null) {
			String[] kvs=query.split("[&]");
			for (String kv : kvs) {
				String[] params= kv.split("[=]", 2);
				if (params.length>1) {
					paramMap.put(params[0], params[1]);
				}else {
					if (!params[0].isEmpty()) {
						paramMap.put(params[0], "");
					}
					
				}
			}
		}
		
		return paramMap;
	}

}
