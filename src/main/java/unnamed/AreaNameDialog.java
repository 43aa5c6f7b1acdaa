/*
 * Shows a name editor in a dialog and reports the choice through the callback. The dialog never
 * dismisses itself, so the callback must close it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.telrotro.easylife.R;

/** Asks for the safe area's name, starting from the current one. */
public class AreaNameDialog extends Dialog {

    public interface Callback {
        void onCancel();

        void onConfirm(String name);
    }

    public AreaNameDialog(Context context, int theme, String name, Callback callback) {
        super(context, theme);
        setContentView(R.layout.dialog_area_name);
        EditText nameInput = findViewById(R.id.nameInput);
        nameInput.setText(name);
        findViewById(R.id.cancelButton).setOnClickListener(v -> callback.onCancel());
        // Trimming removes outer spaces, so "  Home " is confirmed as "Home", and a blank entry
        // gives an empty string.
        findViewById(R.id.confirmButton).setOnClickListener(v -> callback.onConfirm(nameInput.getText().toString().trim()));
    }
}
