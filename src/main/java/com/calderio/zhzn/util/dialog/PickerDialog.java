package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

/**
 * What the picker dialogs of this package share: the dialog they show, and a Builder with the
 * cancel flag, the confirm listener and the title. Each dialog adds its own value and content.
 */
abstract class PickerDialog {
    private final AlertDialog mDialog;

    PickerDialog(AlertDialog dialog) {
        this.mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    interface OnChoice {
        void onChoice(int position);
    }

    /**
     * B is the concrete builder, so the shared setters return it and a chain keeps its own
     * setters, e.g. setTitle(t).setCount(3) on a CountDialog.Builder.
     */
    abstract static class Builder<B extends Builder<B, L>, L> {
        final Context mContext;
        boolean mCanCancel;
        L mListener;
        String mTitle;

        Builder(Context context) {
            this.mContext = context;
        }

        public B setCanCancel(boolean canCancel) {
            this.mCanCancel = canCancel;
            return self();
        }

        public B setConfirmLister(L listener) {
            this.mListener = listener;
            return self();
        }

        public B setTitle(String title) {
            this.mTitle = title;
            return self();
        }

        @SuppressWarnings("unchecked")
        private B self() {
            // The unchecked cast holds because each subclass names itself as B.
            return (B) this;
        }

        /**
         * One radio button per item, the checked one set; confirming reports the checked position
         * when a listener is set. A checked position outside the items leaves every item
         * unchecked, and confirming without a choice only closes the dialog.
         */
        AlertDialog choice(CharSequence[] items, int checked, final OnChoice onChoice) {
            AlertDialog.Builder builder = builder();
            // -1 checks no item. A null item listener keeps the dialog open on a tap; the choice
            // is read from the list only on ok.
            builder.setSingleChoiceItems(items, checked >= 0 && checked < items.length ? checked : -1, null);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ListView listView = ((AlertDialog) dialog).getListView();
                    // getCheckedItemPosition is -1 when nothing is checked.
                    int chosen = listView.getCheckedItemPosition();
                    // Without a listener, ok only closes the dialog; the subclasses call mListener
                    // without their own null check and rely on this guard.
                    if (chosen >= 0 && mListener != null) {
                        onChoice.onChoice(chosen);
                    }
                }
            });
            return create(builder);
        }

        /** The view as content; ok runs on confirm when a listener is set. */
        AlertDialog content(View view, final Runnable ok) {
            AlertDialog.Builder builder = builder();
            builder.setView(view);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same guard as in choice: the Runnables call mListener without checking it.
                    if (mListener != null) {
                        ok.run();
                    }
                }
            });
            return create(builder);
        }

        CharSequence[] texts(int... ids) {
            CharSequence[] texts = new CharSequence[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // getText keeps any styling in the resource text.
                texts[i] = mContext.getText(ids[i]);
            }
            return texts;
        }

        private AlertDialog.Builder builder() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // A null or empty title leaves the dialog without a title.
            if (!TextUtils.isEmpty(mTitle)) {
                builder.setTitle(mTitle);
            }
            return builder;
        }

        private AlertDialog create(AlertDialog.Builder builder) {
            // Cancel has no listener, so it only dismisses and reports nothing.
            builder.setNegativeButton(android.R.string.cancel, null);
            // setCancelable covers the back key and the outside touch is set on the built dialog;
            // mCanCancel defaults to false, so by default only the buttons close it.
            builder.setCancelable(mCanCancel);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(mCanCancel);
            return dialog;
        }
    }
}
