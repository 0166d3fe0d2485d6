package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ListView;

/**
 * Builds the list dialogs in this package: one radio button per item, the current item checked,
 * and a confirm button that reports the checked position.
 */
final class SingleChoice {

    interface OnChoice {
        void onChoice(int position);
    }

    private SingleChoice() {
    }

    /**
     * A checked position outside the items leaves every item unchecked; confirming without a
     * choice then only closes the dialog.
     */
    static AlertDialog create(Context context, String title, boolean canCancel, CharSequence[] items, int checked,
                              final OnChoice onChoice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        int position = checked >= 0 && checked < items.length ? checked : -1;
        builder.setSingleChoiceItems(items, position, null);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListView listView = ((AlertDialog) dialog).getListView();
                int chosen = listView.getCheckedItemPosition();
                if (chosen >= 0 && onChoice != null) {
                    onChoice.onChoice(chosen);
                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(canCancel);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canCancel);
        return dialog;
    }

    static CharSequence[] texts(Context context, int... ids) {
        CharSequence[] texts = new CharSequence[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = context.getText(ids[i]);
        }
        return texts;
    }
}
