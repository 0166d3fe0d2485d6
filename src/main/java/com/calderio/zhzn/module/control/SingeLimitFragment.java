/*
 * Shows the current-limit setting and the protection and alarm prompts for the device held in
 * DeviceConstant.device, reading its state from static byte arrays in ModuleConstant. initWidget
 * sets up click handling for the limit and alarm rows and then calls updateUI. updateUI picks by
 * product key which rows to hide and which decoders to run. The decoders (updatePrompt,
 * updateLimttask, owePrompt, promptV2) turn bit or hex fields into texts and visibility on shared
 * layouts. A stored "double_child" preference picks between the P1 and P2 arrays, and updatePrompt
 * can send a command back through the presenter.
 */
package com.calderio.zhzn.module.control;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.set.SetAlarmTypeActivity;
import com.calderio.zhzn.mvp.contract.SingeLimitContract;
import com.calderio.zhzn.mvp.presenter.SingeLimitPresenter;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SingeLimitFragment extends BaseFragment<SingeLimitPresenter> implements SingeLimitContract.SingeLimitView {

    /**
     * The view fields below are filled by SingeLimitFragment_ViewBinding from the layout returned
     * by getLayoutId and set back to null on unbind, so they may only be touched while the view is
     * bound.
     */
    @BindView(R.id.single_tv_limit)
    TextView single_tv_limit;
    @BindView(R.id.single_tv_prompt)
    TextView single_tv_prompt;
    @BindView(R.id.single_tv_prompt2)
    TextView single_tv_prompt2;
    @BindView(R.id.single_layout_limit)
    LinearLayout single_layout_limit;
    @BindView(R.id.single_layout_alarm)
    LinearLayout single_layout_alarm;
    @BindView(R.id.single_layout_prompt)
    LinearLayout single_layout_prompt;
    @BindView(R.id.single_layout_prompt2)
    LinearLayout single_layout_prompt2;
    @BindView(R.id.single_iv_limit)
    ImageView single_iv_limit;

    /**
     * Runs the fragment component's injection, which fills the injected fields such as mPresenter
     * that updatePrompt later uses to send commands.
     */
    @Override
    protected void initInject() {
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    /**
     * initClicks and updateUI both touch the bound views, so this must run after binding; updateUI
     * reads the current ModuleConstant state once and does not subscribe to later changes.
     */
    @Override
    public void initWidget() {
        findById();
        initClicks();
        updateUI();
    }

    private void initClicks() {
        // throttleFirst passes the first click and drops any further clicks for the next 3
        // seconds, and bindToLifecycle ends the subscription with the fragment's lifecycle so no
        // navigation fires after it is gone.
        RxView.clicks(single_layout_limit)
                .throttleFirst(3, TimeUnit.SECONDS)//防止暴力连击
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toLimit();
                    }
                });

        // Same throttling and lifecycle binding as the limit row, but opening the alarm-type
        // screen.
        RxView.clicks(single_layout_alarm)
                .throttleFirst(3, TimeUnit.SECONDS)//防止暴力连击
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toAlarm();
                    }
                });
    }

    /**
     * Each check below is independent, so one product key can match several groups and run several
     * decoders in this order. Rows are only hidden or filled here, never reset, so a row hidden by
     * an earlier call stays hidden on later calls.
     */
    public void updateUI() {
        if (DeviceConstant.device.getProductKey().equals("04a5a753a2714b23aaf47e97adf4b313")
                || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
                || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
        ) {
            // The limit row is hidden for this first group of four keys, so updateLimttask output
            // is never shown for them.
            gone(single_layout_limit);
        }

        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                || DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")
                || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")

        ) {
            // Fills single_layout_prompt from Protect_P1/Protect_P2. It writes a different layout
            // from owePrompt, so the two calls below do not overwrite each other.
            updatePrompt();
        }

        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                || DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")
                || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
        ) {
            // The same eight keys as the group above also get their limit row decoded from
            // CurrentLimttask_P1/P2.
            updateLimttask();

        }

        if (DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
        ) {
            // For the last four keys of that group, owePrompt runs after updatePrompt and can show
            // or hide single_layout_prompt2.
            owePrompt();
        }

        if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
            // This key has its limit row hidden above and uses the Prompt array layout instead of
            // the Protect arrays.
            promptV2();
        }


    }

    /**
     * Decodes three entries of ModuleConstant.Prompt: index 1 picks the single_tv_prompt2 text,
     * index 2 the first line of single_tv_prompt, and index 3 a line appended to it. Index 0 is
     * not read here.
     */
    private void promptV2() {
        // Indices 1 to 3 are read below, so an array shorter than 4 is skipped entirely and the
        // previous texts and visibility stay as they were.
        if (ModuleConstant.Prompt == null || ModuleConstant.Prompt.length < 4) return;
        String remaining_time = getString(R.string.own_remaining_timeL);
        // The second prompt row is hidden first, so the codes 0x00 and anything above 0x05 leave
        // it hidden.
        gone(single_layout_prompt2);
        switch (ModuleConstant.Prompt[1]) {
            case 0x00:
                break;
            case 0x01:
                remaining_time = getString(R.string.own_remaining_timeL);
                visible(single_layout_prompt2);
                single_tv_prompt2.setText(remaining_time);
                break;
            case 0x02:
                // Codes 0x02 and 0x03 reuse the own_remaining_timeL text with its "10" replaced by
                // "5" or "1", so these cases only differ from 0x01 if that resource contains "10".
                remaining_time = getString(R.string.own_remaining_timeL).replace("10", "5");
                visible(single_layout_prompt2);
                single_tv_prompt2.setText(remaining_time);
                break;
            case 0x03:
                remaining_time = getString(R.string.own_remaining_timeL).replace("10", "1");
                visible(single_layout_prompt2);
                single_tv_prompt2.setText(remaining_time);
                break;
            case 0x04:
                remaining_time = getString(R.string.own_remaining_cost);
                visible(single_layout_prompt2);
                single_tv_prompt2.setText(remaining_time);
                break;
            case 0x05:
                remaining_time = getString(R.string.own_remaining_costL);
                visible(single_layout_prompt2);
                single_tv_prompt2.setText(remaining_time);
                break;
            default:
                break;
        }

        // The variable is reused for the first prompt row. That row is hidden first and made
        // visible only when index 2 or index 3 carries a known code.
        remaining_time = "";
        gone(single_layout_prompt);

        switch (ModuleConstant.Prompt[2]) {
            case 0x00:
                remaining_time = "";
                break;
            case 0x01:
                remaining_time = getString(R.string.alarm_title_prompt_u_01);
                visible(single_layout_prompt);
                break;
            case 0x02:
                remaining_time = getString(R.string.alarm_title_prompt_u_02);
                visible(single_layout_prompt);
                break;
            case 0x03:
                remaining_time = getString(R.string.alarm_title_prompt_u_03);
                visible(single_layout_prompt);
                break;
            case 0x04:
                remaining_time = getString(R.string.alarm_title_prompt_u_04);
                visible(single_layout_prompt);
                break;
            case 0x05:
                remaining_time = getString(R.string.alarm_title_prompt_u_05);
                visible(single_layout_prompt);
                break;
            case 0x06:
                remaining_time = getString(R.string.alarm_title_prompt_u_06);
                visible(single_layout_prompt);
                break;
            default:
                break;
        }

        // Each known code here appends a line break and its text. When index 2 is 0x00 and index 3
        // is, for example, 0x02, the result is "\n" plus alarm_title_prompt_i_02, so the text
        // starts with an empty line.
        switch (ModuleConstant.Prompt[3]) {
            case 0x00:
                break;
            case 0x01:
                remaining_time = remaining_time + "\n" + getString(R.string.alarm_title_prompt_i_01);
                visible(single_layout_prompt);
                break;
            case 0x02:
                remaining_time = remaining_time + "\n" + getString(R.string.alarm_title_prompt_i_02);
                visible(single_layout_prompt);
                break;
            case 0x03:
                remaining_time = remaining_time + "\n" + getString(R.string.alarm_title_prompt_i_03);
                visible(single_layout_prompt);
                break;
            case 0x04:
                remaining_time = remaining_time + "\n" + getString(R.string.alarm_title_prompt_i_04);
                visible(single_layout_prompt);
                break;
            case 0x05:
                remaining_time = remaining_time + "\n" + getString(R.string.alarm_title_prompt_i_05);
                visible(single_layout_prompt);
                break;
            case 0x06:
                remaining_time = remaining_time + "\n" + getString(R.string.alarm_title_prompt_i_06);
                visible(single_layout_prompt);
                break;
            default:
                break;
        }
        // The text is set even when both codes are unknown, which clears the old text to an empty
        // string.
        single_tv_prompt.setText(remaining_time);

    }

    /**
     * Builds a multi-line alarm text from bytes 2 and 3 of reserve3, but only when reserve3[0] is
     * 0x10; any other first byte hides the second prompt row.
     */
    private void updateAlarm() {
        if (ModuleConstant.reserve3 == null) return;
        if (ModuleConstant.reserve3[0] == 0x10) {
            // Both bytes zero means no alarm bits are set, so the row is hidden rather than
            // showing empty text.
            if (ModuleConstant.reserve3[2] == 0x00 && ModuleConstant.reserve3[3] == 0x00) {
                gone(single_layout_prompt2);
            } else {
                visible(single_layout_prompt2);
                // Byte 2 comes first, so its bits form the left half of the binary string and give
                // pairs 0 to 3, and byte 3 gives pairs 4 to 7.
                String data = HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.reserve3[2], ModuleConstant.reserve3[3]});
                String alarmtip = "";
                // each alarm occupies two bits of the 16-bit field
                for (int i = 0; i < 8; i++) {
                    int k = 2 * i;
                    // Pair i is characters 2i and 2i+1 of the binary string. For example, a string
                    // starting "0110" gives "01" for i = 0 and "10" for i = 1.
                    String str = data.substring(k, 2 + k);
                    switch (i) {
                        // Pair 0 uses its own codes: "01" adds the remaining-time text, and "10"
                        // adds the remaining-cost text plus own_remaining_costL when Switch_P1 is
                        // set. "00" and "11" add nothing.
                        case 0:
                            if (str.equals("01")) {
                                alarmtip = alarmtip + getText(R.string.own_remaining_timeL) + "\n";
                                break;
                            }
                            if (str.equals("10")) {
                                alarmtip = alarmtip + getText(R.string.own_remaining_cost).toString() + "\n";
                                if (ModuleConstant.Switch_P1) {
                                    alarmtip = alarmtip + getText(R.string.own_remaining_costL).toString() + "\n";
                                }
                            }
                            break;
                        // Pairs 1 to 7 share one pattern on their own alarm_title_content string:
                        // "01" adds it alone, "10" adds it with a comma and set_alarm_protect, and
                        // "11" adds it directly followed by set_alarm_nos. With "0110..." this
                        // loop adds the remaining-time line for pair 0 and
                        // "alarm_title_content_0d,set_alarm_protect" for pair 1.
                        case 1:
                            if (str.equals("01")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0d) + "\n";
                                break;
                            }
                            if (str.equals("10")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0d) + "," + getText(R.string.set_alarm_protect).toString() + "\n";
                                break;
                            }
                            if (str.equals("11")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0d) + getText(R.string.set_alarm_nos).toString() + "\n";
                                break;
                            }
                            break;
                        case 2:
                            if (str.equals("01")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0c) + "\n";
                                break;
                            }
                            if (str.equals("10")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0c) + "," + getText(R.string.set_alarm_protect).toString() + "\n";
                                break;
                            }
                            if (str.equals("11")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0c) + getText(R.string.set_alarm_nos).toString() + "\n";
                                break;
                            }
                            break;
                        case 3:
                            if (str.equals("01")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0b) + "\n";
                                break;
                            }
                            if (str.equals("10")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0b) + "," + getText(R.string.set_alarm_protect).toString() + "\n";
                                break;
                            }
                            if (str.equals("11")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0b) + getText(R.string.set_alarm_nos).toString() + "\n";
                                break;
                            }
                            break;
                        case 4:
                            if (str.equals("01")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0a) + "\n";
                                break;
                            }
                            if (str.equals("10")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0a) + "," + getText(R.string.set_alarm_protect).toString() + "\n";
                                break;
                            }
                            if (str.equals("11")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_0a) + getText(R.string.set_alarm_nos).toString() + "\n";
                                break;
                            }
                            break;
                        case 5:
                            if (str.equals("01")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_09) + "\n";
                                break;
                            }
                            if (str.equals("10")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_09) + "," + getText(R.string.set_alarm_protect).toString() + "\n";
                                break;
                            }
                            if (str.equals("11")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_09) + getText(R.string.set_alarm_nos).toString() + "\n";
                                break;
                            }
                            break;
                        case 6:
                            if (str.equals("01")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_08) + "\n";
                                break;
                            }
                            if (str.equals("10")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_08) + "," + getText(R.string.set_alarm_protect).toString() + "\n";
                                break;
                            }
                            if (str.equals("11")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_08) + getText(R.string.set_alarm_nos).toString() + "\n";
                                break;
                            }
                            break;
                        case 7:
                            if (str.equals("01")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_07) + "\n";
                                break;
                            }
                            if (str.equals("10")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_07) + "," + getText(R.string.set_alarm_protect).toString() + "\n";
                                break;
                            }
                            if (str.equals("11")) {
                                alarmtip = alarmtip + getText(R.string.alarm_title_content_07) + getText(R.string.set_alarm_nos).toString() + "\n";
                                break;
                            }
                            break;
                    }
                }
                // Every added entry ends with "\n", so dropping the last character removes the
                // trailing line break. Texts of three characters or fewer keep it.
                if (alarmtip.length() > 3) {
                    alarmtip = alarmtip.substring(0, alarmtip.length() - 1);
                }
                single_tv_prompt2.setText(alarmtip);
            }
        } else {
            gone(single_layout_prompt2);
        }

    }

    /**
     * Each guard returns without touching the views, so the second prompt row keeps whatever
     * updatePrompt or an earlier call left there. The guards require reserve3 to be present,
     * prepayment enabled and the remaining cost at zero or below.
     */
    private void owePrompt() {
        if (ModuleConstant.reserve3 == null) return;
        if (!ModuleConstant.PrepayEnable_P1) return;
        if (!(ModuleConstant.remaining_cost <= 0)) return;
        if (ModuleConstant.reserve3[0] == 0x10) {
            // The binary string is built from reserve1 bytes 2 and 1 in that order, and only its
            // first two characters are compared below.
            String data = HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.reserve1[2], ModuleConstant.reserve1[1]});
            String state = data.substring(0, 2);
            if (state.equals("01")) {
                visible(single_layout_prompt2);
                single_tv_prompt2.setText(R.string.own_remaining_timeL);
            } else if (state.equals("02")) {
                visible(single_layout_prompt2);
                single_tv_prompt2.setText(R.string.own_remaining_cost);
            } else if (state.equals("00")) {
                // A state matching none of the branches leaves the row as it was.
                gone(single_layout_prompt2);
            }

        }
    }

    /**
     * Shows a protection notice whose time comes from the Protect array. If the state is 01 or 03,
     * it also sends the same payload back with state 02 or 04 through the presenter.
     */
    private void updatePrompt() {

        // If both arrays are null, nothing changes, including single_layout_prompt's visibility.
        if (ModuleConstant.Protect_P1 != null || ModuleConstant.Protect_P2 != null) {
            String code = ModuleConstant.Protect_P1 != null ? "Protect_P1" : "Protect_P2";
            byte[] bytes = ModuleConstant.Protect_P1 != null ? ModuleConstant.Protect_P1 : ModuleConstant.Protect_P2;
            // P1 is the default when it exists. P2 is used when Protect_P1 is missing, or when the
            // stored "double_child" value is "p2" and Protect_P2 exists.
            if (SPUtils.getInstance().getString("double_child").equals("p1") && ModuleConstant.Protect_P1 != null) {
                code = "Protect_P1";
                bytes = ModuleConstant.Protect_P1;
            } else if (SPUtils.getInstance().getString("double_child").equals("p2") && ModuleConstant.Protect_P2 != null) {
                code = "Protect_P2";
                bytes = ModuleConstant.Protect_P2;
            }


            // The first two hex characters are the state and the rest is a hex count of seconds.
            // For example, "0100003C" gives state "01" and "00003C" = 60, which becomes 60000 ms
            // for TimeUtils.getChinaDate.
            String protect = HexStrUtils.bytesToHexString(bytes);
            String protect0 = protect.substring(0, 2);
            String protect1 = protect.substring(2, protect.length());
            if (protect0.equals("01") || protect0.equals("02") || protect0.equals("03") || protect0.equals("04")) {
                if (protect0.equals("01") || protect0.equals("02")) {
                    single_layout_prompt.setVisibility(View.VISIBLE);
                    // States 01 and 02 share one generic text; only the state decides whether a
                    // command follows below.
                    single_tv_prompt.setText(String.format(getResources().getString(R.string.power_prompt), TimeUtils.getChinaDate(Long.parseLong(protect1, 16) * 1000)));
                } else if (protect0.equals("03") || protect0.equals("04")) {
                    // For 03 and 04 the text depends on the product key, with a fixed current
                    // figure for each key group. A key in none of these lists makes the row
                    // visible without changing its text.
                    single_layout_prompt.setVisibility(View.VISIBLE);
                    if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")) {
                        single_tv_prompt.setText(String.format(getResources().getString(R.string.power_prompt_single), "17A", TimeUtils.getChinaDate(Long.parseLong(protect1, 16) * 1000)));
                    }
                    if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        single_tv_prompt.setText(String.format(getResources().getString(R.string.power_prompt_double), "11A", TimeUtils.getChinaDate(Long.parseLong(protect1, 16) * 1000)));
                    }
                    if (DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                        single_tv_prompt.setText(String.format(getResources().getString(R.string.power_prompt_single), "63A", TimeUtils.getChinaDate(Long.parseLong(protect1, 16) * 1000)));
                    }
                }

                // 01 is rewritten as 02 and 03 as 04, keeping the same time payload and the P1 or
                // P2 name chosen above. A later call that sees 02 or 04 only shows the text and
                // sends nothing.
                if (protect0.equals("01")) {
                    byte[] b = HexStrUtils.hexStringToBytes("02" + protect1);
                    mPresenter.sendCommand(code, b,DeviceConstant.device, this);
                } else if (protect0.equals("03")) {
                    byte[] b = HexStrUtils.hexStringToBytes("04" + protect1);
                    mPresenter.sendCommand(code, b,DeviceConstant.device, this);
                }
            } else {
                // Any state other than 01 to 04 hides the prompt row.
                single_layout_prompt.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Decodes the current-limit task when CurrentLimttask_P1 exists. CurrentLimttask_P2 is used
     * only when the preference is "p2" and that array is present. All fields are counted from the
     * right end of the bit string, so it needs at least 32 bits.
     */
    private void updateLimttask() {
        if (ModuleConstant.CurrentLimttask_P1 != null) {
            String binaryString = HexStrUtils.bytes2BinaryStr(ModuleConstant.CurrentLimttask_P1);


            if (SPUtils.getInstance().getString("double_child").equals("p1")) {
                binaryString = HexStrUtils.bytes2BinaryStr(ModuleConstant.CurrentLimttask_P1);
            } else if (SPUtils.getInstance().getString("double_child").equals("p2") && ModuleConstant.CurrentLimttask_P2 != null) {
                binaryString = HexStrUtils.bytes2BinaryStr(ModuleConstant.CurrentLimttask_P2);
            }
            //获取模式，判断是否设置过
            String mode = binaryString.substring(binaryString.length() - 2, binaryString.length());
            // Mode "01" in the lowest two bits means a limit has been set; any other mode shows
            // the "not set" look with the alternate icon and colours.
            if (mode.equals("01")) {//已经设置过了
                // Bits 3 and 4 from the right pick limit_gao for "01" or limit_di for "00". Any
                // other pair is left as raw bits in the text.
                String danwei = binaryString.substring(binaryString.length() - 4, binaryString.length() - 2);
                if (danwei.equals("01")) {
                    danwei = mContext.getResources().getString(R.string.limit_gao);
                } else if (danwei.equals("00")) {
                    danwei = mContext.getResources().getString(R.string.limit_di);
                }
//                最大电流
                String limitdata1 = binaryString.substring(binaryString.length() - 20, binaryString.length() - 4);
                int v1 = Integer.parseInt(limitdata1, 2);
                String dianliu = String.valueOf(((double) v1) / 100) + "A";
//                恢复时间
                String limitdata2 = binaryString.substring(binaryString.length() - 32, binaryString.length() - 20);
                int v2 = Integer.parseInt(limitdata2, 2);
                String huifushijian = "";
                if (v2 > 60) {
                    huifushijian = v2 / 60 + mContext.getResources().getText(R.string.min).toString() + (v2 % 60) + mContext.getResources().getText(R.string.sec).toString();
                } else {
                    huifushijian = v2 + mContext.getResources().getText(R.string.sec).toString();
                }

                // The formatted power_protect string is parsed as HTML, so markup in that resource
                // is rendered rather than shown as text.
                single_tv_limit.setText(Html.fromHtml(String.format(getResources().getString(R.string.power_protect), danwei, dianliu, huifushijian)));
                single_tv_limit.setTextColor(ContextCompat.getColor(mContext, R.color.cyht_content_color));
                single_iv_limit.setImageResource(R.drawable.dlxz);
                single_layout_limit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cyht_white_color));
            } else {
                single_tv_limit.setText(getString(R.string.power_protect_not));
                single_tv_limit.setTextColor(ContextCompat.getColor(mContext, R.color.cyht_prompt_text_color));
                single_iv_limit.setImageResource(R.drawable.dlxz_1);
                single_layout_limit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cyht_select_color));
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The layout that supplies every view id looked up by the generated binding class.
        return R.layout.layout_control_limit_prompt;
    }

    /**
     * Opens SetAlarmTypeActivity from the hosting activity through RxActivityTool.
     */
    private void toAlarm() {
        RxActivityTool.skipActivity(mActivity, SetAlarmTypeActivity.class);
    }

    /**
     * Opens LimitActivity from the hosting activity through RxActivityTool.
     */
    private void toLimit() {
        RxActivityTool.skipActivity(mActivity, LimitActivity.class);
    }

    private void findById() {

    }
}
