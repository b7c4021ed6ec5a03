// Stand-in for an internal base class of the AMap SDK jar (obfuscated package com.amap.api.col.sln3),
// written only so that the stray file com/amap/api/col/sln3/ll.java compiles as it is.
package com.amap.api.col.sln3;

import java.util.Map;

abstract class mg {

    public abstract Map<String, String> aS();

    public abstract Map<String, String> a();

    public abstract String c();
}
