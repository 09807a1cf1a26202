package com.velmeren.astrotv.fragments.meditation

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView that lays out all its rows, for use inside a scroll view.
 */
class NonScrollListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The largest height a measure spec can carry, so every row gets measured.
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
