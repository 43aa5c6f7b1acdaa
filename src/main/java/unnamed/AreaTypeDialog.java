/*
 * Maps the action code to a radio button and back again, and leaves dismissing the dialog to the
 * callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioGroup;

import com.telrotro.easylife.R;

/** Asks for the safe area's action: 1 进出, 2 进入, 3 出去, starting from the current one. */
public class AreaTypeDialog extends Dialog {

    public interface Callback {
        void onCancel();

        void onConfirm(int type);
    }

    public AreaTypeDialog(Context context, int theme, int type, Callback callback) {
        super(context, theme);
        setContentView(R.layout.dialog_area_type);
        RadioGroup typeGroup = findViewById(R.id.typeGroup);
        // Any value other than 1 or 2, such as 0 or 7, preselects the third button, so an unknown
        // type shows as 3.
        typeGroup.check(type == 1 ? R.id.typeInOut : (type == 2 ? R.id.typeIn : R.id.typeOut));
        findViewById(R.id.cancelButton).setOnClickListener(v -> callback.onCancel());
        findViewById(R.id.confirmButton).setOnClickListener(v -> {
            int checked = typeGroup.getCheckedRadioButtonId();
            // Any checked id that matches neither of the first two buttons, including -1 for none,
            // gives 3.
            callback.onConfirm(checked == R.id.typeInOut ? 1 : (checked == R.id.typeIn ? 2 : 3));
        });
    }
}
