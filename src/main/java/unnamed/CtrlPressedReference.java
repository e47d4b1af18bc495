/*
 * A function reference to CheckUtils.isCtrlPressed: invoke unwraps the KeyEvent held in the r61
 * argument and returns whether Ctrl is held.
 */
package unnamed;

import android.view.KeyEvent;

public abstract class CtrlPressedReference extends q52 implements Function1 {
    public CtrlPressedReference() {
        super(qm.a.a, CheckUtils.class, "isCtrlPressed", "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z");
    }

    @Override
    public final z51 a() {
        return this;
    }

    @Override
    public final Object invoke(Object keyEventHolder) {
        final KeyEvent keyEvent = ((r61) keyEventHolder).a;
        Intrinsics.e(keyEvent, "$this$isCtrlPressed");
        return keyEvent.isCtrlPressed();
    }
}
