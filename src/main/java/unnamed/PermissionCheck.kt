package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The storage permission that the file and image jobs ask for below Android 10, checked on the attached activity. */
class PermissionCheck : ActivityAttachable {
    private var activity: Activity? = null

    override fun attach(activity: Activity) {
        this.activity = activity
    }

    override fun detach() {
        activity = null
    }

    /** Runs onGranted when the permission is held; otherwise asks for it and runs onDenied. */
    fun request(onGranted: () -> Unit, onDenied: () -> Unit) {
        val host = activity ?: return onDenied()
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            ActivityCompat.requestPermissions(host, arrayOf(permission), 1)
            onDenied()
        }
    }
}
