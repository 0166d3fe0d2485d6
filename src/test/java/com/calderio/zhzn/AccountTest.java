/*
 * Drives the app's account screens end to end under Robolectric against the SDK's VirtualCloud,
 * with AppDriver starting screens, typing, clicking and running queued work. Each test starts from
 * AppDriver.reset() and sets up a cloud user, either through AppDriver.account or, for phone
 * numbers, by the SMS-code registration in phoneAccount. The helpers must run in order:
 * accountPage signs in and keeps the main screen in main, and changeTel and back() then use that
 * field to open sub-screens and bring the main screen forward again. Results are checked through
 * toasts, finishing screens, the next started intent and the values SPUtils holds.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;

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

    /**
     * Used both as the phone registered in the cloud and as the number typed into phone fields, so
     * lastSmsCode(PHONE) finds the code the app asked for.
     */
    private static final String PHONE = "13800000001";

    /**
     * Set only by accountPage; back() and changeTel read it, so calling them before accountPage
     * hands null to AppDriver.
     */
    private Activity main;

    @Before
    public void setUp() {
        // Runs before every test; later checks, such as the stored account staying empty after a
        // failed login, assume no account, token or cloud user is left from an earlier test.
        AppDriver.reset();
    }

    static String title(Activity screen) {
        // Throws a NullPointerException if the screen has no R.id.toolbar view or its title is
        // unset.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** A phone account in the cloud, registered with the SMS code sent to the phone. */
    static void phoneAccount(String phone, String password) {
        // The cloud keeps the code sent to this phone and lastSmsCode reads it on the next line,
        // so the send must come first.
        GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("secret", phone);
        GizWifiSDK.sharedInstance().registerUser(phone, password, VirtualCloud.lastSmsCode(phone), GizUserAccountType.GizUserPhone);
        // Lets the registration's queued callbacks run before the caller signs in with the new
        // account.
        AppDriver.idle();
    }

    /** Asks for the SMS code with this button and types the code the phone got into this field. */
    static void smsCode(Activity screen, int button, int field, String phone) {
        // The click must come first, so that lastSmsCode reads the code this request sent rather
        // than an older one.
        AppDriver.click(screen.findViewById(button));
        AppDriver.type(screen, field, VirtualCloud.lastSmsCode(phone));
    }

    /** Signs in and opens the main screen's account tab, keeping the main screen to come back to. */
    private Activity accountPage(String account, String password) {
        // AppDriver.signIn returns the screen the login opens, which the tests expect to be
        // MainActivity.
        main = AppDriver.signIn(AppDriver.toLogin(), account, password);
        // The third bottom item is the account tab, whose center_layout rows are what open()
        // clicks afterwards.
        AppDriver.click(main.findViewById(R.id.bottom_item_third));
        return main;
    }

    /** The main screen comes back to the front once the screen over it has closed. */
    private void back() {
        AppDriver.returnTo(main);
    }

    /** Changes the phone on the account page's phone screen with the SMS code sent to it. */
    private void changeTel(String phone) {
        // open clicks this row on the main screen and returns the screen it started; the new
        // number is then confirmed with the code sent to it, the same steps changeNameAndPhone
        // spells out.
        Activity tel = AppDriver.open(main, R.id.center_layout_tel);
        AppDriver.type(tel, R.id.tel_et_phone, phone);
        smsCode(tel, R.id.tel_btn_code, R.id.tel_et_code, phone);
        AppDriver.click(tel.findViewById(R.id.tel_btn_confirm));
        // Brings main forward so the next open() or text read works on the account page.
        back();
    }

    /** The next start: the login screen logs in by itself; the screen it opens. */
    private static Activity restart() {
        // The first next() is the login screen the launch shows; the second is whatever that
        // screen starts by itself, which the callers expect to be MainActivity when the stored
        // credentials still log in.
        AppDriver.launch();
        AppDriver.next();
        return AppDriver.next();
    }

    @Test
    public void logInStoresTheAccount_nextStartLogsInByItself() {
        // Creates the cloud user that the login screen will sign in as.
        AppDriver.account("ann@example.com", "secret1");
        assertTrue(AppDriver.signIn(AppDriver.toLogin(), "ann@example.com", "secret1") instanceof MainActivity);
        SPUtils sp = SPUtils.getInstance();
        assertEquals("ann@example.com", sp.getString("account"));
        assertEquals("secret1", sp.getString("password"));
        // The stored token is checked only by its length, 32 characters.
        assertEquals(32, sp.getString("token").length());
        assertEquals("1", sp.getString("level"));

        // A second launch with the account stored: next() first yields the login screen, which
        // then starts MainActivity on its own and finishes itself, as the three asserts below
        // check.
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

        // Only the password is filled in and the agreement box is ticked, so the empty-name check
        // is the one that fails.
        AppDriver.type(login, R.id.login_et_psw, "secret1");
        ((CheckBox) login.findViewById(R.id.register_cb_agreement)).setChecked(true);
        AppDriver.click(login.findViewById(R.id.login_btn_login));
        assertEquals(AppDriver.string(R.string.toast_name_empty), AppDriver.toast());

        AppDriver.type(login, R.id.login_et_name, "ann@example.com");
        // The name is now filled in, but the password differs from the cloud's "secret1", so the
        // cloud's username/password error comes back as the toast.
        AppDriver.type(login, R.id.login_et_psw, "secret2");
        AppDriver.click(login.findViewById(R.id.login_btn_login));
        assertEquals(AppDriver.string(R.string.giz_error_openapi_username_password_error), AppDriver.toast());
        // A refused login starts no screen and leaves the stored account empty.
        assertNull(AppDriver.nextIntent());
        assertEquals("", SPUtils.getInstance().getString("account"));
    }

    @Test
    public void registerByPhoneWithTheSmsCode_thenLogIn() {
        Activity login = AppDriver.toLogin();
        // The register link opens the register screen, which next() picks up.
        AppDriver.click(login.findViewById(R.id.login_tv_register));
        Activity register = AppDriver.next();
        AppDriver.type(register, R.id.register_et_phone, PHONE);
        AppDriver.type(register, R.id.register_et_psw, "secret1");
        ((CheckBox) register.findViewById(R.id.register_cb_agreement)).setChecked(true);

        smsCode(register, R.id.register_btn_code, R.id.register_et_code, PHONE);
        assertEquals(AppDriver.string(R.string.send_successful), AppDriver.toast());
        Button code = register.findViewById(R.id.register_btn_code);
        // Right after sending, the code button reads "58" plus the timer text and is disabled;
        // after 58 idle seconds it shows the get-code text again and is enabled, so a new code can
        // be asked for.
        assertEquals("58" + AppDriver.string(R.string.timer_message), code.getText().toString());
        assertFalse(code.isEnabled());
        AppDriver.idleFor(58);
        assertEquals(AppDriver.string(R.string.get_code), code.getText().toString());
        assertTrue(code.isEnabled());

        // Registration uses the code smsCode typed; on success a toast shows and the register
        // screen closes, leaving the login screen to sign in with the new phone account.
        AppDriver.click(register.findViewById(R.id.register_btn_register));
        assertEquals(AppDriver.string(R.string.register_successful), AppDriver.toast());
        assertTrue(register.isFinishing());
        AppDriver.returnTo(login);
        assertTrue(AppDriver.signIn(login, PHONE, "secret1") instanceof MainActivity);
    }

    @Test
    public void registerByEmail_thenLogIn() {
        Activity login = AppDriver.toLogin();
        AppDriver.click(login.findViewById(R.id.login_tv_register));
        Activity register = AppDriver.next();
        AppDriver.type(register, R.id.register_et_phone, "bob@example.com");
        // With an e-mail address in the phone field the code row is not shown, so this
        // registration types no SMS code.
        assertFalse(register.findViewById(R.id.register_layout_code).isShown());
        AppDriver.type(register, R.id.register_et_psw, "secret1");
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
        AppDriver.type(register, R.id.register_et_phone, PHONE);
        AppDriver.type(register, R.id.register_et_psw, "secret1");
        ((CheckBox) register.findViewById(R.id.register_cb_agreement)).setChecked(true);

        // Pressing register before any code is typed gives the empty-code toast.
        AppDriver.click(register.findViewById(R.id.register_btn_register));
        assertEquals(AppDriver.string(R.string.toast_code_empty), AppDriver.toast());

        smsCode(register, R.id.register_btn_code, R.id.register_et_code, PHONE);
        String sent = VirtualCloud.lastSmsCode(PHONE);
        // A six-digit code that always differs from the sent one: "123456" becomes "123457", and
        // "999999" wraps through the modulo to "000000" instead of becoming seven digits.
        AppDriver.type(register, R.id.register_et_code, String.format("%06d", (Integer.parseInt(sent) + 1) % 1000000));
        AppDriver.click(register.findViewById(R.id.register_btn_register));
        assertEquals(AppDriver.string(R.string.giz_error_openapi_code_invalid), AppDriver.toast());
        // A wrong code keeps the register screen open for another try.
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetPasswordWithTheSmsCode_newPasswordLogsIn() {
        // The account has to exist in the cloud before its password can be reset.
        phoneAccount(PHONE, "secret1");
        Activity login = AppDriver.toLogin();
        AppDriver.click(login.findViewById(R.id.login_tv_forget));
        Activity forget = AppDriver.next();
        AppDriver.type(forget, R.id.forget_et_phone, PHONE);
        smsCode(forget, R.id.forget_btn_code, R.id.forget_et_code, PHONE);
        AppDriver.type(forget, R.id.forget_et_psw, "secret2");

        // On success the forget screen closes with a toast, and the login screen then signs in
        // with the new password.
        AppDriver.click(forget.findViewById(R.id.forget_btn_forget));
        assertEquals(AppDriver.string(R.string.forget_success), AppDriver.toast());
        assertTrue(forget.isFinishing());
        AppDriver.returnTo(login);
        assertTrue(AppDriver.signIn(login, PHONE, "secret2") instanceof MainActivity);
    }

    @Test
    public void agreementFromTheStartDialog_helpFromTheAccountPage() {
        AppDriver.account("ann@example.com", "secret1");
        AppDriver.launch();
        // Clicking the text of the dialog shown at launch opens the agreement screen; idle lets
        // the click's work run before next() looks for it.
        AppDriver.dialog().findViewById(R.id.dialog_tv_content).performClick();
        AppDriver.idle();
        Activity agreement = AppDriver.next();
        assertTrue(agreement instanceof AgreementActivity);
        assertTrue(AppDriver.texts(agreement).contains(AppDriver.string(R.string.layout_agreement_text)));

        // Signs in afresh after the agreement screen and keeps main for open().
        accountPage("ann@example.com", "secret1");
        Activity help = AppDriver.open(main, R.id.center_layout_help);
        assertTrue(help instanceof HelpActivity);
        assertTrue(AppDriver.texts(help).contains(AppDriver.string(R.string.layout_help_text)));
    }

    @Test
    public void changeNameAndPhone_accountPageShowsThem() {
        AppDriver.account("ann@example.com", "secret1");
        Activity page = accountPage("ann@example.com", "secret1");
        // Before any change, the name row shows the login account.
        assertEquals("ann@example.com", AppDriver.text(page, R.id.center_tv_name));

        Activity name = AppDriver.open(main, R.id.center_layout_name);
        // The name editor opens with the current name filled in.
        assertEquals("ann@example.com", AppDriver.text(name, R.id.name_xet_name));
        AppDriver.type(name, R.id.name_xet_name, "Ann");
        // Saving goes through the editor's options-menu item rather than a button; on success the
        // editor closes.
        AppDriver.menu(name, R.id.modifyname_save);
        assertEquals(AppDriver.string(R.string.reset_successful), AppDriver.toast());
        assertTrue(name.isFinishing());
        back();
        // After back() the account page shows the saved name without a new sign-in.
        assertEquals("Ann", AppDriver.text(page, R.id.center_tv_name));

        Activity tel = AppDriver.open(main, R.id.center_layout_tel);
        AppDriver.type(tel, R.id.tel_et_phone, PHONE);
        smsCode(tel, R.id.tel_btn_code, R.id.tel_et_code, PHONE);
        AppDriver.click(tel.findViewById(R.id.tel_btn_confirm));
        assertEquals(AppDriver.string(R.string.reset_successful), AppDriver.toast());
        assertTrue(tel.isFinishing());
        back();
        // The new phone shows on the page, and the name saved earlier survives the phone change.
        assertEquals(PHONE, AppDriver.text(page, R.id.center_tv_tel));
        assertEquals("Ann", AppDriver.text(page, R.id.center_tv_name));
    }

    @Test
    public void changePasswordThenLogOut_noAutoLogin_newPasswordLogsIn() {
        AppDriver.account("ann@example.com", "secret1");
        accountPage("ann@example.com", "secret1");
        Activity password = AppDriver.open(main, R.id.center_layout_psw);
        // A wrong old password gets the cloud's username/password error; the same screen is then
        // reused with only the old password retyped.
        AppDriver.type(password, R.id.password_et_old_psw, "secret0");
        AppDriver.type(password, R.id.password_et_new_psw, "secret2");
        AppDriver.type(password, R.id.password_et_re_psw, "secret2");
        AppDriver.click(password.findViewById(R.id.password_btn_submit));
        assertEquals(AppDriver.string(R.string.giz_error_openapi_username_password_error), AppDriver.toast());

        AppDriver.type(password, R.id.password_et_old_psw, "secret1");
        AppDriver.click(password.findViewById(R.id.password_btn_submit));
        assertEquals(AppDriver.string(R.string.reset_successful), AppDriver.toast());
        assertTrue(password.isFinishing());
        back();

        // Logging out asks for confirmation; once confirmed, the stored token is empty, main
        // closes and the login screen opens.
        AppDriver.click(main.findViewById(R.id.center_layout_logout));
        AppDriver.confirm(null);
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertTrue(main.isFinishing());
        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        // After a logout the login screen starts nothing by itself, unlike after a plain restart,
        // and its name field is empty.
        assertNull(AppDriver.nextIntent());
        assertEquals("", AppDriver.text(login, R.id.login_et_name));
        assertTrue(AppDriver.signIn(login, "ann@example.com", "secret2") instanceof MainActivity);
    }

    @Test
    public void switchLanguage_restartsInIt_andTheNextStartKeepsIt() {
        AppDriver.account("ann@example.com", "secret1");
        accountPage("ann@example.com", "secret1");
        // Read before switching, so it can be compared with the same string once the app's
        // language has changed.
        String english = AppDriver.string(R.string.device_list_title);
        Activity language = AppDriver.open(main, R.id.center_layout_language);
        // Choosing Traditional Chinese (Taiwan) restarts the app into a new MainActivity.
        AppDriver.click(language.findViewById(R.id.language_zh_rtw));
        Activity restarted = AppDriver.next();
        assertTrue(restarted instanceof MainActivity);
        String chinese = AppDriver.string(R.string.device_list_title);
        assertFalse(chinese.equals(english));
        assertEquals("設備列表", chinese);
        assertEquals(chinese, title(restarted));
        // The choice is stored as separate language and country keys, so it can outlive the
        // process.
        assertEquals("zh", SPUtils.getInstance().getString("language"));
        assertEquals("TW", SPUtils.getInstance().getString("country"));

        // The next start is a new process, in the phone's own language.
        RuntimeEnvironment.setQualifiers("en-rUS");
        // Even with the device set to US English, the stored choice wins: the screen after the
        // automatic login still has the Chinese title.
        AppDriver.launch();
        AppDriver.next();
        assertEquals(chinese, title(AppDriver.next()));
    }

    @Test
    public void changeNameAfterThePhone_accountPageKeepsThePhone() {
        AppDriver.account("ann@example.com", "secret1");
        Activity page = accountPage("ann@example.com", "secret1");
        // The phone is changed first and then the name; the page must show both, so saving the
        // name must not overwrite the phone.
        changeTel(PHONE);
        Activity name = AppDriver.open(main, R.id.center_layout_name);
        AppDriver.type(name, R.id.name_xet_name, "Z. Wang");
        AppDriver.menu(name, R.id.modifyname_save);
        back();
        assertEquals("Z. Wang", AppDriver.text(page, R.id.center_tv_name));
        assertEquals(PHONE, AppDriver.text(page, R.id.center_tv_tel));
    }

    @Test
    public void changePassword_nextStartLogsInWithTheNewOne() {
        AppDriver.account("ann@example.com", "secret1");
        accountPage("ann@example.com", "secret1");
        Activity password = AppDriver.open(main, R.id.center_layout_psw);
        AppDriver.type(password, R.id.password_et_old_psw, "secret1");
        AppDriver.type(password, R.id.password_et_new_psw, "secret2");
        AppDriver.type(password, R.id.password_et_re_psw, "secret2");
        AppDriver.click(password.findViewById(R.id.password_btn_submit));
        // Passes only if the automatic login at the next start succeeds after the change, that is,
        // with the new password.
        assertTrue(restart() instanceof MainActivity);
    }

    @Test
    public void changeThePhoneLoggedInBy_nextStartLogsInWithTheNewOne() {
        // The account logs in by its phone number, then that number is changed; the next start
        // must still log in by itself.
        phoneAccount(PHONE, "secret1");
        accountPage(PHONE, "secret1");
        changeTel("13533334444");
        assertTrue(restart() instanceof MainActivity);
    }
}
