/*
 * Overrides both map-returning methods to return null, and answers c() by delegating to a() on the
 * li object given at construction.
 */
package com.amap.api.col.sln3;

import java.util.Map;

final class ll extends mg {
    private li xM;

    ll(li xM) {
        this.xM = xM;
    }

    @Override
    public final Map<String, String> aS() {
        return null;
    }

    @Override
    public final Map<String, String> a() {
        return null;
    }

    @Override
    public final String c() {
        return this.xM.a();
    }
}
