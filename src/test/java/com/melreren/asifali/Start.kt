/*
 * Runs Home once for a look rather than a check. It starts AppHost, builds Home, waits for the
 * notifications and online sub-categories, prints every visible text and the notification count,
 * and writes the screen as target/home.png. NATIVE graphics mode is what makes draw() put real
 * pixels into the bitmap, and the qualifiers fix the screen at 360 by 780 dp.
 */
package com.melreren.asifali

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.melreren.asifali.rigionapp.Home

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The start: opens the launcher activity against the stand-in server, lets its requests finish,
 * prints what the screen shows and writes a screenshot. Run it with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class Start {
    @Test
    fun start() {
        AppHost.start()
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        AppHost.idleUntil { home.notificetion_count > 0 && home.subCategrorieslistOnlin.isNotEmpty() }
        // Home shows its content 2 s after the last fill; the images arrive meanwhile
        AppHost.idleFor(3000)
        println("Home shows:")
        printTexts(home.window.decorView)
        println("Notifications on the icon: ${home.notificetion_count}")
        val root = home.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File("target/home.png")
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // Walks the tree depth-first: a view that is not shown is skipped with its whole subtree,
        // and blank texts are not printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
