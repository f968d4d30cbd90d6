/*
 * A dialog fragment that shows one themed edit box prefilled with the given text and passes the
 * edited string to the Callback only when OK is pressed, while cancel closes it without a call.
 * The text and callback are kept in final fields from the constructor and read when onCreateDialog
 * builds the dialog.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import edge.lighting.digital.clock.R;

/**
 * Edits a text of at most 100 characters; OK hands the new text to the callback, cancel drops it.
 */
public class TextInputDialog extends DialogFragment {

    public static final int MAX_LENGTH = 100;

    private final String text;
    private final Callback callback;

    public TextInputDialog(String text, Callback callback) {
        this.text = text;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same themed context builds both the EditText and the AlertDialog, so the edit box
        // matches the dialog's style.
        ContextThemeWrapper context = new ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme);
        EditText editText = new EditText(context);
        editText.setId(android.R.id.edit);
        // LengthFilter also applies to setText on the next line, so a starting text longer than
        // 100 characters is cut to its first 100.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        editText.setText(text);
        // The OK lambda reads the box when it is pressed, not when it is built, so the callback
        // gets what the user typed.
        return new AlertDialog.Builder(context)
            .setTitle(R.string.alarm_message)
            .setView(editText)
            .setPositiveButton(android.R.string.ok, (d, which) -> callback.onText(editText.getText().toString()))
            .setNegativeButton(android.R.string.cancel, null)
            .create();
    }

    public interface Callback {
        void onText(String text);
    }
}
