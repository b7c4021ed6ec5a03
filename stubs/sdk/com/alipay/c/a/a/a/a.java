// Stand-in for the Alipay security SDK's RPC operation-type annotation (obfuscated name
// com.alipay.c.a.a.a.a), written only so that the stray file com/alipay/tscenter/biz/rpc/a/a.java
// compiles as it is.
package com.alipay.c.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface a {

    /** The RPC operation name. */
    String value();
}
