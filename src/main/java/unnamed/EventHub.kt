package unnamed

/** EventBus under the name the home screen uses. */
typealias EventHub = org.greenrobot.eventbus.EventBus
