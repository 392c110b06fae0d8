// Stand-in for the support library's alert dialog: wraps the framework android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

public class AlertDialog {
    private final android.app.AlertDialog dialog;

    private AlertDialog(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            builder.setItems(itemsId, listener);
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            builder.setAdapter(adapter, listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(builder.create());
        }
    }
}
