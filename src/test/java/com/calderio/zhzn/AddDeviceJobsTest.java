/*
 * Drives the add-device flows from the main screen under Robolectric: choosing a device type,
 * entering Wi-Fi and confirming the LED. An AirLink, SoftAP or BLE countdown then ends in the
 * device list, the hands-on screen or the failure screen, and further tests cover QR scanning.
 * setUp gives each test a cloud account, location providers on and Bluetooth enabled; single tests
 * switch these off or grant permissions through Robolectric shadows. The helpers chain as toWifi →
 * toReady → confirmLed, with signIn keeping the main screen in main for toWifi, scan and listed. A
 * device answers once a test calls VirtualCloud.powerOnDevice; tests that skip that call and idle
 * out the countdown reach the failure paths.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.wight.rxdialog.basedialog.RxDialogSureCancel;

import com.calderio.zhzn.module.cap.AirlinkCapActivity;
import com.calderio.zhzn.module.config.AirlinkCountDownActivity;
import com.calderio.zhzn.module.config.AirlinkReadyActivity;
import com.calderio.zhzn.module.config.BleLinkCountDownActivity;
import com.calderio.zhzn.module.config.FailedActivity;
import com.calderio.zhzn.module.config.HandsActivity;
import com.calderio.zhzn.module.config.ResetActivity;
import com.calderio.zhzn.module.config.SoftapCountDownActivity;
import com.calderio.zhzn.module.config.WorkWifiActivity;
import com.gizwits.gizwifisdk.api.VirtualCloud;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/** Adding a device from the main screen's add button: Wi-Fi, AirLink, SoftAP, BLE, QR code. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {

    /** A circuit breaker, onboarded over AirLink or SoftAP. */
    private static final String BREAKER = "04a5a753a2714b23aaf47e97adf4b313";
    /** The Bluetooth distribution box module, onboarded over BLE. */
    private static final String BLE_BOX = "68e84597981d48af8b36e083777f36b1";
    /**
     * The same MAC serves every device here; the QR test binds and scans by it.
     */
    private static final String MAC = "A0:B1:C2:D3:E4:F5";

    /**
     * Set by signIn and read by toWifi, scan and listed, so signIn must run first.
     */
    private Activity main;

    @Before
    public void setUp() {
        AppDriver.reset();
        AppDriver.account("me@home.net", "secret1");
        // Location on and Bluetooth enabled are the defaults; ledScreenChecks switches each one
        // off to see the LED screen refuse to start.
        location(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private void signIn() {
        main = AppDriver.signIn(AppDriver.toLogin(), "me@home.net", "secret1");
    }

    /** Main screen → add → the row of this device type → the Wi-Fi screen. */
    private Activity toWifi(String productKey) {
        // The second bottom item is the add button, whose chooser screen lists the device types.
        AppDriver.click(main.findViewById(R.id.bottom_item_second));
        Activity chose = AppDriver.next();
        // The row is found by a tag equal to the product key inside layout_lin, so each chooser
        // row must carry its key as tag; idle runs the work the click queued before next() reads
        // the started screen.
        chose.findViewById(R.id.layout_lin).findViewWithTag(productKey).performClick();
        AppDriver.idle();
        return AppDriver.next();
    }

    /** Enters the Wi-Fi with location permission held → the LED screen. */
    private static Activity toReady(Activity wifi) {
        enter(wifi, "home", "pw123456");
        // Granting location before pressing next skips the dialog and permission request that the
        // first test answers by hand.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.click(wifi.findViewById(R.id.add_device_btn_next));
        return AppDriver.next();
    }

    /** Confirms that the LED flashes and presses the start button shown. */
    private static void confirmLed(Activity ready) {
        ((CheckBox) ready.findViewById(R.id.airlink_ready_cb_select)).setChecked(true);
        View air = ready.findViewById(R.id.ready_btn_air);
        // Presses AirLink if its button is visible, otherwise the BLE button; the tests find the
        // other button GONE for each type.
        AppDriver.click(air.getVisibility() == View.VISIBLE ? air : ready.findViewById(R.id.ready_btn_ble));
    }

    /** An AirLink onboarding of a breaker that no device answers → the hands-on screen. */
    private Activity airLinkTimeout() {
        confirmLed(toReady(toWifi(BREAKER)));
        assertTrue(AppDriver.next() instanceof AirlinkCountDownActivity);
        // No device has been powered on, so 100 idle seconds run the AirLink countdown out; its
        // failure toast is followed by the hands-on screen.
        AppDriver.idleFor(100);
        assertEquals(AppDriver.string(R.string.config_countdown_failure), AppDriver.toast());
        return AppDriver.next();
    }

    private static void enter(Activity wifi, String ssid, String password) {
        AppDriver.type(wifi, R.id.add_device_et_wifi, ssid);
        AppDriver.type(wifi, R.id.add_device_et_psw, password);
    }

    private static void location(boolean on) {
        LocationManager manager = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    private static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The platform reports a network name in double quotes, so the shadow is given the quoted
        // form.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    private static String sp(String key) {
        return SPUtils.getInstance().getString(key);
    }

    /** The device list on the main screen once the add screens have closed. */
    private boolean listed(String name) {
        // Brings the main screen back first, so its list is read after the add screens have
        // closed.
        AppDriver.returnTo(main);
        return AppDriver.texts(main).contains(name);
    }

    @Test
    public void choosingTypeAndWifi_airLinkBindsTheDevice_whichShowsInTheList() {
        signIn();
        Activity wifi = toWifi(BREAKER);
        assertTrue(wifi instanceof WorkWifiActivity);
        // Choosing the type stores its product key under device_type before any Wi-Fi is entered.
        assertEquals(BREAKER, sp("device_type"));

        enter(wifi, "home", "pw123456");
        AppDriver.click(wifi.findViewById(R.id.add_device_btn_next));
        // Without location granted, pressing next first shows a dialog, and confirming it leads to
        // the permission request.
        AppDriver.confirm(null);
        // Robolectric only records the request; the test grants it and calls
        // onRequestPermissionsResult itself, and after that result is handled the SSID and
        // password are stored.
        PermissionsRequest request = shadowOf(wifi).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        wifi.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        AppDriver.idle();
        assertEquals("home", sp("work_ssid"));
        assertEquals("pw123456", sp("pass_ssid"));

        Activity ready = AppDriver.next();
        assertTrue(ready instanceof AirlinkReadyActivity);
        // For the breaker only the AirLink button shows, and it is disabled before the LED box is
        // ticked.
        assertEquals(View.GONE, ready.findViewById(R.id.ready_btn_ble).getVisibility());
        assertFalse(ready.findViewById(R.id.ready_btn_air).isEnabled());
        confirmLed(ready);
        Activity countDown = AppDriver.next();
        assertTrue(countDown instanceof AirlinkCountDownActivity);

        // The device comes on 20 seconds into the countdown; the success toast and the countdown
        // closing follow once the queued work runs.
        AppDriver.idleFor(20);
        VirtualCloud.powerOnDevice(BREAKER, "Breaker", MAC);
        AppDriver.idle();
        assertEquals(AppDriver.string(R.string.configuration_successful), AppDriver.toast());
        assertTrue(countDown.isFinishing());
        assertTrue(listed("Breaker"));
    }

    @Test
    public void airLinkTimeoutGoesToHandsOn_softApOnTheDeviceHotspotBindsTheDevice() {
        signIn();
        Activity hands = airLinkTimeout();
        assertTrue(hands instanceof HandsActivity);
        // The hands-on screen names the Wi-Fi entered earlier.
        assertTrue(AppDriver.text(hands, R.id.device_hands_tv_wifi).contains("home"));
        AppDriver.click(hands.findViewById(R.id.device_hands_btn_next));
        // Its next button first sends the user to the system Wi-Fi picker.
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, AppDriver.nextIntent().getAction());

        // Once the phone is on the device's hotspot the prompt hides, and a second press of next
        // starts SoftAP; the device is powered on beforehand, so success comes without waiting.
        joinWifi("XPG-GAgent-e4f5");
        AppDriver.returnTo(hands);
        assertEquals(View.GONE, hands.findViewById(R.id.device_hands_layout_prompt).getVisibility());
        VirtualCloud.powerOnDevice(BREAKER, "Breaker", MAC);
        AppDriver.click(hands.findViewById(R.id.device_hands_btn_next));
        Activity softAp = AppDriver.next();
        assertTrue(softAp instanceof SoftapCountDownActivity);
        assertEquals(AppDriver.string(R.string.configuration_successful), AppDriver.toast());
        assertTrue(softAp.isFinishing());
        assertTrue(listed("Breaker"));
    }

    @Test
    public void softApFailureGoesToFailed_whoseRetryReturnsToTheWifiScreen() {
        signIn();
        Activity hands = airLinkTimeout();
        joinWifi("XPG-GAgent-e4f5");
        AppDriver.returnTo(hands);
        AppDriver.click(hands.findViewById(R.id.device_hands_btn_next));
        assertTrue(AppDriver.next() instanceof SoftapCountDownActivity);
        // No device this time, so 60 idle seconds end the SoftAP countdown with the failure toast.
        AppDriver.idleFor(60);
        assertEquals(AppDriver.string(R.string.config_countdown_failure), AppDriver.toast());

        Activity failed = AppDriver.next();
        assertTrue(failed instanceof FailedActivity);
        // Retry leads back to the Wi-Fi screen and closes the failed screen.
        AppDriver.click(failed.findViewById(R.id.btnAgain));
        assertTrue(AppDriver.next() instanceof WorkWifiActivity);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void bleBindsTheDevice_whichShowsInTheList() {
        signIn();
        // Granted by its string name before the flow starts, like location in toReady.
        shadowOf(AppDriver.app()).grantPermissions("android.permission.BLUETOOTH_ADVERTISE");
        Activity ready = toReady(toWifi(BLE_BOX));
        assertEquals(View.GONE, ready.findViewById(R.id.ready_btn_air).getVisibility());
        // Powered on before the LED is confirmed, so the BLE countdown finds it at once and no
        // idling is needed for the success toast.
        VirtualCloud.powerOnDevice(BLE_BOX, "Box", MAC);
        confirmLed(ready);
        Activity countDown = AppDriver.next();
        assertTrue(countDown instanceof BleLinkCountDownActivity);
        assertEquals(AppDriver.string(R.string.configuration_successful), AppDriver.toast());
        assertTrue(countDown.isFinishing());
        assertTrue(listed("Box"));
    }

    @Test
    public void bleWithoutTheDeviceGoesToFailed() {
        signIn();
        shadowOf(AppDriver.app()).grantPermissions("android.permission.BLUETOOTH_ADVERTISE");
        confirmLed(toReady(toWifi(BLE_BOX)));
        assertTrue(AppDriver.next() instanceof BleLinkCountDownActivity);
        // Without a device, 99 idle seconds give the BLE-specific failure toast, followed by the
        // failed screen.
        AppDriver.idleFor(99);
        assertEquals(AppDriver.string(R.string.config_countdown_ble_failure), AppDriver.toast());
        assertTrue(AppDriver.next() instanceof FailedActivity);
    }

    @Test
    public void ledNotFlashing_resetLeadsBackToTheWifiScreen() {
        signIn();
        Activity ready = toReady(toWifi(BREAKER));
        // The prompt text on the LED screen opens the reset screen, whose next button is disabled
        // until its box is ticked.
        AppDriver.click(ready.findViewById(R.id.airlink_ready_tv_prompt));
        Activity reset = AppDriver.next();
        assertTrue(reset instanceof ResetActivity);
        assertFalse(reset.findViewById(R.id.device_reset_btn_next).isEnabled());
        ((CheckBox) reset.findViewById(R.id.device_reset_cb_select)).setChecked(true);
        AppDriver.click(reset.findViewById(R.id.device_reset_btn_next));
        assertTrue(AppDriver.next() instanceof WorkWifiActivity);
    }

    /** Main screen → add → scan (camera granted) → the capture screen decoding a QR image of text. */
    private Activity scan(String text) throws Exception {
        AppDriver.click(main.findViewById(R.id.bottom_item_second));
        AppDriver.click(AppDriver.next().findViewById(R.id.chose_device_layout_scan_code));
        AirlinkCapActivity capture = (AirlinkCapActivity) AppDriver.next();
        // ZXing encodes the text into a 240×240 matrix, which the loop below turns into ARGB
        // pixels.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            // Row-major order: index i is x = i % 240, y = i / 240, so i = 241 is (1, 1); set bits
            // become opaque black and the rest opaque white, in the row order createBitmap expects
            // for this width.
            pixels[i] = matrix.get(i % 240, i / 240) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // decodeBitmap must report a decoded code; idle then lets the handling of the result run.
        assertTrue(capture.decodeBitmap(Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888)));
        AppDriver.idle();
        return capture;
    }

    @Test
    public void scanningCodes_theLabelBinds_aKeyPicksTheType_aLinkOpensTheBrowser() throws Exception {
        // A second cloud account is set up and the breaker is registered through
        // AppDriver.boundDevice before signing in; scanning the device's QR code then binds it.
        AppDriver.account("owner@home.net", "secret2");
        AppDriver.boundDevice(BREAKER, MAC);
        signIn();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);

        Activity capture = scan(VirtualCloud.deviceQRCode(MAC));
        assertEquals(AppDriver.string(R.string.bind_success), AppDriver.toast());
        assertTrue(capture.isFinishing());
        // The list is checked for the product key as text.
        assertTrue(listed(BREAKER));

        // A key= code picks the device type: the key is stored as device_type and the Wi-Fi screen
        // opens, as after choosing from the list.
        scan("key=" + BLE_BOX);
        assertEquals(BLE_BOX, sp("device_type"));
        assertTrue(AppDriver.next() instanceof WorkWifiActivity);

        // A link opens through ACTION_VIEW with the same URL.
        scan("https://example.com/manual");
        Intent browser = AppDriver.nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/manual", browser.getDataString());
    }

    @Test
    public void wifiChecks_emptySsidStops_emptyPasswordAsks_refusedLocationOpensSettings() {
        signIn();
        Activity wifi = toWifi(BREAKER);
        // An empty SSID stops at a toast asking to choose a network, and nothing is stored.
        enter(wifi, "", "pw123456");
        AppDriver.click(wifi.findViewById(R.id.add_device_btn_next));
        assertEquals(AppDriver.string(R.string.choose_wifi_list_title), AppDriver.toast());
        assertEquals("", sp("work_ssid"));

        // An empty password passes after the sure button of the dialog that asks about it; the
        // location dialog and permission request then follow as in the first test.
        enter(wifi, "home", "");
        AppDriver.click(wifi.findViewById(R.id.add_device_btn_next));
        ((RxDialogSureCancel) AppDriver.dialog()).getSureView().performClick();
        AppDriver.confirm(null);
        PermissionsRequest request = shadowOf(wifi).getLastRequestedPermission();
        // A denied request sends the user to the app's system settings page, and the Wi-Fi screen
        // stays open.
        wifi.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        AppDriver.idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppDriver.nextIntent().getAction());
        assertFalse(wifi.isFinishing());
    }

    @Test
    public void ledScreenChecks_locationOffStopsAirLink_bluetoothOffStopsBle() {
        signIn();
        // With location off, the AirLink start is refused with a toast and the LED screen stays
        // open, even though toReady granted the permission.
        location(false);
        Activity ready = toReady(toWifi(BREAKER));
        confirmLed(ready);
        assertEquals(AppDriver.string(R.string.toast_all_loction), AppDriver.toast());
        assertFalse(ready.isFinishing());

        shadowOf(AppDriver.app()).grantPermissions("android.permission.BLUETOOTH_ADVERTISE");
        // On the BLE path, with the permission granted but Bluetooth disabled, the start is
        // refused the same way with its own toast.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ready = toReady(toWifi(BLE_BOX));
        confirmLed(ready);
        assertEquals(AppDriver.string(R.string.toast_all_blue), AppDriver.toast());
        assertFalse(ready.isFinishing());
    }

    @Test
    public void wifiPickerOffersEachScannedNetworkOnce() {
        signIn();
        Activity wifi = toWifi(BREAKER);
        List<ScanResult> scan = new ArrayList<>();
        // "Office" appears twice; "Office-5G" shares its start but is a different name.
        for (String ssid : new String[] {"Office-5G", "Office", "Garage", "Office"}) {
            // Signal of -50 dBm on 2412 MHz; only the SSIDs matter here.
            scan.add(ShadowScanResult.newInstance(ssid, "", "", -50, 2412));
        }
        shadowOf((WifiManager) AppDriver.app().getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.click(wifi.findViewById(R.id.add_device_layout_wifi));
        ListView list = AppDriver.dialog().findViewById(R.id.wifi_list);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            offered.add(((ScanResult) list.getAdapter().getItem(i)).SSID);
        }
        // The duplicate is dropped, first-seen order is kept, and the name that shares a prefix
        // stays.
        assertEquals("[Office-5G, Office, Garage]", offered.toString());
    }

    @Test
    public void resetScreenShowsThePictureOfTheChosenType() {
        signIn();
        Activity ready = toReady(toWifi(BLE_BOX));
        AppDriver.click(ready.findViewById(R.id.airlink_ready_tv_prompt));
        // For the BLE type the reset screen shows drawable dxmk.
        assertEquals(R.drawable.dxmk, AppDriver.icon(AppDriver.next(), R.id.device_reset_iv));
    }
}
