/*
 * Asserts nothing: it fails only if launching or reading the views throws, since drawing errors
 * are caught and printed. The qualifiers fix a 360 by 640 dp screen at xhdpi, so with xhdpi's
 * density of 2 the window is 720 by 1280 px on any machine.
 */
package com.evraria.module_main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.evraria.module_main.fragment.MainThreeFragment
import com.evraria.module_video.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric (mvn test -Dtest=ShowHomeScreen): launches MainActivity, prints what the home
 * screen shows and, where native graphics can draw, saves it to target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShowHomeScreen {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // About a second of idling in twenty 50 ms steps, giving work from other threads, such as
        // image loads, time to post back to the main looper.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val binding = (activity.supportFragmentManager.fragments.single() as MainThreeFragment).binding
        println("Banner pages: ${binding.banner.realCount}")
        println("Videos:")
        rows(binding.rvList1).forEach { println("  " + it.text(R.id.tv_title)) }
        println("Articles:")
        rows(binding.rvList2).forEach { println("  " + it.text(R.id.tv_title)) }
        // Drawing failures, such as createBitmap refusing a window of zero width or height, end up
        // in No picture instead of failing the run.
        runCatching {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // Relative path, resolved against the working directory; a missing target folder makes
            // the stream fail.
            File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved target/home.png")
        }.onFailure { println("No picture: $it") }
    }
}
