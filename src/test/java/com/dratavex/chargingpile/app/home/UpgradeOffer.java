/*
 * Test helper with no instances: offer fills a strategy object from a version name, feature text
 * and upgrade type, passes it wrapped in a BetaGrayStrategy to a.a under the key "st.bch", and
 * returns an UpgradeInfo built from that same strategy. withdraw passes the same key back, so
 * every offer in a test should be paired with a withdraw.
 */
package com.dratavex.chargingpile.app.home;

import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.BetaGrayStrategy;
import com.tencent.bugly.proguard.u;
import com.tencent.bugly.proguard.v;
import com.tencent.bugly.proguard.y;

import java.util.HashMap;

/**
 * An upgrade strategy as Bugly's upgrade check receives it: kept in Bugly's own store (where
 * Beta.getUpgradeInfo() reads it) and handed to the upgrade listener as an UpgradeInfo.
 */
final class UpgradeOffer {

    private UpgradeOffer() {
    }

    /** upgradeType 1 = suggested, 2 = forced. */
    static UpgradeInfo offer(String versionName, String newFeature, int upgradeType) {
        y strategy = new y();
        // versionName goes into three fields: for example "2.1" gives "新版本 2.1", "2.1" and
        // "upgrade-2.1".
        strategy.a = "新版本 " + versionName;
        strategy.b = newFeature;
        // Narrowed to a byte; the values 1 and 2 fit unchanged.
        strategy.g = (byte) upgradeType;
        strategy.e = new v();
        strategy.e.d = versionName;
        strategy.e.c = 200;
        strategy.f = new u();
        strategy.f.b = "https://download.example/app.apk";
        strategy.l = new HashMap<>();
        strategy.m = "upgrade-" + versionName;
        BetaGrayStrategy kept = new BetaGrayStrategy();
        kept.a = strategy;
        com.tencent.bugly.beta.global.a.a("st.bch", (android.os.Parcelable) kept);
        return new UpgradeInfo(strategy);
    }

    /** Takes the strategy out of Bugly's store again (it outlives the test otherwise). */
    static void withdraw() {
        com.tencent.bugly.beta.global.a.a("st.bch");
    }
}
