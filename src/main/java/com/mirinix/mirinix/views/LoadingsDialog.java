/*
 * Wraps a Dialog around the dialog_loadings layout and guards show and dismiss against the owning
 * activity's lifecycle. show looks up the activity behind the context and refuses while it is
 * finishing or destroyed. dismiss ignores a dialog that is not showing and swallows the exception
 * thrown when its window is already gone.
 */
package com.mirinix.mirinix.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.mirinix.mirinix.R;

/**
 * Blocking "loading" spinner: no title, transparent window, not cancelable by back or outside
 * touch. Each screen takes its own instance for its own context (a dialog must never outlive the
 * activity whose window it uses), so getInstance does not share one dialog across screens.
 */
public class LoadingsDialog extends Dialog {

    private LoadingsDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView below adds content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_loadings);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A new dialog bound to context; the caller keeps it for the lifetime of its screen.
     */
    public static LoadingsDialog getInstance(Context context) {
        return new LoadingsDialog(context);
    }

    /**
     * Does nothing while already showing or when the owning activity is finishing or destroyed.
     */
    @Override
    public void show() {
        Activity activity = findActivity(getContext());
        // When no activity is found, for example with an application context, only the isShowing
        // check applies.
        if (isShowing() || (activity != null && (activity.isFinishing() || activity.isDestroyed()))) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already removed together with its activity.
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps nested wrappers, such as a theme wrapper around the activity, until one is an
        // Activity or a base that is not a wrapper is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
