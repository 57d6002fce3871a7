package com.biz.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import rx.functions.Action1;

/**
 * Plain alert dialogs. Each method shows the dialog and returns it.
 */
public class DialogUtil {

    /**
     * A message with one button; a click runs onPositive and closes the dialog.
     */
    public static AlertDialog createDialogView(Context context, String message,
                                               DialogInterface.OnClickListener onPositive,
                                               @StringRes int positiveText) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, onPositive)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * A titled dialog around a content view with two buttons. The negative button runs
     * onNegative and closes the dialog. The positive button only runs onPositive with the
     * dialog: it stays open until onPositive dismisses it, so the input can be checked first.
     */
    public static AlertDialog createDialogView(Context context, String title, View content,
                                               DialogInterface.OnClickListener onNegative,
                                               @StringRes int negativeText,
                                               final Action1<AlertDialog> onPositive,
                                               @StringRes int positiveText) {
        if (content != null && content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setNegativeButton(negativeText, onNegative)
                .setPositiveButton(positiveText, null)
                .create();
        dialog.show();
        // Set after show: the button exists only then, and this listener does not close the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (onPositive != null) {
                onPositive.call(dialog);
            } else {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
