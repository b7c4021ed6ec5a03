/*
 * A plain Activity subclass that adds no behaviour of its own.
 */
package com.dratavex.chargingpile.app.home;

import android.app.Activity;

public class BaiDuBikeNavigationActivity extends Activity {}
