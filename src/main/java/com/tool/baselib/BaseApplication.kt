package com.tool.baselib

import android.app.Application
import android.content.Context

/**
 * The application of the maker's base library (com.tool.baselib, not in the first commit), written from its
 * callers: the app-wide instance, its context, and the session values that the screens read and set.
 */
open class BaseApplication : Application() {

    /** Login token of the signed-in user; empty or null when signed out. */
    var token: String? = null

    /** Distribution channel, set at launch by DoodleHomeActivityCompose. */
    var channel: String? = null

    /** Invite code read from the installed APK's channel block, if any. */
    var inviteCode: String? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun setUserToken(token: String) {
        this.token = token
    }

    companion object {
        lateinit var instance: BaseApplication

        /** The app info that the login flow reads the channel from and stores the token in. */
        val appInfo: BaseApplication get() = instance

        val context: Context get() = instance.applicationContext
    }
}
