/*
 * Callbacks invoked when the live TV or about menu entry is chosen.
 */
package com.velmeren.astrotv.interfaces

interface NavigationMenuCallbacks {
    fun onLiveTvSelected()
    fun onAboutSelected()
}
