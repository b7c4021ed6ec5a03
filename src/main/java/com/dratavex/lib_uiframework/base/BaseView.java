/*
 * Contract a presenter uses to reach its screen: a Context and a toast.
 */
package com.dratavex.lib_uiframework.base;

import android.content.Context;

public interface BaseView {
    Context getContext();

    void showToast(String message);

}
