/*
 * Connects a Material date-picker text input to a selection listener by overriding the
 * superclass's two hooks. The constructor passes the pattern string, date format, input layout and
 * constraints straight to the superclass. One hook reports invalid input. The other updates a
 * SingleDateSelector and passes the selector's resulting value on.
 */
package unnamed;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialTextInputPicker$a;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;

public final class DateTextWatcher extends com.google.android.material.datepicker.a {
    public final DateSelectionListener listener;
    public final SingleDateSelector selector;

    public DateTextWatcher(SingleDateSelector selector, String str, SimpleDateFormat simpleDateFormat, TextInputLayout textInputLayout, CalendarConstraints calendarConstraints, MaterialTextInputPicker$a materialTextInputPicker$a) {
        super(str, simpleDateFormat, textInputLayout, calendarConstraints);
        this.selector = selector;
        this.listener = materialTextInputPicker$a;
    }

    @Override
    public final void a() {
        // Only the listener is notified here; the selector is left untouched.
        this.listener.onInvalidInput();
    }

    @Override
    public final void b(Long l) {
        SingleDateSelector singleDateSelector = this.selector;
        // A null value clears the selector's field a directly instead of calling m, so the
        // listener then receives null.
        if (l == null) {
            singleDateSelector.a = null;
        } else {
            singleDateSelector.m(l);
        }
        // The listener gets the selector's field a after the update, not the raw argument l.
        this.listener.onSelectionChanged(singleDateSelector.a);
    }
}
