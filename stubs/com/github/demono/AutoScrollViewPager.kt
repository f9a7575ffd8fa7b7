// Stand-in for the AutoScrollViewPager library (com.github.demono:autoscrollviewpager), which no
// registry here serves: a ViewPager whose startAutoScroll() turns to the next page on a timer,
// wrapping round to the first.
package com.github.demono

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

class AutoScrollViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private val handler = Handler(Looper.getMainLooper())
    private val next = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 0) {
                currentItem = (currentItem + 1) % count
            }
            handler.postDelayed(this, INTERVAL)
        }
    }

    fun startAutoScroll() {
        handler.removeCallbacks(next)
        handler.postDelayed(next, INTERVAL)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(next)
        super.onDetachedFromWindow()
    }

    companion object {
        const val INTERVAL = 3000L
    }
}
