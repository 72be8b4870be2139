/*
 * Stand-in for the support library's AlertDialog.Builder, under the names this app calls: it
 * builds a framework AlertDialog with the title, message, buttons and cancel listener given.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    /** What the builder has been given for the dialog; s is its cancel listener. */
    public static class Params {
        String title;
        String message;
        String positiveText;
        DialogInterface.OnClickListener positiveListener;
        String negativeText;
        DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnCancelListener s;
    }

    public static class Builder {
        private final Context context;
        public final Params a = new Params();

        public Builder(Context context) {
            this.context = context;
        }

        /** Sets the title. */
        public Builder a(String title) {
            a.title = title;
            return this;
        }

        /** Sets the message. */
        public Builder b(String message) {
            a.message = message;
            return this;
        }

        /** Sets the positive button. */
        public Builder a(String text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        /** Sets the negative button. */
        public Builder b(String text, DialogInterface.OnClickListener listener) {
            a.negativeText = text;
            a.negativeListener = listener;
            return this;
        }

        /** Sets the positive button with the framework's OK text. */
        public Builder a(DialogInterface.OnClickListener listener) {
            return a(context.getString(android.R.string.ok), listener);
        }

        /** Sets the negative button with the framework's Cancel text. */
        public Builder b(DialogInterface.OnClickListener listener) {
            return b(context.getString(android.R.string.cancel), listener);
        }

        /** Creates the dialog. */
        public android.app.AlertDialog a() {
            return new android.app.AlertDialog.Builder(context)
                    .setTitle(a.title)
                    .setMessage(a.message)
                    .setPositiveButton(a.positiveText, a.positiveListener)
                    .setNegativeButton(a.negativeText, a.negativeListener)
                    .setOnCancelListener(a.s)
                    .create();
        }
    }
}
