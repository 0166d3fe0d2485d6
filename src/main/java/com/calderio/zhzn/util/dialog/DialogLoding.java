/*
 * Static helpers that create and show the app's dialogs, from loading spinners and a Wi‑Fi network
 * picker to confirm, edit, time and count prompts. Three static fields hold the current loading
 * spinner, connection spinner and Wi‑Fi list so that later calls can close them. cancel() closes
 * the spinner and the list together, while cancelConnet() closes only the connection spinner. The
 * spinner helpers call the matching cancel method before creating a new instance, so each of those
 * slots holds one live dialog at a time. The other helpers build a new dialog on each call, keep
 * no reference to it, and report user choices through listener callbacks.
 */
package com.calderio.zhzn.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.invincible.rui.apputil.utils.net.NetworkUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.wight.rxdialog.basedialog.RxDialogLoading;
import cn.invincible.rui.wight.rxdialog.basedialog.RxDialogSureCancel;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.SoftAPConstant;
import com.calderio.zhzn.module.config.WifiListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogLoding {
    /**
     * Set only by setRxDialogShapeLoading; cancel() closes it and clears it while it is showing.
     */
    public static RxDialogLoading rxDialogShapeLoading = null;
    /**
     * Spinner shown by showRxDialogShapeLoading; it is replaced on each call and closed by
     * cancel().
     */
    public static ProgressDialog progressDialog = null;
    /**
     * Kept apart from progressDialog so that cancel() leaves the connection spinner open; only
     * cancelConnet() closes it.
     */
    public static ProgressDialog progressConnetDialog = null;
    /**
     * The Wi‑Fi picker from showListDialog; cancel() closes it along with the spinner.
     */
    public static AlertDialog dialoglist = null;

    /**
     * Returns without showing anything for a null context or a finishing Activity, because a
     * dialog cannot be attached to an Activity that is going away. It then closes the previous
     * spinner and Wi‑Fi list before building a new spinner.
     */
    public static void showRxDialogShapeLoading(Context context, String title) {
        if (null == context)
            return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing())
                return;
        }
        // cancel() also closes dialoglist, so opening a spinner dismisses an open Wi‑Fi picker.
        cancel();
        setProgressDialog(context, title);
    }

    public static void showRxDialogShapeLoading(Context context) {
        // The null title makes setProgressDialog fall back to R.string.loading.
        showRxDialogShapeLoading(context, null);
    }

    public static void showConnetLoading(Context context, String title) {
        // Unlike showRxDialogShapeLoading, this has no null-context or finishing-Activity check;
        // it only replaces the previous connection spinner.
        cancelConnet();
        setProgressConnetDialog(context, title);
    }

    /**
     * 关闭指定框dialog
     */
    public static void cancel() {
        // Each dialog is cancelled and its field cleared only while it is showing. A dialog that
        // is already hidden keeps its reference until the next show call overwrites it.
        if (null != rxDialogShapeLoading && rxDialogShapeLoading.isShowing()) {
            rxDialogShapeLoading.cancel();
            rxDialogShapeLoading = null;
        }
        if (null != dialoglist && dialoglist.isShowing()) {
            dialoglist.cancel();
            dialoglist = null;
        }
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * 关闭指定框dialog
     */
    public static void cancelConnet() {
        // Same rule as cancel(): the field is cleared only if the dialog is still showing.
        if (null != progressConnetDialog && progressConnetDialog.isShowing()) {
            progressConnetDialog.cancel();
            progressConnetDialog = null;
        }
    }

    /**
     * 创建List对话框
     */
    public static void showListDialog(Context context, OnDialogListItemClick dialogListItemClick) {
        if (null != dialoglist)
            dialoglist = null;
        if (null == dialoglist) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View alertView = View.inflate(context, R.layout.alert_gos_wifi_list, null);
            ListView list = (ListView) alertView.findViewById(R.id.wifi_list);

            // Scan results are fetched each time the picker opens.
            List<ScanResult> wifiList = NetworkUtils.getCurrentWifiScanResult(context);

            // strings records the SSIDs already taken, and sList holds the matching ScanResult at
            // the same index, so an adapter position maps straight back to the network shown.
            List<String> strings= new ArrayList<>();
            strings.clear();
            final List<ScanResult> sList = new ArrayList<>();
            sList.clear();
            // 过滤掉SoftAP热点和重复的SSID
            for (ScanResult result:wifiList) {
                // SSIDs containing SoftAP_Start are skipped, and for a repeated SSID only the
                // first result is kept. For example, a scan of [Home, Home, an SSID containing
                // SoftAP_Start, Office] lists [Home, Office].
                if (result.SSID.contains(SoftAPConstant.SoftAP_Start)) {
                } else {
                    if (!strings.contains(result.SSID)) {
                        strings.add(result.SSID);
                        sList.add(result);
                    }
                }
            }

            list.setAdapter(new WifiListAdapter(sList, context));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The callback runs before the picker closes and gets only the SSID. If it
                    // opens a spinner through showRxDialogShapeLoading, that call already closes
                    // the picker and clears dialoglist. The null check then skips cancel(), so the
                    // new spinner stays up.
                    String content = sList.get(position).SSID;
                    dialogListItemClick.onItemClick(content);
                    if(dialoglist != null){
                        cancel();
                    }
                }
            });
            builder.setView(alertView);
            // Stored in the static field so that cancel() can close it later.
            dialoglist = builder.create();
            dialoglist.show();
        }
    }

    /**
     * A对话框
     */
    public static void showRxDialogSureCancel(Context context, int content, OnDialogLodingClick clickDialog) {
        // content is a string resource id, which TextView.setText(int) resolves, and the title is
        // fixed to "提示". Sure closes the dialog and then runs the callback; Cancel only closes it,
        // and the callback is not told.
        RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(context);
        rxDialogSureCancel.getTitleView().setText("提示");
        rxDialogSureCancel.getContentView().setText(content);
        rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.cancel();
                clickDialog.onClick(v);
            }
        });
        rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.cancel();
            }
        });
        rxDialogSureCancel.show();
    }

    /**
     * A对话框
     */
    public static void showRxDialogSureCancel(Context context, OnDialogLodingClick clickDialog) {
        // This variant sets no content text and uses the a_ico image as the title background
        // instead of a title string; the buttons behave as in the overload above.
        RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(context);
        rxDialogSureCancel.getTitleView().setBackgroundResource(R.mipmap.a_ico);
        rxDialogSureCancel.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.cancel();
                clickDialog.onClick(v);
            }
        });
        rxDialogSureCancel.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.cancel();
            }
        });
        rxDialogSureCancel.show();
    }

    public static void LampDialog(Context context, String text, int color, LampDialog.OnConfirmClickListener listener) {
        // Built as cancelable and not stored anywhere, so only the given listener can react to it;
        // color is passed to setState unchanged.
        LampDialog dialog = new LampDialog.Builder(context)
                .setCanCancel(true)
                .setConfirmLister(listener)
                .setTitle(text)
                .setState(color)
                .create();
        dialog.show();
    }

    public static void DisplayDialog(Context context, String text, int imgId, DisplayDialog.OnConfirmClickListener listener) {
        // Same builder pattern as LampDialog, with an image resource id passed to setState.
        DisplayDialog dialog = new DisplayDialog.Builder(context)
                .setCanCancel(true)
                .setConfirmLister(listener)
                .setTitle(text)
                .setState(imgId)
                .create();
        dialog.show();
    }

    public static void AgreementDialog(Context context, AgreementDialog.AgreementDialogListener listener) {
        // Shows the agreement dialog with the given listener; no reference is kept.
        AgreementDialog dialog = new AgreementDialog(context);
        dialog.setAgreementListener(listener)
                .show();

    }

    public static void ThreeDisplayDialog(Context context, String text, int imgId, ThreeDisplayDialog.OnConfirmClickListener listener) {
        // Same builder pattern, with an image id as the state.
        ThreeDisplayDialog dialog = new ThreeDisplayDialog.Builder(context)
                .setCanCancel(true)
                .setConfirmLister(listener)
                .setTitle(text)
                .setState(imgId)
                .create();
        dialog.show();
    }

    public static void VariableDisplayDialog(Context context, String title, int num, VariableDisplayDialog.OnConfirmClickListener listener) {
        // num is passed to setShowNum before create().
        VariableDisplayDialog dialog = new VariableDisplayDialog.Builder(context)
                .setCanCancel(true)
                .setConfirmLister(listener)
                .setTitle(title)
                .setShowNum(num)
                .create();
        dialog.show();
    }

    //设置别名
    public static void ShareDialog(Context context, String alias, ShareDialog.ShareDialogConfirmListener listener) {
        // alias pre-fills the ShareDialog text field so that the user edits the current name.
        // ShareDialog itself refuses empty input on confirm.
        ShareDialog dialog = new ShareDialog(context);
        dialog.setContent(alias)
                .setConfirmListener(listener)
                .show();
    }

    /**
     * 删除对话框
     */
    public static void delete(Context context, DialogLoding.OnDialogLodingClick onDialogLodingClick) {
        // Uses CustomDialog's own title and text. Confirm invokes the callback with a null View,
        // so implementations must not read the view; Cancel does nothing.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setConfirmListener(new CustomDialog.CustomDialogConfirmListener() {
            @Override
            public void onConfirm() {
                onDialogLodingClick.onClick(null);
            }

            @Override
            public void onCancel() {

            }
        })
                .show();
    }

    public static void custom(Context context, String title, String tips, final DialogLoding.OnDialogLodingClick onDialogLodingClick) {
        // Like delete(), but with a caller-supplied title and content text.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(title)
                .setContent(tips)
                .setConfirmListener(new CustomDialog.CustomDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        onDialogLodingClick.onClick(null);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    /**
     * 设置时间
     */
    public static void TimeDialog(Context context, String title, int hour, int min, TimeDialog.OnConfirmClickListener listener) {
        // hour and min preset the dialog's time before create().
        TimeDialog dialog = new TimeDialog.Builder(context)
                .setCanCancel(true)
                .setConfirmLister(listener)
                .setTitle(title)
                .setHour(hour)
                .setMin(min)
                .create();
        dialog.show();
    }

    /**
     * 计数对话框
     */
    public static void CountDialog(Context context, String title, int num, CountDialog.OnConfirmClickListener listener) {
        // num presets the count before create().
        CountDialog dialog = new CountDialog.Builder(context)
                .setCanCancel(true)
                .setConfirmLister(listener)
                .setTitle(title)
                .setCount(num)
                .create();
        dialog.show();
    }

    public static void CalibrationDialog(Context context, String title, int num, CalibrationDialog.OnConfirmClickListener listener) {
        // Same builder pattern as CountDialog, with num as the starting count.
        CalibrationDialog dialog = new CalibrationDialog.Builder(context)
                .setCanCancel(true)
                .setConfirmLister(listener)
                .setTitle(title)
                .setCount(num)
                .create();
        dialog.show();
    }

    /**
     * 对话框
     */
    public static void CustomDialog(Context context, String title, String tips, CustomDialog.CustomDialogConfirmListener listener) {
        // Unlike custom(), the caller's listener receives both confirm and cancel. The title and
        // content go through CustomDialog's two-argument setters with true.
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(title, true)
                .setContent(tips, true)
                .setConfirmListener(listener)
                .show();
    }


    /**
     * 版本对话框
     */
    public static void VersionDialog(Context context, String name, String code) {
        VersionDialog dialog = new VersionDialog(context);
        // name and code go to VersionDialog's setters before show().
        dialog.setName(name)
                .setVersion(code)
                .show();
    }

    public static void ShowDialog(Context context) {
        // Shown without calling setName or setVersion, so both fields keep the text from the
        // alert_show layout.
        ShowDialog dialog = new ShowDialog(context);
        dialog.show();
    }

    /**
     * 编辑东西
     */
    public static void EditTextDialog(Context context, String title, EditDialog.OnEditTextClickListener listener) {
        EditDialog dialog = new EditDialog(context);
        // The entered text is trimmed before it reaches the listener.
        dialog.setEditTextListener(listener)
                .setTitle(title)
                .show();
    }

    /**
     * 编辑东西
     */
    public static void EditTextDialog(Context context, String title, String hint, EditDialog.OnEditTextClickListener listener) {
        EditDialog dialog = new EditDialog(context);
        // Same as the two-argument form, plus a hint shown while the field is empty.
        dialog.setEditTextListener(listener)
                .setTitle(title)
                .setHint(hint)
                .show();
    }

    public static void EditPriceDialog(Context context, String title, EditDialog.OnEditTextClickListener listener) {
        EditDialog dialog = new EditDialog(context);
        // Empty hint, and decimal input capped at 6 characters, for example "999.99".
        dialog.setEditTextListener(listener)
                .setHint("")
                .setEditPriceTypeDecimal()
                .setTitle(title)
                .show();
    }

    /**
     * 设置转轮加载框
     */
    public static void setProgressDialog(Context context, String title) {
        // Overwrites progressDialog without closing the old one. The earlier spinner is closed
        // only when the call comes through showRxDialogShapeLoading, which runs cancel() first.
        progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        String titles = context.getString(R.string.loading);
        // A title that TextUtils.isEmpty treats as empty keeps the R.string.loading text.
        if (!TextUtils.isEmpty(title)) {
            titles = title;
        }
        progressDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.loading_color));
        progressDialog.setMessage(titles);
        // Taps outside do not close the spinner; it stays until cancel() runs or the back key is
        // pressed.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    public static void setProgressConnetDialog(Context context, String title) {
        // Mirrors setProgressDialog but fills progressConnetDialog, the slot that only
        // cancelConnet() closes.
        progressConnetDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        String titles = context.getString(R.string.loading);
        if (!TextUtils.isEmpty(title)) {
            titles = title;
        }
        progressConnetDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.loading_color));
        progressConnetDialog.setMessage(titles);
        progressConnetDialog.setCanceledOnTouchOutside(false);
        progressConnetDialog.show();
    }

    /**
     * 设置loading
     */
    private static void setRxDialogShapeLoading(Context context) {
        // Reuses an existing instance, and sets the text after show().
        if (null == rxDialogShapeLoading) {
            rxDialogShapeLoading = new RxDialogLoading(context);
        }
        if (null != rxDialogShapeLoading) {
            rxDialogShapeLoading.show();
            rxDialogShapeLoading.setLoadingText(context.getText(R.string.loading));
        }
    }

    /**
     * Receives the SSID chosen in showListDialog.
     */
    public interface OnDialogListItemClick {
        void onItemClick(String item);
    }

    /**
     * view is the clicked Sure button in the sure/cancel dialogs, and null when called from
     * delete() and custom().
     */
    public interface OnDialogLodingClick {
        void onClick(View view);
    }

}
