// Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs): the list dialog, an Android dialog whose
// rows are the items; a tap on a row closes it and reports the row to the callback.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    /** Told which row was tapped. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    private MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence[] items = new CharSequence[0];
        private int itemsColor = Color.BLACK;
        private GravityEnum itemsGravity = GravityEnum.START;
        private ListCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsColor(int color) {
            itemsColor = color;
            return this;
        }

        public Builder itemsGravity(GravityEnum gravity) {
            itemsGravity = gravity;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(context);
            // Rows here are plain TextViews in a vertical LinearLayout on white, 16sp with 16dp
            // padding, not the library's themed list layout, and this Builder offers no title,
            // content or buttons.
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            for (int i = 0; i < items.length; i++) {
                TextView row = new TextView(context);
                row.setText(items[i]);
                row.setTextColor(itemsColor);
                row.setTextSize(16);
                row.setGravity(itemsGravity.gravity | Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                int position = i;
                row.setOnClickListener(v -> {
                    // A tap always dismisses before the callback, as the library does under its
                    // default autoDismiss; this stub cannot keep the dialog open.
                    dialog.dismiss();
                    if (callback != null) callback.onSelection(dialog, v, position, items[position]);
                });
                list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(list);
            dialog.show();
            return dialog;
        }
    }
}
