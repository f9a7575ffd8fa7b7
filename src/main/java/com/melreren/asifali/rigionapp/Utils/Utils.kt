/*
 * Puts a count on a layered icon by replacing its ic_badge layer with a BadgeDrawable, so the
 * icon's layer list must declare that id. mutate runs first, so the change stays on this drawable
 * instead of reaching others loaded from the same resource.
 */
package com.melreren.asifali.rigionapp.Utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import com.melreren.asifali.R

object Utils {
    /**
     * Shows count in the badge layer of the notification icon; a count of 0 shows nothing.
     */
    fun setBadgeCount(context: Context, icon: LayerDrawable, count: Int) {
        val badge = BadgeDrawable(context, if (count > 0) count.toString() else "")
        icon.mutate()
        icon.setDrawableByLayerId(R.id.ic_badge, badge)
    }
}

/**
 * A red circle with the count in white, in the icon's top right corner.
 */
class BadgeDrawable(context: Context, val count: String) : Drawable() {
    private val circle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        circle.color = Color.RED
        text.color = Color.WHITE
        text.textAlign = Paint.Align.CENTER
        text.textSize = 10 * context.resources.displayMetrics.scaledDensity
    }

    override fun draw(canvas: Canvas) {
        if (count.isEmpty()) {
            return
        }
        // The radius is a quarter of the shorter side. A 48 by 48 bound gives a radius of 12,
        // centred 12 in from the top and right edges.
        val radius = Math.min(bounds.width(), bounds.height()) / 4f
        val x = bounds.right - radius
        val y = bounds.top + radius
        canvas.drawCircle(x, y, radius, circle)
        // Shifting the baseline by half of descent plus ascent puts the middle of the text on the
        // circle's centre.
        canvas.drawText(count, x, y - (text.descent() + text.ascent()) / 2, text)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
