/*
 * Declares one string-to-string method, bound by annotation to "alipay.security.errorLog.collect".
 */
package com.alipay.tscenter.biz.rpc.a;

public interface a {
    @com.alipay.c.a.a.a.a("alipay.security.errorLog.collect")
    String x(String errorLog);
}
