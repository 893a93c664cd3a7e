/*
 * A modal dialog holding only a spinning progress bar; since it can't be cancelled, back presses
 * and taps outside don't close it, and code must dismiss it.
 */
package com.valtetec.photoframe.ganeshphotocut;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
