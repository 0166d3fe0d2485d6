package com.calderio.zhzn.util.dialog;

import android.content.Context;

/**
 * The name and version dialog with the given texts; it is ShowDialog, whose layout holds both.
 */
public class VersionDialog extends ShowDialog {

    /**
     * Adds nothing to ShowDialog; all set-up and showing come from there.
     */
    public VersionDialog(Context context) {
        super(context);
    }
}
