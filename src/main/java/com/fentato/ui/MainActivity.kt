/*
 * Builds the view model through a factory that reads the repository from the application's
 * container, then passes it and two observable flags to the root composable. A reminder tap sets
 * requestedReadinessCheck either at launch in onCreate or later in onNewIntent, and the composable
 * clears it through its consumed callback, which also strips the extra from the current intent.
 * Notification state is read again in onCreate, in each onResume and after each permission result.
 * enableNotifications either asks for the runtime permission or opens the system notification
 * page, and a permanent denial also ends on that page.
 */
package com.fentato.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.fentato.notifications.ReadinessNotificationPublisher
import com.fentato.ui.theme.FentaToTheme

/**
 * The launcher Activity: holds the view model and the reminder and notification state the root
 * composable needs.
 */
class MainActivity : ComponentActivity() {
    private val viewModel: FentaToViewModel by viewModels {
        viewModelFactory {
            initializer {
                // The Application must be com.fentato.FentaToApp, or this cast throws when the
                // view model is first created.
                FentaToViewModel((this[APPLICATION_KEY] as com.fentato.FentaToApp).container.repository)
            }
        }
    }

    // Set by a tapped reminder (at launch or through onNewIntent) until the joint check opens.
    private var requestedReadinessCheck by mutableStateOf(false)
    /**
     * The true start value is replaced in onCreate before the first composition, so the UI never
     * shows it unchecked.
     */
    private var notificationsEnabled by mutableStateOf(true)

    // A denial the system answers without asking (permanently denied) leads to the app's
    // notification settings instead.
    private val notificationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            refreshNotificationsEnabled()
            if (!granted && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                openNotificationSettings()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // This is read before setContent, so the first frame already knows whether to open the
        // joint check.
        requestedReadinessCheck = intent.opensReadinessCheck()
        refreshNotificationsEnabled()
        setContent {
            FentaToTheme {
                FentaToApp(
                    viewModel = viewModel,
                    requestedReadinessCheck = requestedReadinessCheck,
                    notificationsEnabled = notificationsEnabled,
                    onReadinessReminderRequestConsumed = {
                        // The extra is removed too, so a recreated Activity does not reopen the sheet.
                        requestedReadinessCheck = false
                        intent.removeExtra(ReadinessNotificationPublisher.EXTRA_OPEN_READINESS_CHECK)
                    },
                    onEnableNotifications = ::enableNotifications,
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the new intent the one that intent returns, so the consumed callback
        // strips the extra from the reminder intent and not from the launch intent.
        setIntent(intent)
        // This only ever sets the flag. An intent without the extra leaves a request that is still
        // pending untouched.
        if (intent.opensReadinessCheck()) requestedReadinessCheck = true
    }

    override fun onResume() {
        super.onResume()
        // Picks up a change made in the system settings while the app was in the background.
        refreshNotificationsEnabled()
    }

    private fun refreshNotificationsEnabled() {
        notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    private fun enableNotifications() {
        // Below Android 13 POST_NOTIFICATIONS is not a runtime permission, so the check stops at
        // the version test. When the permission is already granted but notifications are off, only
        // the settings page can turn them back on.
        val needsPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        if (needsPermission) {
            notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            openNotificationSettings()
        }
    }

    /**
     * EXTRA_APP_PACKAGE points the system page at this app's own notification settings.
     */
    private fun openNotificationSettings() {
        startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName),
        )
    }

    /**
     * A null intent and a missing extra both give false. The == true turns the nullable result
     * into a plain Boolean.
     */
    private fun Intent?.opensReadinessCheck(): Boolean =
        this?.getBooleanExtra(ReadinessNotificationPublisher.EXTRA_OPEN_READINESS_CHECK, false) == true
}
