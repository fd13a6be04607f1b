/*
 * Drives MainActivity under Robolectric and checks what it sends out by reading the log. Messages
 * under the tag "Unity" are what the game engine receives, and those under "ChannelSdk" are what
 * the channel SDK receives. Each test starts a fresh activity through start, usually with
 * USER_GRANTS. idle runs main-thread work wherever the activity posts it instead of doing it
 * inline.
 */
package com.evtedex.zhqjyhmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.shjuhe.sdk.ChannelSdkListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unity.NetWorkUtil;

/**
 * What MainActivity does for the game, as Robolectric starts it, with the stand-ins from stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Permissions a player would grant at runtime. Coarse location is left out, so location checks
     * pass on fine location alone.
     */
    private static final String[] USER_GRANTS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
    private Application app;

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity start(String... grants)
    {
        // Grants build up on the application, so a second start in the same test keeps the earlier
        // ones.
        shadowOf(app).grantPermissions(grants);
        // setup runs create, start, postCreate, resume and visible, so anything logged during
        // startup is already recorded when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity start()
    {
        return start(USER_GRANTS);
    }

    /** The messages logged under a tag, in order: what Unity got ("Unity") or the channel SDK got ("ChannelSdk"). */
    private static List<String> logs(String tag)
    {
        // Copies every message for the tag in logging order, so a list index is the position at
        // which it was sent.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String last(String tag)
    {
        List<String> messages = logs(tag);
        // Gives null rather than throwing when nothing was logged under the tag, which lets a test
        // assert that a call sent nothing.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    private static void idle()
    {
        // Runs the tasks that are due on the main looper. Needed wherever the activity posts work
        // instead of doing it inline.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String pay(MainActivity a, String appExtends) throws Exception
    {
        // Calls SDKPay with fixed arguments where only appExtends varies. It returns the last
        // message the channel SDK got, or null if nothing was sent.
        a.SDKPay("p1", "o1", "ext", "64", "s1", "r1", "role", "9", "0", "gems", "S1", appExtends, "u1");
        return last("ChannelSdk");
    }

    private static String role(int dataType)
    {
        // Builds a role report with every field customizeEvent reads. Only DataType varies; tests
        // derive broken reports from it with String.replace.
        return "{\"DataType\":" + dataType + ",\"ServerID\":\"7\",\"ServerName\":\"S7\",\"RoleName\":\"r\",\"RoleLevel\":\"3\",\"RoleID\":\"9\","
                + "\"CareerLevel\":0,\"RoleCreateTime\":100,\"GuildId\":\"5\",\"GuildName\":\"g\",\"Power\":50,\"Professionid\":1,"
                + "\"Profession\":\"p\",\"Vip\":2}";
    }

    @Test
    public void startTellsUnityAndReadsTheConfig()
    {
        MainActivity a = start();
        // Startup sends exactly two Unity messages, the splash end and then StartAfterSDKInit.
        // Later tests index past these two.
        assertEquals(List.of("UnitySendMessage SplashImg AndroidNotifyEndWait ", "UnitySendMessage GameManager StartAfterSDKInit "), logs("Unity"));
        assertEquals("10001", a.onGetPlatFormID());
        assertEquals("1", a.onGetPlatChannelID());
        assertTrue(a.getIsSDKInit());
    }

    @Test
    public void gameSdkIdOverridesPlatformIdOnlyWhenAllDigitsAndEndsTheNotifyUrl() throws Exception
    {
        // The shadow package's metaData bundle is live, so values put here are seen by the next
        // activity that reads the manifest.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // "12a" is not all digits, so the platform ID stays 10001.
        metaData.putString("GAME_SDK_ID", "12a");
        assertEquals("10001", start().onGetPlatFormID());
        // An integer 10023 reads back as "10023". It replaces the platform ID and becomes the last
        // path segment of the notify URL.
        metaData.putInt("GAME_SDK_ID", 10023);
        MainActivity a = start();
        assertEquals("10023", a.onGetPlatFormID());
        assertTrue(pay(a, "{\"gameSign\":\"g\"}").contains("notify_url=https://sdk.pay.example/sdk/v1/payNotify/ad_yh/10023"));
    }

    @Test
    public void signInThroughTheDialogSendsLoginToUnity() throws Exception
    {
        MainActivity a = start();
        // SDKLogin opens a dialog with a text field, and the text typed there becomes the uid.
        a.SDKLogin();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("player1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The login result is posted, so it reaches the log only after the looper runs.
        idle();
        String sent = last("Unity");
        assertTrue(sent, sent.startsWith("UnitySendMessage GameManager XyloginSuccess "));
        // The JSON starts at the first brace after the method and object names.
        JSONObject login = new JSONObject(sent.substring(sent.indexOf('{')));
        assertEquals("player1", login.getString("uid"));
        assertEquals("1", login.getString("success"));
        assertFalse(login.getString("token").isEmpty());
    }

    @Test
    public void signOutAndSwitchTellUnity()
    {
        MainActivity a = start();
        a.SDKLogout();
        a.SDKAccountSwitch();
        // Indexes 2 and 3 skip the two startup messages. Logout and account switch each send the
        // same OnTanwanlogout_Success message.
        assertEquals(Collections.nCopies(2, "UnitySendMessage GameManager OnTanwanlogout_Success "), logs("Unity").subList(2, 4));
    }

    @Test
    public void payHandsTheOrderToBillingWhichAnswersUnpaid() throws Exception
    {
        MainActivity a = start();
        String paid = pay(a, "{\"gameSign\":\"sig\"}");
        // gameSign from appExtends becomes game_sign, and the order id o1 becomes order, in what
        // billing receives.
        assertTrue(paid, paid.contains("game_sign=sig") && paid.contains("order=o1") && paid.contains("notify_url=https://sdk.pay.example/sdk/v1/payNotify/ad_yh/10001"));
        // Billing answers unpaid, and that is logged under the tag yhCP together with the order
        // id.
        assertTrue(logs("yhCP").contains("支付失败：unpaid, order o1"));
        // Clearing the log lets the next two asserts see only what the malformed calls send.
        ShadowLog.reset();
        // Without gameSign, or with appExtends that is not JSON, nothing reaches the channel SDK.
        assertNull(pay(a, "{}"));
        assertNull(pay(a, "not json"));
    }

    @Test
    public void roleReportsUploadByDataTypeAndNothingWhenAFieldIsMissing() throws Exception
    {
        MainActivity a = start();
        int[] types = {2, 3, 4, 13};
        // Paired by index: DataType 2, 3, 4 and 13 map to the uploads create, start, upgrade and
        // pay.
        String[] uploads = {"type=create", "type=start", "type=upgrade", "type=pay"};
        for (int i = 0; i < types.length; i++)
        {
            a.customizeEvent(1, role(types[i]));
            assertTrue(last("ChannelSdk").contains(uploads[i]));
        }
        // An empty GuildId still counts as present, so the create upload still goes out.
        a.customizeEvent(1, role(2).replace("\"GuildId\":\"5\"", "\"GuildId\":\"\""));
        assertTrue(last("ChannelSdk").contains("type=create"));
        ShadowLog.reset();
        // After the reset, DataType 5 and a report without Power both send nothing, so there is no
        // last message.
        a.customizeEvent(1, role(5));
        a.customizeEvent(1, role(2).replace("\"Power\":50,", ""));
        assertNull(last("ChannelSdk"));
    }

    @Test
    public void cancellationPageGetsExtendAsAJsonString() throws Exception
    {
        start().SDKOpenCancellation("{\"UserID\":\"u\",\"RoleID\":\"r9\",\"RoleName\":\"n\",\"RoleLevel\":\"3\",\"ServerID\":\"7\",\"ServerName\":\"S\",\"UID\":\"acc\"}");
        String sent = last("ChannelSdk");
        JSONObject roleInfo = new JSONObject(sent.substring(sent.indexOf('{')));
        // extend arrives as a JSON string inside roleInfo and has to be parsed a second time;
        // RoleID r9 comes out as role_id.
        assertEquals("r9", new JSONObject(roleInfo.getString("extend")).getString("role_id"));
    }

    @Test
    public void chatWebGetsTheAppLabelAsGameName() throws Exception
    {
        start().SDKStartChatWeb("{\"UserID\":\"u\",\"RoleName\":\"n\",\"RoleLevel\":\"3\",\"ServerName\":\"S\",\"Vip\":\"1\",\"GameName\":\"other\"}");
        String sent = last("ChannelSdk");
        // The slice takes only the first JSON object. game_name holds the app label, not the
        // GameName passed in the call.
        assertEquals("游戏", new JSONObject(sent.substring(sent.indexOf('{'), sent.indexOf('}') + 1)).getString("game_name"));
    }

    @Test
    public void cancelPrivacyRecordsItThenKillsTheProcess() throws Exception
    {
        MainActivity a = start();
        // SDKCancelPrivacy runs on its own thread, as a game-engine call would. join makes sure
        // the preference is written before the checks.
        Thread unity = new Thread(a::SDKCancelPrivacy);
        unity.start();
        unity.join();
        assertFalse(a.getSharedPreferences("shjuhe_privacy", Context.MODE_PRIVATE).getBoolean("agreed", true));
        // The kill is posted rather than done inline. It has not happened right after the call,
        // nor after only the tasks due now have run.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        idle();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Moving the looper clock on by 100 ms runs the delayed kill.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void innerUrlOpensTheWebViewAndEmptyOpensNothing()
    {
        MainActivity a = start();
        // An empty URL starts no activity.
        a.OpenInnerUrl("");
        assertNull(shadowOf(a).getNextStartedActivity());
        a.OpenInnerUrl("https://example.com/help");
        Intent opened = shadowOf(a).getNextStartedActivity();
        // The captured intent is fed to a new InternalWebViewActivity, which shows that the URL
        // travels in the intent's extra.
        InternalWebViewActivity web = Robolectric.buildActivity(InternalWebViewActivity.class, opened).setup().get();
        // The WebView is the only child of the content frame, because it was set with
        // setContentView.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/help", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void backAsksBeforeExitAndCancelKeepsTheGame()
    {
        MainActivity a = start();
        // Back opens a confirmation dialog instead of leaving at once.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗", shadowOf(dialog).getMessage().toString());
        // The negative button cancels: the dialog closes and the activity neither finishes nor
        // kills the process.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing() || a.isFinishing() || ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * The qualifiers fix a 360dp by 640dp screen at mdpi, where one dp is one pixel, so the sizes
     * read 360 and 640.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void screenSizesNotchAndSizeChanges()
    {
        MainActivity a = start();
        assertEquals("360", a.onGetScreenWidth());
        assertEquals("640", a.onGetScreenHeight());
        // A cutout with an 80-pixel top safe inset, which getNotchSize reports as 80.
        shadowOf(a.getWindowManager().getDefaultDisplay()).setDisplayCutout(new android.view.DisplayCutout(android.graphics.Insets.of(0, 80, 0, 0), null, null, null, null));
        assertEquals(80, a.getNotchSize());
        // With hardware "ranchu" the device counts as an emulator, and getNotchSize then reports 0
        // even though the cutout is still there.
        ShadowBuild.setHardware("ranchu");
        assertEquals(0, a.getNotchSize());
        // Resizing display 0 triggers onDisplayChanged on the main looper. idle delivers it, and
        // ScreenChange carries the new 400 by 700.
        ShadowDisplayManager.changeDisplay(0, "w400dp-h700dp");
        idle();
        assertEquals("UnitySendMessage GameManager ScreenChange {\"width\":\"400\",\"height\":\"700\"}", last("Unity"));
    }

    @Test
    public void brightnessIsReadAndSet() throws Exception
    {
        MainActivity a = start();
        Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        assertEquals(100, a.TryGetBrightness());
        // The write is posted, so idle is needed before the read sees 255.
        a.TrySetBrightness(255);
        idle();
        assertEquals(255, a.TryGetBrightness());
        // Starting in automatic mode shows that setScreenManualMode really switches the setting.
        Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        a.setScreenManualMode();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void batteryLevelIsAPercentOfTheScale()
    {
        shadowOf(app).grantPermissions(USER_GRANTS);
        // The controller is kept so that pause, stop and destroy can run the activity's teardown
        // after the check.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        // A level of 50 on a scale of 200 is 25 percent. The sticky broadcast reaches the
        // activity's receiver once the looper runs.
        a.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 200));
        idle();
        assertEquals(25, a.getBatteryLevel());
        controller.pause().stop().destroy();
    }

    @Test
    public void wifiAndMobileSignalLevels()
    {
        MainActivity a = start();
        // With no wifi connection the level is -1.
        assertEquals(-1, a.getWifiLevel(5));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        // An RSSI of -50 dBm on a 5-level scale gives 4, the top level.
        shadowOf(wifi).setRssi(-50);
        shadowOf((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals(4, a.getWifiLevel(5));
        TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // An LTE cell at RSRP -100 dBm gives level 2 of 5.
        List<CellSignalStrength> cells = List.of(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-100).build());
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(cells).build());
        idle();
        assertEquals(2, a.getNetLevel(5));
    }

    @Test
    public void netLevelScalesFromMinus113ToMinus90()
    {
        MainActivity a = start();
        // The values pair by index: -90 gives 4, -91 gives 3, and -113 or lower gives 0. -1 is
        // above -90, so it also gives 4.
        int[] dbms = {-90, -91, -113, -114, -1};
        int[] levels = {4, 3, 0, 0, 4};
        for (int i = 0; i < dbms.length; i++)
        {
            // NetDbm is set directly, bypassing the telephony callbacks.
            a.NetDbm = dbms[i];
            assertEquals("dBm " + dbms[i], levels[i], a.getNetLevel(5));
        }
    }

    @Test
    public void networkTypeTellsWifiFromMobile()
    {
        MainActivity a = start();
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each active network replaces the last one; null means no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals(NetWorkUtil.NETWORK_WIFI, a.getNetWorkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, true));
        assertEquals(NetWorkUtil.NETWORK_4G, a.getNetWorkType());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetWorkUtil.NETWORK_NONE, a.getNetWorkType());
    }

    @Test
    public void toastsShowTheText()
    {
        MainActivity a = start();
        a.ShowToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Show puts a fixed debug prefix before its argument and toasts at once, with no looper
        // step.
        a.Show("x");
        assertEquals("调试了android中的函数：x", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceInfo()
    {
        // Build values are set before start so the activity sees them from its first use.
        ShadowBuild.setModel("M1");
        ShadowBuild.setHardware("qcom");
        MainActivity a = start();
        shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86001");
        assertEquals(android.os.Build.VERSION.RELEASE, a.getSystemVersion());
        assertEquals("M1", MainActivity.onGetModelInfo());
        assertEquals("qcom", MainActivity.onGetCpuInfo());
        assertEquals("86001", MainActivity.onGetIMEIInfo());
        // No GL renderer is available here, so the GPU string is empty.
        assertEquals("", MainActivity.onGetGpuRenderInfo());
        assertTrue(Long.parseLong(MainActivity.onGetAvailableInternalMemorySize()) >= 0);
        assertEquals("official", MainActivity.getChannelName(a));
        // getPackageNameByPackageInfo returns the app label, not the package id.
        assertEquals("游戏", a.getPackageNameByPackageInfo());
        assertEquals(0, a.isSimulator());
        // A fingerprint that starts with generic is enough for CheckSimulator to report an
        // emulator, which comes back here as 1.
        ShadowBuild.setFingerprint("generic/sdk_gphone/x86");
        assertEquals(1, a.isSimulator());
    }

    @Test
    public void locationFixReachesUnity()
    {
        MainActivity a = start();
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider has to be on for startGpsLocate to return true.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(a.isGpsEnabled() && a.isLocatePermissionAccess());
        assertTrue(a.startGpsLocate(0, 0));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(121.5);
        fix.setLatitude(31.25);
        // The fix reaches the registered listener. After idle, Unity gets longitude and then
        // latitude in a table-like string.
        shadowOf(lm).simulateLocation(fix);
        idle();
        assertEquals("UnitySendMessage GameManager OnLocationChanged {[\"longitude\"] = 121.5, [\"latitude\"] = 31.25}", last("Unity"));
        a.setGpsLocateType(unity.GPSLocationManager.LOCATE_TYPE_NETWORK);
        // After switching to the network provider while it is off, start refuses.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(a.startGpsLocate(0, 0));
        // openGPS opens the location settings screen.
        a.openGPS();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void locationNeedsPermission()
    {
        // Only storage is granted, so neither location permission is held and startGpsLocate
        // refuses before subscribing.
        MainActivity a = start(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(a.isLocatePermissionAccess() || a.startGpsLocate(0, 0));
        a.requestLocatePermission();
        assertTrue(List.of(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /** Records what checkMustPermissionState reports. */
    public static class RecordingActivity extends MainActivity
    {
        /**
         * Report codes in the order UpLoadPlayerInfo receives them.
         */
        final List<Integer> reports = new ArrayList<>();

        @Override
        public void UpLoadPlayerInfo(int iType)
        {
            reports.add(iType);
        }
    }

    @Test
    public void missingPermissionsAreRequestedAndTheResultRunsInitSdk()
    {
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        RecordingActivity a = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // Storage is missing, so startup asks for it with request code 1.
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        a.reports.clear();
        // A result under any other request code, here 5, reports nothing.
        a.onRequestPermissionsResult(5, new String[0], new int[0]);
        assertTrue(a.reports.isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With network and storage granted, a result under request code 1 reports 118 and then
        // 120.
        a.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(List.of(118, 120), a.reports);
        // The battery receiver is also registered on this path: 80 of 100 gives 80.
        a.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        idle();
        assertEquals(80, a.getBatteryLevel());
    }

    @Test
    public void clipboardRoundTrip() throws Exception
    {
        MainActivity a = start();
        // An empty clipboard reads as the string "null", not as an empty string.
        assertEquals("null", a.getTextFromClipboard());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("code", "ABC123"));
        assertEquals("ABC123", a.getTextFromClipboard());
        // Copying replaces the primary clip, so the next read returns the new text.
        a.copyTextToClipboard("mine");
        assertEquals("mine", a.getTextFromClipboard());
    }

    @Test
    public void certificationResultTellsUnity()
    {
        start().CertificationCallback("1");
        // The argument becomes is_real_auth in the JSON sent to Unity.
        assertEquals("UnitySendMessage GameManager OnYlSDKCertification_Success {\"is_real_auth\":\"1\"}", last("Unity"));
    }

    @Test
    public void restartSchedulesTheLaunchAndEndsTheProcess()
    {
        MainActivity a = start();
        a.RestartApp();
        // The alarm's PendingIntent holds the launch intent, which names MainActivity.
        Intent launch = shadowOf(shadowOf((android.app.AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The kill follows immediately, with no looper step needed.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void installApkViewsItThroughTheFileProvider() throws Exception
    {
        MainActivity a = start();
        // Without the install permission, the call asks for it and opens the permission screen
        // whatever the file is; no view intent follows.
        a.InstallApk(new File(a.getFilesDir(), "missing.apk").getPath());
        assertEquals(List.of(Manifest.permission.REQUEST_INSTALL_PACKAGES), List.of(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Once the permission is granted, an existing file is opened with ACTION_VIEW through the
        // FileProvider authority and the APK MIME type.
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        File apk = new File(a.getFilesDir(), "update.apk");
        assertTrue(apk.createNewFile());
        a.InstallApk(apk.getPath());
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("shjuhesdk_packName.provider", view.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", view.getType());
    }

    @Test
    public void sdkRelaysTheLoginUid() throws Exception
    {
        start();
        // The listener field is private and static; reflection reaches the one set during startup.
        java.lang.reflect.Field field = com.shjuhe.sdk.ChannelSdkContext.class.getDeclaredField("listener");
        field.setAccessible(true);
        ((ChannelSdkListener) field.get(null)).onResult(998, "uid42", null);
        assertEquals("UnitySendMessage GameManager OnYingHe_Login_UID uid42", last("Unity"));
    }
}
