/*
 * Replacement for the private cn.invincible.rui library: builds the intent that opens an exported
 * Excel file in another app. The file goes out as a content:// Uri of the app's FileProvider
 * (authority <package>.fileprovider), with read permission granted to the app that opens it.
 */
package cn.invincible.rui.apputil.utils.moduleutil;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import cn.invincible.rui.apputil.base.application.BaseApplication;

import java.io.File;

public class RxIntentTool {

    private RxIntentTool() {
    }

    public static Intent getExcelFileIntent(String path) {
        Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)),
                "application/vnd.ms-excel");
        return intent;
    }
}
