package com.fentato

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.domain.FirebaseCloudIdentity
import com.fentato.domain.InjuryFocus
import com.fentato.stubs.StandIns
import com.fentato.stubs.StandIns.await
import com.fentato.ui.MainActivity
import com.fentato.ui.ProgramType
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (`mvn -B test -Prun`): launches MainActivity under Robolectric with the
 * stand-ins a device would provide and writes what it shows to screen.png. On a fresh install that
 * is the sign-in screen; with -Dlaunch.signedIn=true the stand-in account signs in first and a
 * Knee profile is saved, so Home shows.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LaunchApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        StandIns.install()
        val container = ApplicationProvider.getApplicationContext<FentaToApp>().container
        // The app reaches the Cloud AI proxy stand-in through its own Worker URL setting.
        container.cloudAiSettingsStore.save(StandIns.proxy.baseUrl, "")
        if (System.getProperty("launch.signedIn") == "true") {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            await { FirebaseCloudIdentity().signIn(activity) }
            await { container.repository.saveProfile(InjuryFocus.Knee, "FentaTo", true, 127, 540, ProgramType.PreMade.name, "CALM") }
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File(System.getProperty("screenshot.dir") ?: ".", "screen.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot written to ${file.absolutePath}")
            }
        }
    }
}
