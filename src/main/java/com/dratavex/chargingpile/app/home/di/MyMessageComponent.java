/*
 * Declares an inject method that takes and returns a MyMessageActivity.
 */
package com.dratavex.chargingpile.app.home.di;

import com.dratavex.chargingpile.app.home.MyMessageActivity;

public interface MyMessageComponent {
    MyMessageActivity inject(MyMessageActivity activity);
}
