/*
 * A dialog with a fixed style, and a generic builder whose type parameter lets subclass setters
 * return the subclass for chaining. The builder makes its dialog on the first show and reuses it
 * on later shows.
 */
package com.threed.live.blackwallpaper.base;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.threed.live.black.wallpaper.R;

/**
 * A dialog in the app's dialog style. Builders set its content and show it.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        public final Context context;
        public View contentView;
        public BaseDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(View view) {
            contentView = view;
            return (B) this;
        }

        public BaseDialog create() {
            BaseDialog created = new BaseDialog(context, R.style.cn_hs_RdInfqtlXydqj);
            created.setContentView(contentView);
            return created;
        }

        public BaseDialog show() {
            // A dialog made earlier is reused, so setContentView after the first show does not
            // change it.
            if (dialog == null) {
                dialog = create();
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Before the first show there is no dialog, so dismiss does nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
