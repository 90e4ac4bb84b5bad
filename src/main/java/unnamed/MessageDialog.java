/*
 * Builds a dialog with a title, a message and a negative and a positive button inside a layout
 * chosen by the caller. The Builder collects texts and listeners, and create inflates the layout
 * and fills the four views. A button is hidden if its label is null or empty. Clicking a shown
 * button calls its listener with the dialog and the matching DialogInterface button constant.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.xycx.user.R;

/**
 * The app's message dialog: a title, a message and up to two buttons, laid out by the layout given to
 * create (custom_dialog_layout and its variants). A button with an empty label is hidden.
 */
public class MessageDialog extends Dialog {

    /**
     * Private, so dialogs are made only through Builder.create.
     */
    private MessageDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values. The layout must contain
         * dialog_title, dialog_message, dialog_negative and dialog_positive as TextViews, or the
         * lookups here fail.
         */
        public Dialog create(int layoutRes) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setContentView(layoutRes);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
            // Negative first, then positive; each reports its own DialogInterface constant as
            // "which" to its listener.
            button(dialog, R.id.dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            button(dialog, R.id.dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            return dialog;
        }

        private static void button(MessageDialog dialog, int id, String text, DialogInterface.OnClickListener listener, int which) {
            TextView button = dialog.findViewById(id);
            // A null or empty label hides the button with GONE, and no click listener is attached.
            if (text == null || text.isEmpty()) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // The click does not dismiss the dialog, so the listener has to do that itself.
            button.setOnClickListener(v -> listener.onClick(dialog, which));
        }
    }
}
