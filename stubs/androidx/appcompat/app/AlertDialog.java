package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for AppCompat's AlertDialog, on the framework dialog. The builder keeps what it is
 * given in its params (aux: auX title, aUM message, the positive button) until aux() creates the
 * dialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final Params aux;

        public Builder(Context context) {
            this.aux = new Params(context);
        }

        /** Sets the positive button. */
        public Builder Aux(CharSequence text, DialogInterface.OnClickListener listener) {
            aux.positiveText = text;
            aux.positiveListener = listener;
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog aux() {
            AlertDialog dialog = new AlertDialog(aux.context);
            dialog.setTitle(aux.auX);
            dialog.setMessage(aux.aUM);
            if (aux.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, aux.positiveText, aux.positiveListener);
            }
            return dialog;
        }
    }

    public static class Params {
        public final Context context;
        public CharSequence auX;
        public CharSequence aUM;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;

        public Params(Context context) {
            this.context = context;
        }
    }
}
