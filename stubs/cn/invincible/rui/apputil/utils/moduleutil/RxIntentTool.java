/*
 * Replacement for the private cn.invincible.rui library: builds the intent that opens an exported
 * Excel file in another app.
 */
package cn.invincible.rui.apputil.utils.moduleutil;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class RxIntentTool {

    private RxIntentTool() {
    }

    public static Intent getExcelFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.ms-excel");
        return intent;
    }
}
