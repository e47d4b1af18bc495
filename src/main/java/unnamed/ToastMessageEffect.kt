package unnamed

import android.content.Context
import androidx.activity.ComponentActivity

class ToastMessageEffect(
    @JvmField val uiState: ju2<OpenVipState>,
    @JvmField val context: Context,
    @JvmField val viewModel: OpenVipViewModel,
    completion: tz<Any?>?
) : hy2(2, completion), ds0 {

    override fun a(o: Any?, tz1: tz<*>): tz<id3> {
        return ToastMessageEffect(uiState, context, viewModel, tz1 as tz<Any?>) as tz<id3>
    }

    override fun h0(o: Any?, o1: Any?): Any? {
        return (a(o as e10, o1 as tz<*>) as ToastMessageEffect).k(id3.a)
    }

    override fun k(o: Any?): Any? {
        t61.n1(o)
        val toast = uiState.getValue().toastMessage
        // Null means nothing is pending, and the state is left untouched.
        if (toast != null) {
            // The toast appears only for a ComponentActivity context. The message is cleared in
            // every case, so it is not shown again on a later run.
            if (context is ComponentActivity) {
                ToastUtil.show(context, toast)
            }
            // clear the message once it has been shown
            val stateFlow = viewModel.stateFlow
            stateFlow.b((stateFlow.getValue() as OpenVipState).copy(toastMessage = null))
        }
        return id3.a
    }
}
