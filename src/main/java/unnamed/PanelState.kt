package unnamed

import androidx.compose.material3.DrawerState

// The drawer menu's panel, closed by LaunchAndNotifyAction (ContentDelayCoroutine)
typealias PanelState = DrawerState
