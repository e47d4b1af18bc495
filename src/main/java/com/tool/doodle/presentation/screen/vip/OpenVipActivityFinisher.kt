/*
 * A back action that finishes the given VIP activity when invoked.
 */
package com.tool.doodle.presentation.screen.vip

class OpenVipActivityFinisher(
    private val activity: OpenVipActivityCompose
) : () -> Unit {

    override operator fun invoke() {
        activity.finish()
    }
}
