package com.calderio.zhzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.calderio.zhzn.module.main.LoginActivity;
import com.calderio.zhzn.module.main.MainActivity;
import com.calderio.zhzn.module.message.HelpActivity;
import com.calderio.zhzn.module.user.AgreementActivity;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.api.VirtualCloud;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account jobs from the app's start: log in, register, reset, profile, language, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String PHONE = "13800000001";

    private Activity main;

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    static String text(int id) {
        return AppDriver.app().getString(id);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A phone account in the cloud, registered with the SMS code sent to the phone. */
    static void phoneAccount(String phone, String password) {
        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("secret", phone);
        GizWifiSDK.sharedInstance().registerUser(phone, password, VirtualCloud.lastSmsCode(phone), GizUserAccountType.GizUserPhone);
        AppDriver.idle();
    }

    /** Asks for the SMS code with this button and types the code the phone got into this field. */
    static void smsCode(Activity screen, int button, int field, String phone) {
        AppDriver.click(screen.findViewById(button));
        type(screen, field, VirtualCloud.lastSmsCode(phone));
    }

    /** Signs in and opens the main screen's account tab, keeping the main screen to come back to. */
    private Activity accountPage(String account, String password) {
        main = AppDriver.signIn(AppDriver.toLogin(), account, password);
        AppDriver.click(main.findViewById(R.id.bottom_item_third));
        return main;
    }

    /** Opens a row of the account page. */
    private Activity open(int row) {
        AppDriver.click(main.findViewById(row));
        return AppDriver.next();
    }

    /** The main screen comes back to the front once the screen over it has closed. */
    private void back() {
        AppDriver.returnTo(main);
    }

    @Test
    public void logInStoresTheAccount_nextStartLogsInByItself() {
        AppDriver.account("ann@example.com", "secret1");
        assertTrue(AppDriver.signIn(AppDriver.toLogin(), "ann@example.com", "secret1") instanceof MainActivity);
        SPUtils sp = SPUtils.getInstance();
        assertEquals("ann@example.com", sp.getString("account"));
        assertEquals("secret1", sp.getString("password"));
        assertEquals(32, sp.getString("token").length());
        assertEquals("1", sp.getString("level"));

        AppDriver.launch();
        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInRefusesAnEmptyFieldAndAWrongPassword() {
        AppDriver.account("ann@example.com", "secret1");
        Activity login = AppDriver.toLogin();

        type(login, R.id.login_et_psw, "secret1");
        ((CheckBox) login.findViewById(R.id.register_cb_agreement)).setChecked(true);
        AppDriver.click(login.findViewById(R.id.login_btn_login));
        assertEquals(text(R.string.toast_name_empty), AppDriver.toast());

        type(login, R.id.login_et_name, "ann@example.com");
        type(login, R.id.login_et_psw, "secret2");
        AppDriver.click(login.findViewById(R.id.login_btn_login));
        assertEquals(text(R.string.giz_error_openapi_username_password_error), AppDriver.toast());
        assertNull(AppDriver.nextIntent());
        assertEquals("", SPUtils.getInstance().getString("account"));
    }

    @Test
    public void registerByPhoneWithTheSmsCode_thenLogIn() {
        Activity login = AppDriver.toLogin();
        AppDriver.click(login.findViewById(R.id.login_tv_register));
        Activity register = AppDriver.next();
        type(register, R.id.register_et_phone, PHONE);
        type(register, R.id.register_et_psw, "secret1");
        ((CheckBox) register.findViewById(R.id.register_cb_agreement)).setChecked(true);

        smsCode(register, R.id.register_btn_code, R.id.register_et_code, PHONE);
        assertEquals(text(R.string.send_successful), AppDriver.toast());
        Button code = register.findViewById(R.id.register_btn_code);
        assertEquals("58" + text(R.string.timer_message), code.getText().toString());
        assertFalse(code.isEnabled());
        AppDriver.idleFor(58);
        assertEquals(text(R.string.get_code), code.getText().toString());
        assertTrue(code.isEnabled());

        AppDriver.click(register.findViewById(R.id.register_btn_register));
        assertEquals(text(R.string.register_successful), AppDriver.toast());
        assertTrue(register.isFinishing());
        AppDriver.returnTo(login);
        assertTrue(AppDriver.signIn(login, PHONE, "secret1") instanceof MainActivity);
    }

    @Test
    public void registerByEmail_thenLogIn() {
        Activity login = AppDriver.toLogin();
        AppDriver.click(login.findViewById(R.id.login_tv_register));
        Activity register = AppDriver.next();
        type(register, R.id.register_et_phone, "bob@example.com");
        assertFalse(register.findViewById(R.id.register_layout_code).isShown());
        type(register, R.id.register_et_psw, "secret1");
        ((CheckBox) register.findViewById(R.id.register_cb_agreement)).setChecked(true);

        AppDriver.click(register.findViewById(R.id.register_btn_register));
        assertTrue(register.isFinishing());
        AppDriver.returnTo(login);
        assertTrue(AppDriver.signIn(login, "bob@example.com", "secret1") instanceof MainActivity);
    }

    @Test
    public void registerRefusesAnEmptyCodeAndAWrongCode() {
        Activity login = AppDriver.toLogin();
        AppDriver.click(login.findViewById(R.id.login_tv_register));
        Activity register = AppDriver.next();
        type(register, R.id.register_et_phone, PHONE);
        type(register, R.id.register_et_psw, "secret1");
        ((CheckBox) register.findViewById(R.id.register_cb_agreement)).setChecked(true);

        AppDriver.click(register.findViewById(R.id.register_btn_register));
        assertEquals(text(R.string.toast_code_empty), AppDriver.toast());

        smsCode(register, R.id.register_btn_code, R.id.register_et_code, PHONE);
        String sent = VirtualCloud.lastSmsCode(PHONE);
        type(register, R.id.register_et_code, String.format("%06d", (Integer.parseInt(sent) + 1) % 1000000));
        AppDriver.click(register.findViewById(R.id.register_btn_register));
        assertEquals(text(R.string.giz_error_openapi_code_invalid), AppDriver.toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetPasswordWithTheSmsCode_newPasswordLogsIn() {
        phoneAccount(PHONE, "secret1");
        Activity login = AppDriver.toLogin();
        AppDriver.click(login.findViewById(R.id.login_tv_forget));
        Activity forget = AppDriver.next();
        type(forget, R.id.forget_et_phone, PHONE);
        smsCode(forget, R.id.forget_btn_code, R.id.forget_et_code, PHONE);
        type(forget, R.id.forget_et_psw, "secret2");

        AppDriver.click(forget.findViewById(R.id.forget_btn_forget));
        assertEquals(text(R.string.forget_success), AppDriver.toast());
        assertTrue(forget.isFinishing());
        AppDriver.returnTo(login);
        assertTrue(AppDriver.signIn(login, PHONE, "secret2") instanceof MainActivity);
    }

    @Test
    public void agreementFromTheStartDialog_helpFromTheAccountPage() {
        AppDriver.account("ann@example.com", "secret1");
        AppDriver.launch();
        AppDriver.dialog().findViewById(R.id.dialog_tv_content).performClick();
        AppDriver.idle();
        Activity agreement = AppDriver.next();
        assertTrue(agreement instanceof AgreementActivity);
        assertTrue(AppDriver.texts(agreement.getWindow().getDecorView()).contains(text(R.string.layout_agreement_text)));

        accountPage("ann@example.com", "secret1");
        Activity help = open(R.id.center_layout_help);
        assertTrue(help instanceof HelpActivity);
        assertTrue(AppDriver.texts(help.getWindow().getDecorView()).contains(text(R.string.layout_help_text)));
    }

    @Test
    public void changeNameAndPhone_accountPageShowsThem() {
        AppDriver.account("ann@example.com", "secret1");
        Activity page = accountPage("ann@example.com", "secret1");
        assertEquals("ann@example.com", shown(page, R.id.center_tv_name));

        Activity name = open(R.id.center_layout_name);
        assertEquals("ann@example.com", shown(name, R.id.name_xet_name));
        type(name, R.id.name_xet_name, "Ann");
        ((Toolbar) name.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.modifyname_save, 0);
        AppDriver.idle();
        assertEquals(text(R.string.reset_successful), AppDriver.toast());
        assertTrue(name.isFinishing());
        back();
        assertEquals("Ann", shown(page, R.id.center_tv_name));

        Activity tel = open(R.id.center_layout_tel);
        type(tel, R.id.tel_et_phone, PHONE);
        smsCode(tel, R.id.tel_btn_code, R.id.tel_et_code, PHONE);
        AppDriver.click(tel.findViewById(R.id.tel_btn_confirm));
        assertEquals(text(R.string.reset_successful), AppDriver.toast());
        assertTrue(tel.isFinishing());
        back();
        assertEquals(PHONE, shown(page, R.id.center_tv_tel));
        assertEquals("Ann", shown(page, R.id.center_tv_name));
    }

    @Test
    public void changePasswordThenLogOut_noAutoLogin_newPasswordLogsIn() {
        AppDriver.account("ann@example.com", "secret1");
        accountPage("ann@example.com", "secret1");
        Activity password = open(R.id.center_layout_psw);
        type(password, R.id.password_et_old_psw, "secret0");
        type(password, R.id.password_et_new_psw, "secret2");
        type(password, R.id.password_et_re_psw, "secret2");
        AppDriver.click(password.findViewById(R.id.password_btn_submit));
        assertEquals(text(R.string.giz_error_openapi_username_password_error), AppDriver.toast());

        type(password, R.id.password_et_old_psw, "secret1");
        AppDriver.click(password.findViewById(R.id.password_btn_submit));
        assertEquals(text(R.string.reset_successful), AppDriver.toast());
        assertTrue(password.isFinishing());
        back();

        AppDriver.click(main.findViewById(R.id.center_layout_logout));
        AppDriver.dialog().findViewById(R.id.alert_delete_btn_confirm).performClick();
        AppDriver.idle();
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(main.isFinishing());
        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        assertNull(AppDriver.nextIntent());
        assertEquals("", shown(login, R.id.login_et_name));
        assertTrue(AppDriver.signIn(login, "ann@example.com", "secret2") instanceof MainActivity);
    }

    @Test
    public void switchLanguage_restartsInIt_andTheNextStartKeepsIt() {
        AppDriver.account("ann@example.com", "secret1");
        accountPage("ann@example.com", "secret1");
        String english = text(R.string.device_list_title);
        Activity language = open(R.id.center_layout_language);
        AppDriver.click(language.findViewById(R.id.language_zh_rtw));
        Activity restarted = AppDriver.next();
        assertTrue(restarted instanceof MainActivity);
        String chinese = text(R.string.device_list_title);
        assertFalse(chinese.equals(english));
        assertEquals(chinese, title(restarted));
        assertEquals("zh", SPUtils.getInstance().getString("language"));
        assertEquals("TW", SPUtils.getInstance().getString("country"));

        // The next start is a new process, in the phone's own language.
        RuntimeEnvironment.setQualifiers("en-rUS");
        AppDriver.launch();
        AppDriver.next();
        assertEquals(chinese, title(AppDriver.next()));
    }
}
