/*
 * Launches MainActivity in the running application and checks where a user lands: the sign-in
 * screen with no user, the Today home and each tab for a signed-in user with a profile, and the
 * joint-check sheet when the launch intent carries the readiness extra. setUp runs
 * StandIns.install() and signs FirebaseAuth out before every test, so each test starts signed out.
 * signInWithProfile then signs in through FirebaseCloudIdentity and stores a Knee profile in the
 * app container's repository before the activity starts. createEmptyComposeRule hosts no content
 * of its own and attaches to whatever activity ActivityScenario launches.
 */
package com.fentato.ui

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.fentato.FentaToApp
import com.fentato.domain.FirebaseCloudIdentity
import com.fentato.domain.InjuryFocus
import com.fentato.notifications.ReadinessNotificationPublisher
import com.fentato.stubs.StandIns
import com.fentato.stubs.StandIns.await
import com.google.firebase.auth.FirebaseAuth
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        StandIns.install()
        // Signing out here means a user signed in by an earlier test cannot carry over into
        // freshInstallShowsTheSignInScreen.
        FirebaseAuth.getInstance().signOut()
    }

    private fun signInWithProfile() {
        // FirebaseCloudIdentity.signIn takes an activity, so Robolectric builds and sets up a bare
        // ComponentActivity only to pass one in.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        await { FirebaseCloudIdentity().signIn(activity) }
        // The profile goes into the repository held by the application's container, the same one
        // the launched MainActivity reads.
        val repository = ApplicationProvider.getApplicationContext<FentaToApp>().container.repository
        await { repository.saveProfile(InjuryFocus.Knee, "FentaTo", true, 127, 540, ProgramType.PreMade.name, "CALM") }
    }

    @Test
    fun freshInstallShowsTheSignInScreen() {
        // use closes the scenario when the block ends, even if an assertion throws.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithContentDescription("Sign in with Google").assertIsDisplayed()
        }
    }

    @Test
    fun signedInUserWithAProfileReachesHomeAndEachTab() {
        signInWithProfile()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText("Today").assertIsDisplayed()
            compose.onNodeWithText("LOAD STATUS").assertIsDisplayed()
            // This week sits below the first screenful, so it is scrolled into view before the
            // display check.
            compose.onNodeWithText("This week").performScrollTo().assertIsDisplayed()
            // Each tab is matched by its label plus a click action, so only the clickable tab node
            // is taken.
            compose.onNode(hasText("Load") and hasClickAction()).performClick()
            compose.onNodeWithText("ASSESSMENTS").performScrollTo().assertIsDisplayed()
            compose.onNode(hasText("History") and hasClickAction()).performClick()
            compose.onNodeWithText("Export voice logs").assertIsDisplayed()
            compose.onNode(hasText("Library") and hasClickAction()).performClick()
            compose.onNode(hasText("Exercises") and hasClickAction()).assertIsDisplayed()
        }
    }

    @Test
    fun reminderIntentOpensTheJointCheck() {
        signInWithProfile()
        // The extra, set to true, asks MainActivity to open the joint check on launch.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra(ReadinessNotificationPublisher.EXTRA_OPEN_READINESS_CHECK, true)
        ActivityScenario.launch<MainActivity>(intent).use {
            // The sheet opens once Room's profile flow has answered, off the compose clock.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Pain today, 0 (none) to 10 (worst).").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Pain today, 0 (none) to 10 (worst).").assertIsDisplayed()
        }
    }
}
