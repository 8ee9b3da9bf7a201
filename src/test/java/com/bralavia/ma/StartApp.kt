package com.bralavia.ma

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): Robolectric hosts the app. Not part of the test suite; start.sh runs it with
 * the stubs server up. It starts the app through its MAIN/LAUNCHER intent, runs the splash into
 * the main screen and saves a screenshot of each screen reached under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val component = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        val splashClass = Class.forName(component.name).asSubclass(Activity::class.java)
        val splash = Robolectric.buildActivity(splashClass, launcher).setup().get()
        screenshot(splash, "1-splash")
        var next: Intent? = null
        waitFor(60_000) { next = shadowOf(splash).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { (ConnectionFragment.instance?.binding?.adContainer?.childCount ?: 0) > 0 }
        screenshot(main, "2-main")
        println("started: ${splash.javaClass.simpleName} -> ${main.javaClass.simpleName}")
    }

    private fun screenshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
