// Stand-in for an internal type of the AMap SDK jar (obfuscated package com.amap.api.col.sln3),
// written only so that the stray file com/amap/api/col/sln3/ll.java compiles as it is.
package com.amap.api.col.sln3;

interface li {

    String a();
}
