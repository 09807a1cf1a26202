/*
 * Player control events that can carry an optional payload.
 */
package com.velmeren.astrotv.events

enum class BusEvents {

    VIDEO_PLAYER_PAUSE,
    VIDEO_PLAYER_STOP,
    VIDEO_PLAYER_RELEASE
    ;

    /**
     * Enum constants are singletons, so data set here is shared by every user of the constant
     * until it is overwritten.
     */
    private var mData: Any? = null

    fun setData(data: Any): BusEvents {
        mData = data
        return this
    }

    fun getData(): Any? = mData
}
