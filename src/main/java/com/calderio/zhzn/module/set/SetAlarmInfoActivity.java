/*
 * Screen for editing one alarm limit of the current device, and its alarm and protection switches.
 * The limit type comes from the intent extra "index" (7 to 13), which picks the title, unit label,
 * decimal rule and valid range. The switches read and write slot 1 of the shared static array
 * ModuleConstant.reserve1. On every resume it checks the device status, then asks the presenter
 * for the current setting, and showReceiveResrve1 puts it on screen. Saving validates the text and
 * sends it through the presenter. The next showReceiveResrve1 after a save shows a success toast
 * and closes the screen.
 */
package com.calderio.zhzn.module.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetAlarmInfoContract;
import com.calderio.zhzn.mvp.presenter.SetAlarmInfoPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SetAlarmInfoActivity extends
        BaseToolbarActivity<SetAlarmInfoPresenter> implements
        SetAlarmInfoContract.SetAlarmInfoView{

	@BindView(R.id.alarm_tv_alarm)
	TextView alarm_tv_alarm;
	@BindView(R.id.alarm_tv_unit)
	TextView alarm_tv_unit;
	@BindView(R.id.alarm_tv_prodtect)
	TextView alarm_tv_prodtect;
	@BindView(R.id.alarm_tv_message)
	TextView alarm_tv_message;
	@BindView(R.id.prodtect_tv_message)
	TextView prodtect_tv_message;
	@BindView(R.id.alarm_edit_limit)
	XEditText alarm_edit_limit;
	@BindView(R.id.alarm_rl_alarm)
	RelativeLayout alarm_rl_alarm;
	@BindView(R.id.alarm_rl_prodtect)
	RelativeLayout alarm_rl_prodtect;

	@BindView(R.id.alarm_lin_prodtect)
	LinearLayout alarm_lin_prodtect;

	/**
	 * Limit type from the "index" extra, set in updateUI. Until then it is 0, so the text watcher
	 * and isSend apply no type-specific rule.
	 */
	private int num = 0;
	/**
	 * Set once a valid value is sent. After that, the next showReceiveResrve1 counts as the save
	 * confirmation and closes the screen.
	 */
	private boolean isSave = false;

	
	@Override
	public int getLayoutToolbarId() {
		return R.layout.activity_set_alarm_info;
	}

	@Override
	protected void initInject() {
		ComponentUtil.getActivityComponent(this).inject(this);
	}

	@Override
	public void initToolbarWight() {
		StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
		initToolbar();
		initWight();
		initClicks();
		// initWight runs before updateUI, so the watcher sees num as 0 until updateUI reads the
		// extra.
		updateUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		onGizDeviceControlled();
	}

	private void initToolbar() {
		mBack = true;
		mToolbarCentre.setTitle(R.string.alarm_title);
		mToolbarCentre
				.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
		mToolbarCentre
				.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
		if (mBack) {
			mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
			// Only the save item is handled. Returning false leaves the event unconsumed.
			mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					if (item.getItemId() == R.id.modifyname_save) {
						save();
					}
					return false;
				}
			});

		} else {
			mToolbarCentre.setNavigationIcon(null);

		}
	}

	private void initWight(){
		// Trims input as it is typed, by limit type. Changing the Editable inside afterTextChanged
		// calls the watcher again, which then finds nothing more to remove.
		alarm_edit_limit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				if (num == 7||num==8) {
					int index = string.indexOf(".");
					// Types 7 and 8 allow no decimals. Any dot after the first character is
					// removed, so "230." becomes "230".
					if (index > 0) {
						if (string.length()  - index > 0) {
							s.delete(index, index+1);
						}
					}
				}else if (num == 9 || num == 10 ){
					int index = string.indexOf(".");
					if (index > 0) {
						// Types 9 and 10 keep one decimal. For "12.34" the dot index is 2 and
						// 5-2-1=2>1, so the character at index 4 is deleted, leaving "12.3".
						if (string.length()  - index - 1 > 1) {
							s.delete(index + 2, index+3);
						}
					}
				}else if (num==11||num==12){
					int index = string.indexOf(".");
					if (index > 0) {
						// Types 11 and 12 are whole numbers too, handled the same way as 7 and 8.
						if (string.length()  - index > 0) {
							s.delete(index, index + 1);
						}
					}
				}else if (num == 13 ){
					int index = string.indexOf(".");
					if (index > 0) {
						// Type 13 keeps one decimal, the same rule as 9 and 10.
						if (string.length()  - index - 1 > 1) {
							s.delete(index + 2, index + 3);
						}
					}
				}

			}
		});
	}
	
	private void initClicks() {
		// throttleFirst drops further taps within one second, and bindToLifecycle ends the
		// subscription with the activity.
		RxView.clicks(alarm_rl_alarm).throttleFirst(1000, TimeUnit.MILLISECONDS)
				.compose(this.<Object> bindToLifecycle())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						// The switches only act when reserve1 holds exactly four values.
						if (ModuleConstant.reserve1 == null
								|| ModuleConstant.reserve1.length != 4) {
							return;
						}
						// Slot 1 value 1 means alarm on with protection off, and 3 means both on.
						// Either one turns the alarm off (0), which also shows protection as off.
						// Any other value turns the alarm on.
						if (ModuleConstant.reserve1[1] == 1 || ModuleConstant.reserve1[1] == 3  ) {
							ModuleConstant.reserve1[1] = 0;
						} else {
							ModuleConstant.reserve1[1] = 1;
						}
						if (ModuleConstant.reserve1[1] == 1) {
							alarm_tv_alarm.setText(R.string.open);
						} else if (ModuleConstant.reserve1[1] == 0) {
							alarm_tv_alarm.setText(R.string.close);
							alarm_tv_prodtect.setText(R.string.close);
						}
					}
				});

		RxView.clicks(alarm_rl_prodtect).throttleFirst(1000, TimeUnit.MILLISECONDS)
				.compose(this.<Object> bindToLifecycle())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object o) throws Exception {
						if (ModuleConstant.reserve1 == null
								|| ModuleConstant.reserve1.length != 4) {
							return;
						}
						// Protection toggles between 1 and 3 only while the alarm is on. Otherwise
						// a toast asks for the alarm first and nothing changes.
						if (ModuleConstant.reserve1[1] == 1) {
							ModuleConstant.reserve1[1] = 3;
						}else if (ModuleConstant.reserve1[1] == 3) {
							ModuleConstant.reserve1[1] = 1;
						} else {
							ToastUtils.showToast(R.string.set_alarm_open_protect_message);
						}
						if (ModuleConstant.reserve1[1] == 1 ) {
							alarm_tv_prodtect.setText(R.string.close);
						} else if (ModuleConstant.reserve1[1] == 3) {
							alarm_tv_prodtect.setText(R.string.open);
						}
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.setting_name, menu);
		return true;
	}
	
	
	private void updateUI(){
		// The protection section shows only for devices whose product key equals one of these two
		// keys.
		if(DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")||
				DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")){
			visible(alarm_lin_prodtect);
		}else{
			gone(alarm_lin_prodtect);

		}

		// getExtras() must be non-null here, so this screen has to be started with extras.
		num = getIntent().getExtras().getInt("index",0);
		if (num ==7) {
			mToolbarCentre.setTitle(R.string.alarm_title_message_07);
			alarm_tv_message.setText(R.string.alarm_alarm_message_01);
			prodtect_tv_message.setText(R.string.set_protect_message_01);
			alarm_tv_unit.setText("V");
		}else if (num ==8) {
			mToolbarCentre.setTitle(R.string.alarm_title_message_08);
			alarm_tv_message.setText(R.string.alarm_alarm_message_02);
			prodtect_tv_message.setText(R.string.set_protect_message_01);
			alarm_tv_unit.setText("V");
		}else if (num ==9){
			mToolbarCentre.setTitle(R.string.alarm_title_message_09);
			alarm_tv_message.setText(R.string.alarm_alarm_message_03);
			prodtect_tv_message.setText(R.string.set_protect_message_03);
			alarm_tv_unit.setText("A");
		}else if (num ==10){
			mToolbarCentre.setTitle(R.string.alarm_title_message_0a);
			alarm_tv_message.setText(R.string.alarm_alarm_message_04);
			prodtect_tv_message.setText(R.string.set_protect_message_03);
			alarm_tv_unit.setText("A");
		}else if (num ==11){
			mToolbarCentre.setTitle(R.string.alarm_title_message_0b);
			alarm_tv_message.setText(R.string.alarm_alarm_message_05);
			prodtect_tv_message.setText(R.string.set_protect_message_05);
			alarm_tv_unit.setText("W");
		}else if (num ==12){
			mToolbarCentre.setTitle(R.string.alarm_title_message_0c);
			alarm_tv_message.setText(R.string.alarm_alarm_message_06);
			prodtect_tv_message.setText(R.string.set_protect_message_05);
			alarm_tv_unit.setText("W");
		}else if (num==13) {
			mToolbarCentre.setTitle(R.string.alarm_title_message_0d);
			alarm_tv_message.setText(R.string.alarm_alarm_message_07);
			prodtect_tv_message.setText(R.string.set_protect_message_07);
			alarm_tv_unit.setText(R.string.e_unit);
		}

	}
	
	private void save(){
		String value=alarm_edit_limit.getText().toString();
		// Nothing is sent unless isSend accepts the text.
		if (isSend(value)) {
			isSave = true;
			mPresenter.setAlarmTypeCommond(num,value);
		}
	}
	
	/**
	 * Returns true when the text parses as a number within the range for num. Each rejection shows
	 * a toast. Unparsable text gets the same toast as empty text. Any num outside 7 to 13 accepts
	 * any number.
	 */
	private boolean isSend(String value){
		boolean isSend = false;
		if(TextUtils.isEmpty(value)){
			ToastUtils.showToast(R.string.alarm_edit_no_empty);
		}else{
			double limit;
			try {
				limit = Double.parseDouble(value);
			} catch (NumberFormatException e) {
				ToastUtils.showToast(R.string.alarm_edit_no_empty);
				return false;
			}
			if (num==7||num==8) {
				// Bounds are inclusive. For types 7 and 8, 80 and 280 pass and 79 fails.
				if (limit < 80 || limit > 280) {
					ToastUtils.showToast(R.string.alarm_edit_u);
				} else {
					isSend = true;
				}
			}else if (num==9||num==10) {
				// Types 9 and 10 accept 0.1 to 99.9.
				if (limit < 0.1 || limit > 99.9) {
					ToastUtils.showToast(R.string.alarm_edit_i);
				} else {
					isSend = true;
				}
			}else if (num==11||num==12) {
				// Types 11 and 12 accept 1 to 65535.
				if (limit < 1 || limit > 65535.0) {
					ToastUtils.showToast(R.string.alarm_edit_p);
				} else {
					isSend = true;
				}
			}else if (num==13) {
				// Type 13 accepts 0.1 to 1000.
				if (limit < 0.1 || limit > 1000) {
					ToastUtils.showToast(R.string.alarm_edit_e);
				} else {
					isSend = true;
				}
			}else {
				isSend = true;
			}


		}
		
		return isSend;
	}
	
	
	@Override
	public void showReceiveResrve1(double value) {
		if (ModuleConstant.reserve1 == null
				|| ModuleConstant.reserve1.length != 4) {
			return;
		}
		// Slot 1 of reserve1 maps to the two labels: 1 is alarm on with protection off, 3 is both
		// on, and anything else is both off.
		if (ModuleConstant.reserve1[1] == 1) {
			alarm_tv_alarm.setText(R.string.open);
			alarm_tv_prodtect.setText(R.string.close);
		} else if (ModuleConstant.reserve1[1] == 3){
			alarm_tv_alarm.setText(R.string.open);

			alarm_tv_prodtect.setText(R.string.open);
		} else {
			alarm_tv_alarm.setText(R.string.close);
			alarm_tv_prodtect.setText(R.string.close);
		}
		// The format follows reserve1[0], not num. Types 7, 8, 11 and 12 are cut to an integer, so
		// 220.7 shows as "220". Other types keep the double's text, such as "12.5".
		if (ModuleConstant.reserve1[0]==7||ModuleConstant.reserve1[0]==8||
				ModuleConstant.reserve1[0]==11||ModuleConstant.reserve1[0]==12){
			int data=(int)value;
			alarm_edit_limit.setText(data+"");
		}else {
			alarm_edit_limit.setText(value+"");
		}
		// With isSave set, this callback is taken as the reply to the save.
		if(isSave){
			ToastUtils.showToast(R.string.set_alarm_save_success);
			tofinish();
		}
	}

	@Override
	public void showError(int msg) {
		ToastUtils.showToast(ErrorConstant.toastError(msg,mContext));
	}
	
	
	
	private void tofinish(){
		finish();
	}
	
	/**
	 * Called from every onResume. With no device the screen closes. Otherwise a loading dialog
	 * shows until the status check ends. onClick closes the screen, and onSuccess requests the
	 * current setting for num, as read by updateUI.
	 */
	private void onGizDeviceControlled()
    {
        if (mPresenter.getDevice() == null)
        {
           tofinish();
        }else {
			DialogLoding.showRxDialogShapeLoading(this);

			mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
				@Override
				public void onClick() {
					DialogLoding.cancel();
					tofinish();
				}

				@Override
				public void onSuccess() {
					DialogLoding.cancel();
					mPresenter.getAlarmTypeCommond(num);
				}
			});
		}
    }
	private void toAlarmInfo(int num){
		
	}
	
	
}
