/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.velmeren.astrotv.basecodefromaldiproject.base;

public interface OnUpdateListener {

    void onUpdate();
}
