// Stand-in for Firebase App Check (firebase-appcheck): keeps the provider factory the app installs.
package com.google.firebase.appcheck

interface AppCheckProviderFactory

class FirebaseAppCheck private constructor() {
    @Volatile
    var providerFactory: AppCheckProviderFactory? = null
        private set

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        providerFactory = factory
    }

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}
