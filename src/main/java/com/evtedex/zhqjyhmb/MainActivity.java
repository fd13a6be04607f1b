/*
 * Hosts the Unity game inside a channel SDK. The activity passes its lifecycle, activity-start,
 * touch, permission and result events on to ChannelSdkContext, and it offers public methods that
 * Unity calls for login, payment, role reporting, device facts, brightness, GPS, clipboard and APK
 * install. onCreate stores the instance in mainAct. cpSDKInit then registers the SDK result
 * listener and runs sdkAfterToCreate synchronously, which loads config, builds the display helpers
 * and requests the storage permissions. Battery and signal monitoring start in initSDK, either at
 * once when nothing is missing or after the permission result arrives. Results go back to Unity as
 * UnitySendMessage calls on the GameManager or SplashImg objects, mostly as JSON text.
 */
package com.evtedex.zhqjyhmb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.shjuhe.sdk.ChannelSdk;
import com.shjuhe.sdk.ChannelSdkContext;
import com.shjuhe.sdk.ChannelSdkListener;
import com.shjuhe.sdk.SdkFunction;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.xieyi.FirstActivityBase;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.Permission;
import permissions.PermissionManifest;
import permissions.Permissions;
import permissions.PermissionsObserver;

import unity.GPSLocationListener;
import unity.GPSLocationManager;
import unity.NetWorkUtil;

/**
 * Implements GPSLocationListener so that startGpsLocate can pass this activity to the location
 * manager. Of the three callbacks, only UpdateLocation forwards anything to Unity.
 */
public class MainActivity extends UnityPlayerActivity implements GPSLocationListener
{
    /**
     * Created in sdkAfterToCreate. getNotchSize dereferences it on real devices, so that method
     * must not run before sdkAfterToCreate.
     */
    private NotchMgr notchMgr;
    /**
     * Created and registered in sdkAfterToCreate, then unregistered in onDestroy.
     */
    private ScreenResolutionChangeMgr screenResolutionChangeMgr;

    private static final String TAG = "yhCP";
    /**
     * Set in onCreate before any SDK call. The static getters, checkPermission and the exit paths
     * reach the activity through it, so they all need onCreate to have run first.
     */
    public static Activity mainAct;
    /**
     * Null until initSDK registers a receiver. A later registration unregisters the previous
     * receiver first, so at most one receiver is held here.
     */
    BroadcastReceiver mBatInfoReceiver;
    /**
     * Last signal strength in dBm from the phone-state listener. It is 0 until the first update
     * and -1 when there is no telephony service. getNetLevel turns it into a bar count.
     */
    int NetDbm = 0;
    /**
     * Battery percent from the battery broadcast. It stays 0 until initSDK registers the receiver.
     */
    int batteryLevel = 0;
    /**
     * Unity object that callUnityFunc sends every message to. An empty name would block all
     * messages.
     */
    private String gameObjectName = "GameManager";
    private String SplashImgGameObjectName = "SplashImg";
    /**
     * Overwritten by the config value in sdkAfterToCreate, so the initial text holds only until
     * then.
     */
    private String buglyAppID = "12222";
    private String channel = "";
    /**
     * Read from config in sdkAfterToCreate and replaced there by an all-digit manifest id when one
     * exists. SDKPay appends it to the notify URL, and onGetPlatFormID returns it.
     */
    private String platFormID = "";
    private String platChannelID = "";
    private String platFormSign = "";
    /**
     * Holds the SDK uid of the most recent successful login, which is code 0 in the cpSDKInit
     * listener.
     */
    public String OpenId = "";
    public String packageName1 = "";
    private boolean isExitSuccess = false;
    /**
     * Becomes true at the end of sdkAfterToCreate and is read by getIsSDKInit.
     */
    private boolean isSDKInit = false;

    /**
     * Created lazily by checkInitNeedPermissionState, and only on API 23 and later.
     */
    private Permissions mPermissions;
    /**
     * Keeps the listener passed to the latest requestRunTimePermission call.
     */
    private PermissionListener mlistener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.w(TAG, "onCreate!!");
        super.onCreate(savedInstanceState);
        mainAct = this;
        // Runs the whole SDK setup synchronously, including sdkAfterToCreate. mainAct is set on
        // the line above because the listener and later steps use it.
        cpSDKInit();
    }

    public void sdkAfterToCreate()
    {
        // The splash object is told that waiting has ended before config loading, permission
        // requests or any other step.
        callUnitySplashFunc("AndroidNotifyEndWait", "");
        ConfigMgr.getInstance(this).loadIni();
        // Each config value replaces the field's initial value, so the defaults declared above
        // hold only until this point.
        buglyAppID = ConfigMgr.getInstance(this).getValue("BUGLY_APPID");
        channel = ConfigMgr.getInstance(this).getValue("BUGLY_Channel");
        platFormID = ConfigMgr.getInstance(this).getValue("PLATFORM_ID");
        platChannelID = ConfigMgr.getInstance(this).getValue("PLATFORM_CHANNEL_ID");
        platFormSign = ConfigMgr.getInstance(this).getValue("PLATFORM_SIGN");

        Log.w(TAG, "platFormID=" + platFormID + ",platChannelID=" + platChannelID);

        // 优先读取 GAME_SDK_ID（数字），若存在则覆盖 PLATFORM_ID
        String gamesdkId = ManifestUtil.getGameSdkIdStr(this);
        Log.w(TAG, "GAME_SDK_ID from manifest=" + gamesdkId + ", config platFormID=" + platFormID);
        // Only an all-digit id replaces the config value. For example, "1024" becomes platFormID,
        // while null, "" or "12a" keep the PLATFORM_ID read from config.
        if (!TextUtils.isEmpty(gamesdkId) && gamesdkId.matches("\\d+")) {
            platFormID = gamesdkId;
            Log.w(TAG, "GAME_SDK_ID is numeric, override platFormID=" + platFormID);

            Log.w(TAG, "再修改后是platFormID=" + platFormID);
        } else {
            Log.w(TAG, "GAME_SDK_ID is empty or not numeric, keep config platFormID=" + platFormID);
        }

        SceneAdapt();
        notchMgr = new NotchMgr(this);

        screenResolutionChangeMgr = new ScreenResolutionChangeMgr();
        screenResolutionChangeMgr.ScreenResolutionChangeListener(this);

        Log.d(TAG, "onCreate: sdk MainActivity成功");
        Log.d(TAG, "onCreate: 开始检测权限");
        // On API 23 and later, with a storage permission missing, this only starts an asynchronous
        // request. initSDK then runs later in onRequestPermissionsResult, while the lines below
        // still run at once.
        requestPermission(PermissionManifest.Group.MustStoragePermission);
        Log.d(TAG, "onCreate: 检测权限结束");
        // isSDKInit turns true here whether or not the permission request has finished, and Unity
        // is told to start right after.
        isSDKInit = true;
        callUnityFunc("StartAfterSDKInit", "");
        UpLoadPlayerInfo(0);
    }

    public void cpSDKInit()
    {
        // The listener handles codes by number. Codes 1 to 5 only log. Code 0 sends login data to
        // Unity. Codes 7 and 10 send a logout, 998 forwards its message, and 997 and 999 end the
        // process. Any other code is ignored.
        ChannelSdkContext.init(this, new ChannelSdkListener() {
            @Override
            public void onResult(int code, String message, HashMap<String, Object> map) {
                switch (code) {
                    case 0: {
                        Log.i(TAG, "回调给cp登录成功:" + "uid:" + (String) SdkFunction.getLoginData().get("uid"));
                        Log.e(TAG, "SDKLoginResult");
                        // String.valueOf turns a missing uid or token into the text "null" rather
                        // than null, so the JSON below always gets a value.
                        String uid = String.valueOf(SdkFunction.getLoginData().get("uid"));
                        String token = String.valueOf(SdkFunction.getLoginData().get("token"));
                        try {
                            JSONObject jsonLoginInfo = new JSONObject();

                            // shjuhe的uid对应 对面的OpenId
                            OpenId = uid;
                            // Unity receives {"uid":...,"token":...,"success":"1"}, where success
                            // is the string "1", not a boolean.
                            jsonLoginInfo.put("uid", OpenId);
                            jsonLoginInfo.put("token", token);
                            jsonLoginInfo.put("success", "1");
                            callUnityFunc("XyloginSuccess", jsonLoginInfo.toString());
                            Log.e(TAG, "XyloginSuccess:uid=" + OpenId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 1: {
                        Log.e(TAG, "登录失败：" + message);
                        break;
                    }
                    case 2: {
                        Log.e(TAG, "登录取消");
                        break;
                    }
                    case 3: {
                        Log.e(TAG, "支付成功");
                        break;
                    }
                    case 4: {
                        Log.e(TAG, "支付失败：" + message);
                        break;
                    }
                    case 5: {
                        Log.e(TAG, "支付取消");
                        break;
                    }
                    // Codes 7 and 10 are handled the same way: both log and send the logout
                    // callback to Unity with an empty parameter.
                    case 7:
                    case 10:
                        Log.e(TAG, "登出成功：" + message);
                        callUnityFunc("OnTanwanlogout_Success", "");
                        break;
                    case 997:
                        Log.e(TAG, "账号已注销，要关闭游戏：" + message);
                        // finish is requested and System.exit then ends the process, so the break
                        // after it is never reached.
                        MainActivity.mainAct.finish();
                        System.exit(0);
                        break;
                    case 998: // 15天内登录
                        Log.e(TAG, "15天内登录：" + message);
                        // The SDK message text is passed to Unity unchanged, with no JSON
                        // wrapping.
                        callUnityFunc("OnYingHe_Login_UID", message);
                        break;
                    case 999: // 注销账号回调
                        Log.e(TAG, "账号已注销：" + message);
                        // Unity is messaged first, and then the process ends in the same way as
                        // for code 997.
                        callUnityFunc("OnYingHe_Logout_UID", message);
                        Log.e(TAG, "账号已注销，要关闭游戏：" + message);
                        MainActivity.mainAct.finish();
                        System.exit(0);
                        break;
                }
            }
        });

        // sdkAfterToCreate follows initMainActivity directly and does not wait for any listener
        // callback.
        ChannelSdk.getInstance().initMainActivity(this);
        Log.i(TAG, "回调给cp初始化成功");
        sdkAfterToCreate();
    }

    public UnityPlayer getUnityPlayer()
    {
        return mUnityPlayer;  // mUnityPlayer 是基类中的成员变量
    }

    // 获取刘海屏高度
    public int getNotchSize()
    {
        int notchSize = 0;
        // Simulators always report 0. On other devices the value comes from notchMgr, which exists
        // only after sdkAfterToCreate.
        if (CheckSimulator.isSimulator(mainAct))
        {
            notchSize = 0;
        }
        else
        {
            notchSize = notchMgr.getNotchSize();
        }
        return notchSize; // 返回刘海屏高度
    }

    public void screenChange(int width, int height)
    {
        try
        {
            // Both sizes are sent as strings. For example, 1080 by 2340 gives
            // {"width":"1080","height":"2340"} to Unity's ScreenChange.
            JSONObject jsonScreenInfo = new JSONObject();
            jsonScreenInfo.put("width", String.valueOf(width));
            jsonScreenInfo.put("height", String.valueOf(height));

            callUnityFunc("ScreenChange", jsonScreenInfo.toString());
            Log.e(TAG, "ScreenChange:" + jsonScreenInfo.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    // 适配
    public void SceneAdapt()
    {
        // Short-edges cutout mode exists from API 28. It lets the window draw into the cutout
        // along the short screen edges, and older versions keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    private void initSDK()
    {
        // The battery receiver is registered first. A failure in the signal setup is caught, so
        // the battery receiver stays in place.
        registerBatteryReceiver(this);
        try
        {
            getMobileDbm(mainAct); // 取手机信号
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static String getChannelName(Context ctx)
    {
        if (ctx == null)
        {
            return null;
        }
        String channelName = null;
        try
        {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null)
            {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null)
                {
                    if (applicationInfo.metaData != null)
                    {
                        // metaData.get returns null for a missing key, and String.valueOf turns
                        // that into the text "null". The method returns real null only for a null
                        // context, a missing metaData bundle or an unknown package.
                        channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                    }
                }

            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return channelName;
    }

    public int TryGetBrightness()
    {
        int brightness = -1;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // A negative window brightness means the window follows the system setting, so the system
        // value (0 to 255) is read instead. If that setting is missing, -1 is returned.
        if (layoutParams.screenBrightness < 0)
        {
            try
            {
                brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            }
            catch (Settings.SettingNotFoundException e)
            {
            }
        }
        else
        {
            // A window override in 0..1 is scaled back to 0..255 with truncation. For example,
            // 0.5f gives 127.
            brightness = (int) (layoutParams.screenBrightness * 255);
        }
        return brightness;
    }

    public boolean TrySetBrightness(final int value)
    {
        // The change is posted to the UI thread, and true is returned before it runs. true
        // therefore only means the change was queued.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                WindowManager.LayoutParams layoutParams = mainAct.getWindow().getAttributes();
                if (value < 0)
                {
                    // -1 clears the window override, so the system brightness applies again.
                    layoutParams.screenBrightness = -1.0f;
                }
                else
                {
                    // Maps 0..255 onto 0..1. For example, 128 gives about 0.502 and 255 gives 1.0.
                    layoutParams.screenBrightness = value * (1.0f / 255.0f);
                }
                mainAct.getWindow().setAttributes(layoutParams);
            }
        });
        return true;
    }

    public int getBatteryLevel()
    {
        return batteryLevel;
    }

    public void registerBatteryReceiver(Context context)
    {
        // Removing the previous receiver first stops repeated initSDK calls from stacking
        // receivers. This works only if the old receiver was registered on the same context.
        if (mBatInfoReceiver != null)
        {
            context.unregisterReceiver(mBatInfoReceiver);
        }
        mBatInfoReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context arg0, Intent intent)
            {
                String action = intent.getAction();
                if (Intent.ACTION_BATTERY_CHANGED.equals(action))
                {
                    // The "level" extra is stored as a percent of the "scale" extra. A missing
                    // level gives 0.
                    batteryLevel = intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100);
                }
            }
        };
        // The battery broadcast is sticky, so the receiver gets the current level right after
        // registering rather than only on the next change.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(mBatInfoReceiver, filter);
    }

    public int getWifiLevel(int numLevels)
    {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int level = -1;
        try
        {
            // A null BSSID means no access point is connected, and -1 is returned. Otherwise the
            // RSSI is bucketed into 0..numLevels-1; a full-strength signal with numLevels 5 gives
            // 4.
            if (wifiInfo.getBSSID() != null)
            {
                level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numLevels);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return level;
    }


    public int getNetLevel(int numLevels)
    {
        int level = 0;
        // A reading of exactly 85 gives 0. Readings of -90 and above give the top level,
        // numLevels-1. Readings below -113 leave level at 0.
        if (NetDbm != 85)
        {
            if (NetDbm >= -90)
            {
                level = numLevels - 1;
            }
            else if (NetDbm >= -113) // 在 -113 到 -90 之间按比例换算
            {
                // The level is linear between -113 and -90 and uses integer division. For example,
                // numLevels 5 and -100 dBm give (4 * 13) / 23 = 2, and -113 gives 0.
                level = ((numLevels - 1) * (NetDbm + 113)) / (113 - 90);
            }
        }
        return level;
    }

    //获取信号强度
    public void registerNetLevelListener(Context context)
    {
        // Each call registers a new anonymous listener, and this class keeps no reference to it.
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(new PhoneStateListener()
        {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength)
            {
                super.onSignalStrengthsChanged(signalStrength);
                int gsmSignalDBm = 0;
                int lteSignalDBm = 0;
                // For LTE before Android 10, the value is the tenth space-separated token of
                // SignalStrength.toString(); fewer than ten tokens gives 0. From Android 10 on, that
                // text is name=value pairs, so the LTE cell strength is read; none gives 0.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                {
                    String signalText = signalStrength == null ? "" : signalStrength.toString();
                    String[] parts = signalText.split(" ");
                    lteSignalDBm = parts.length < 10 ? 0 : Integer.parseInt(parts[9]);
                }
                else if (signalStrength != null)
                {
                    List<CellSignalStrengthLte> lteCells = signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
                    lteSignalDBm = lteCells.isEmpty() ? 0 : lteCells.get(0).getDbm();
                }
                // GSM strength arrives in ASU and is converted as asu * 2 - 113. For example, 20
                // gives -73 dBm, and a null signalStrength gives -113.
                gsmSignalDBm = (signalStrength == null ? 0 : signalStrength.getGsmSignalStrength()) * 2 - 113;
                // Only the LTE network type uses the LTE reading. The listed 3G types and every
                // other type take the GSM-derived value.
                if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE)
                {
                    NetDbm = lteSignalDBm;
                }
                else if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA || tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS)
                {
                    NetDbm = gsmSignalDBm;
                }
                else
                {
                    NetDbm = gsmSignalDBm;
                }
            }
        }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }


    /**
     * With a telephony service, a signal listener is registered. Otherwise NetDbm is set to -1.
     */
    public void getMobileDbm(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
        {
            registerNetLevelListener(context);
            return;
        }
        NetDbm = -1;
    }

    public int getNetWorkType()
    {
        return NetWorkUtil.getCurrentNetworkType(this);
    }

    public void ShowToast(final String msg)
    {
        // Posted to the UI thread, so any thread may call this. The toast uses the application
        // context.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(MainActivity.this.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void Show(String param)
    {
        // Unlike ShowToast, this builds the toast on the calling thread, which must therefore have
        // a Looper.
        Toast.makeText(this, "调试了android中的函数：" + param, Toast.LENGTH_LONG).show();
    }


    public String getSystemVersion()
    {
        return Themis.getSystemVersion();
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        // Each lifecycle override calls super first and then passes the same event to
        // ChannelSdkContext.
        ChannelSdkContext.onStart(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ChannelSdkContext.onResume(this);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        ChannelSdkContext.onRestart(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        ChannelSdkContext.onPause(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        ChannelSdkContext.onStop(this);
    }

    @Override
    protected void onDestroy()
    {
        // The size listener exists from sdkAfterToCreate on. The battery receiver exists only once
        // initSDK has run, which may not happen while a permission request is still open.
        super.onDestroy();
        ChannelSdkContext.onDestroy(this);
        screenResolutionChangeMgr.unregisterListener();
        if (mBatInfoReceiver != null)
        {
            unregisterReceiver(mBatInfoReceiver); // 卸载电池广播接收器
        }
    }

    @Override
    public void attachBaseContext(Context ctx)
    {
        super.attachBaseContext(ctx);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        ChannelSdkContext.onNewIntent(this, intent);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode)
    {
        // Every start made by this activity is passed on to ChannelSdkContext after super has
        // started it. That includes the web page from OpenInnerUrl and the settings screen from
        // the permission observer.
        super.startActivityForResult(intent, requestCode);
        ChannelSdkContext.startActivityForResult(this, intent, requestCode);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options)
    {
        super.startActivityForResult(intent, requestCode, options);
        ChannelSdkContext.startActivityForResult(this, intent, requestCode, options);
    }

    @Override
    public void startActivity(final Intent intent)
    {
        super.startActivity(intent);
        ChannelSdkContext.startActivity(this, intent);
    }

    @Override
    public void startActivity(final Intent intent, final Bundle options)
    {
        super.startActivity(intent, options);
        ChannelSdkContext.startActivity(this, intent, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        ChannelSdkContext.onActivityResult(this, requestCode, resultCode, data);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        ChannelSdkContext.onConfigurationChanged(this, newConfig);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        ChannelSdkContext.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The SDK sees each touch before normal dispatch, and super's result decides whether the
        // touch counts as consumed.
        ChannelSdkContext.dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key gets handling. false is returned for every key, and super.onKeyDown is
        // never called.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                Log.d("MainActivity", "onKeyDown");

                // When the channel SDK offers its own exit flow, its confirm callback ends the
                // process and its cancel only logs. Otherwise the game's own confirm dialog is
                // shown, with a cancel button that just closes it.
                if (SdkFunction.isChannelExit())
                {
                    Log.d("MainActivity", "onKeyDown: sdk exit");
                    SdkFunction.exit(new ExitListener()
                    {

                        @Override
                        public void onCancel()
                        {
                            Log.d(TAG, "SdkFunction.exit onConfirm");
                        }

                        @Override
                        public void onConfirm()
                        {
                            Log.d(TAG, "SdkFunction.exit onConfirm");
                            mainAct.finish();
                            System.exit(0);
                        }
                    });
                }
                else
                {
                    Log.d("MainActivity", "onKeyDown: game exit");
                    new AlertDialog.Builder(MainActivity.this).setMessage("确定退出游戏吗")
                        .setNegativeButton("                 取消                 ", null)
                        .setPositiveButton("                 确认                 ", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        Log.d(TAG, "确定退出游戏吗 onClick");
                                        mainAct.finish();
                                        System.exit(0);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                })
                        .show();
                }
                return false;
        }
        return false;
    }

    @Override
    public void onBackPressed()
    {
        Log.d(TAG, "onBackPressed");
        // Makes the same exit choice as the back key in onKeyDown. super.onBackPressed is never
        // called, so the activity only closes through a confirm.
        if (SdkFunction.isChannelExit())
        {
            Log.d("MainActivity", "onBackPressed: sdk exit");
            SdkFunction.exit(new ExitListener()
            {

                @Override
                public void onCancel()
                {
                    Log.d(TAG, "SdkFunction.exit onConfirm");
                }

                @Override
                public void onConfirm()
                {
                    Log.d(TAG, "SdkFunction.exit onConfirm");
                    mainAct.finish();
                    System.exit(0);
                }
            });
            // Returning here keeps the game's own dialog from also appearing after the SDK exit
            // flow starts.
            return;
        }

        Log.d("MainActivity", "onBackPressed: game exit");
        new AlertDialog.Builder(MainActivity.this).setMessage("确定退出游戏吗")
            .setNegativeButton("                 取消                 ", null)
            .setPositiveButton("                 确认                 ", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Log.d(TAG, "确定退出游戏吗 onClick");
                            mainAct.finish();
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
            .show();
    }

    public void SDKLogin()
    {
        Log.d(TAG, "SDKLogin: called");
        SdkFunction.login(this);
    }

    public void SDKLogout()
    {
        // While isExitSuccess is false, an SDK logout is requested. A logout reported to the
        // listener as code 7 or 10 is forwarded to Unity.
        if (isExitSuccess)
        {
            Log.e(TAG, "SDKLogout,已退出");
        }
        else
        {
            Log.e(TAG, "SDKLogout");
            SdkFunction.logout();
        }
    }

    public void OpenInnerUrl(String openUrl)
    {
        Log.w(TAG, "openInnerUrl url=" + openUrl);
        // Null and empty URLs are rejected before any intent is built.
        if (TextUtils.isEmpty(openUrl))
        {
            Log.e(TAG, "openInnerUrl failed: url is empty");
            return;
        }

        Intent webIntent = new Intent(this, InternalWebViewActivity.class);
        // The web activity receives the URL in the "extra_url" extra. This start also goes through
        // the startActivity override.
        webIntent.putExtra("extra_url", openUrl);
        startActivity(webIntent);
    }

    public void SDKAccountSwitch()
    {
        if (isExitSuccess)
        {
            Log.e(TAG, "SDKLogout,已退出");
        }
        else
        {
            // Account switching is done as a plain SDK logout, guarded by the same isExitSuccess
            // flag as SDKLogout.
            Log.e(TAG, "SDKAccountSwitch");
            Log.e(TAG, "SDKAccountSwitch===>logout");
            SdkFunction.logout();
        }
    }

    public void SDKCancelPrivacy()
    {
        Log.e(TAG, "SDKCancelPrivacy");

        FirstActivityBase.cancelPrivacy(mainAct);
        // The kill is posted to the main Looper, so Unity may call this from its own thread. The
        // process is killed about 100 ms after the privacy cancellation call returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {

                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 100);
    }

    public void onDeleteAccount()
    {
    }

    public void SDKOpenCancellation(String message)
    {
        Log.e(TAG, "SDKOpenCancellation");
        try
        {
            Log.d(TAG, "paramsJson: " + message);
            // All seven keys are read with getString, so a missing key throws JSONException. The
            // exception is logged and no cancellation screen opens.
            JSONObject json = new JSONObject(message);
            String UserID = json.getString("UserID");
            String RoleID = json.getString("RoleID");
            String RoleName = json.getString("RoleName");
            String RoleLevel = json.getString("RoleLevel");
            String ServerID = json.getString("ServerID");
            String ServerName = json.getString("ServerName");
            String UID = json.getString("UID");

            // UserID fills uid in both objects, UID fills account, and extend is nested as JSON
            // text rather than as an object.
            JSONObject extend = new JSONObject();
            extend.put("server_id", ServerID);
            extend.put("account", UID);
            extend.put("role_id", RoleID);
            extend.put("uid", UserID);

            JSONObject roleInfo = new JSONObject();
            roleInfo.put("uid", UserID);
            roleInfo.put("role_name", RoleName);
            roleInfo.put("server_id", ServerID);
            roleInfo.put("server_name", ServerName);
            roleInfo.put("level", RoleLevel);
            roleInfo.put("extend", extend.toString());
            SdkFunction.openCancellation(this, roleInfo);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    public void SDKStartChatWeb(String message)
    {
        Log.e(TAG, "SDKStartChatWeb");
        try
        {
            Log.d(TAG, "paramsJson: " + message);
            JSONObject json = new JSONObject(message);
            String UserID = json.getString("UserID");
            String RoleName = json.getString("RoleName");
            String RoleLevel = json.getString("RoleLevel");
            String ServerName = json.getString("ServerName");
            String Vip = json.getString("Vip");
            // GameName is optional, since optString gives "" when it is absent. It is used only
            // when the app label is empty or cannot be read.
            String ApplicationName = getCurrentAppName(json.optString("GameName"));

            JSONObject roleInfo = new JSONObject();
            roleInfo.put("game_name", ApplicationName);
            roleInfo.put("level", RoleLevel);
            roleInfo.put("vip", Vip);
            roleInfo.put("server_name", ServerName);

            // UserID and RoleName go as separate arguments. Only game name, level, vip and server
            // name travel in the JSON text.
            SdkFunction.startChatWeb(this, roleInfo.toString(), UserID, RoleName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void customizeEvent(int id, String message) throws JSONException
    {
        try
        {
            Log.d(TAG, "customizeEvent: " + message);
            JSONObject json = new JSONObject(message);
            int DataType = json.getInt("DataType"); //当前的游戏数据类型. 1:进入服（ShowServer）2:创建角色（CreateRole）3:登入游戏（PlayLog）4:等级提升（RoleLevelUpgrade）5:退出游戏（ExitGame）6:开始游戏（AppStart）7:游戏教学（GameTutorial）8:切换服务器（SwitchServer）9:切换角色（SwitchCharacter）10:切换账号（SwitchAccount）11:点击进入创建角色（ClickCreateRole）12:点击进入官网（ClickOfficeWebsite）13:点击充值(ClickPay)
            // Only types 2, 3, 4 and 13 build the role map and upload it. Any other type leaves
            // the method without an SDK call.
            if (DataType == 4 || DataType == 2 || DataType == 3 || DataType == 13)
            {
                //游戏区域服务器Id包括游戏区域
                String ServerID = json.getString("ServerID");
                //游戏区服名称包括游戏区域
                String ServerName = json.getString("ServerName");
                //游戏昵称
                String RoleName = json.getString("RoleName");
                //角色等级
                String RoleLevel = json.getString("RoleLevel");
                //角色id
                String RoleID = json.getString("RoleID");
                //角色转生等级（必传）
                int CareerLevel = json.getInt("CareerLevel");
                //角色创建时间（单位是秒）（必传）
                int RoleCreateTime = json.getInt("RoleCreateTime");
                //角色帮派id(必传,无则为空）
                String GuildId = json.getString("GuildId");
                //角色帮派名称(必传,无则为空）
                String GuildName = json.getString("GuildName");
                //角色战力(必传)
                int Power = json.getInt("Power");
                //角色职业id(必传,无则为空）
                int Professionid = json.getInt("Professionid");
                //角色职业名称(必传,无则为空）
                String Profession = json.getString("Profession");
                //角色VIP等级 (必传 无则为0)
                int Vip = json.getInt("Vip");

                // Every value above must be present, because getString and getInt throw on a
                // missing key; the JSONException is caught below and nothing is uploaded.
                // server_id must be numeric text, so Integer.valueOf("7") gives 7. A
                // NumberFormatException is not a JSONException and leaves this method. A non-empty
                // GuildId is also turned into an Integer, and an empty one puts "".
                Map<String, Object> roleParamsMap = new HashMap<>();
                //游戏区域id
                roleParamsMap.put("server_id", Integer.valueOf(ServerID));
                //游戏区域名称
                roleParamsMap.put("server_name", ServerName);
                //角色id
                roleParamsMap.put("role_id", RoleID);
                //角色名称
                roleParamsMap.put("role_name", RoleName);
                //角色等级 必须以字符串形式传入
                roleParamsMap.put("level", RoleLevel);
                //应用内当前余额，必须传值。没有写0
                roleParamsMap.put("balanceid", 0);
                //应用内余额名称，必须传值，没有写0
                roleParamsMap.put("balancename", "0");
                //应用内余额数，必须传值，没有写0
                roleParamsMap.put("balancenum", "0");
                // VIP等级(无固定标准，最小值0)，必须传值，没有写0
                roleParamsMap.put("vip", Vip);
                //角色创建时间(不带毫秒的时间戳)，必须传值
                roleParamsMap.put("create_time", String.valueOf(RoleCreateTime));
                //角色战力值，必须以字符串形式传入
                roleParamsMap.put("power", String.valueOf(Power));
                //角色性别 (男 1 女 2) 必须以字符串形式传入
                roleParamsMap.put("gender", "0");
                //角色职业id
                roleParamsMap.put("professionid", String.valueOf(Professionid));
                //角色职业(无默认传空)
                roleParamsMap.put("profession", Profession);
                //角色转生等级（必传）
                roleParamsMap.put("turn_level", String.valueOf(CareerLevel));
                //角色帮派id(无默认传空)
                roleParamsMap.put("partyid", TextUtils.isEmpty(GuildId) ? "" : Integer.valueOf(GuildId));
                //角色帮派名称(无默认传空)
                roleParamsMap.put("partyname", GuildName);

                // The type field selects the upload kind: 4 gives "upgrade", 2 gives "create", 3
                // gives "start" and 13 gives "pay". Each sends the same map with
                // SdkFunction.uploadRole.
                if (DataType == 4)
                {//等级提升
                    Log.d(TAG, "sdk==> updateRoleGrade()");
                    roleParamsMap.put("type", "upgrade");
                    SdkFunction.uploadRole(roleParamsMap);
                }
                else if (DataType == 2)
                {//创建角色
                    Log.d(TAG, "sdk==> createRole()");
                    roleParamsMap.put("type", "create");
                    SdkFunction.uploadRole(roleParamsMap);
                }
                else if (DataType == 3)
                {//登入游戏
                    Log.d(TAG, "sdk==> playLog()");
                    roleParamsMap.put("type", "start");
                    SdkFunction.uploadRole(roleParamsMap);
                }
                else if (DataType == 1)
                {//进入服

                }
                else if (DataType == 7)
                {//游戏教学
                    Log.d(TAG, "sdk==> gameTutorial()");
                }
                else if (DataType == 9)
                {//切换角色
                    Log.d(TAG, "sdk==> switchCharacter()");
                }
                else if (DataType == 10)
                {//切换账号
                    Log.d(TAG, "sdk==> switchAccount()");
                }
                else if (DataType == 13)
                {//点击充值
                    Log.d(TAG, "sdk==> clickPay()");
                    roleParamsMap.put("type", "pay");
                    SdkFunction.uploadRole(roleParamsMap);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 隐私协议
     */
    public void SDKPrivacy()
    {
        Log.d(TAG, "sdk==> showUserAgreementPrivac()");
    }

    public void SDKPay(String productId, String orderId, String extentData, String amount, String serverId, String roleId, String roleName, String roleLevel, String vip, String productName, String serverName, String appExtends, String sdkUid) throws UnsupportedEncodingException
    {

        Log.d(TAG, String.format("SDKPay productId:%s, orderId:%s, extentData:%s, amount:%s, serverId:%s, roleId: %s, roleName: %s, roleLevel: %s, vip: %s, productName: %s, serverName:%s, appExtends:%s, sdkUid:%s", productId, orderId, extentData, amount, serverId, roleId, roleName, roleLevel, vip, productName, serverName, appExtends, sdkUid));

        try
        {
            // appExtends must be JSON that contains gameSign. Otherwise JSONException is logged
            // and no payment starts.
            JSONObject jsonObj = new JSONObject(appExtends);
            String game_sign = jsonObj.getString("gameSign");
            Log.d(TAG, "game_sign=" + game_sign);


            // Every value goes into the map as the string Unity passed, with no conversion or
            // validation here.
            Map<String, String> payParamsMap = new HashMap<>();
            //角色id
            payParamsMap.put("role_id", roleId);
            //角色所在的服id
            payParamsMap.put("server_id", serverId);
            //游戏订单号,不可重复
            payParamsMap.put("order", orderId);
            //金额，充值720的金额就写720，64就写64
            payParamsMap.put("amount", amount);
            //游戏商品id
            payParamsMap.put("product_id", productId);
            //游戏角色昵称
            payParamsMap.put("role_name", roleName);
            //游戏区服名称
            payParamsMap.put("server_name", serverName);
            //当前购买商品名称
            payParamsMap.put("product_name", productName);
            //充值游戏币扩展传参，按照cp的规则信息
            payParamsMap.put("extend", extentData);
            //玩家当前等级(角色等级)
            payParamsMap.put("level", roleLevel);
            payParamsMap.put("game_sign", game_sign);

            // The notify URL is a fixed base followed by platFormID. A platFormID of "1024" makes
            // the URL end in "/1024", and an empty platFormID leaves it ending in "/".
            String notify_url = "https://sdk.pay.example/sdk/v1/payNotify/ad_yh/" + platFormID;
            Log.d(TAG, "notify_url=" + notify_url);

            payParamsMap.put("notify_url", notify_url);

            SdkFunction.pay(payParamsMap);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public void SDKCreateRole(final String gameUserId, final String serverId, final String roleId, final String roleName, final String roleType, final String serverName, final String rank, final String balance, final String sociaty, final String vipRank, final String roleCreateTime, final String roleRankUpTime)
    {
        // These four role hooks only log roleType. Role data reaches the SDK through
        // customizeEvent.
        Log.d(TAG, "SDKCreateRole: roleType=" + roleType);
    }

    public void SDKLoginGame(final String gameUserId, final String serverId, final String serviceName, final String roleId, final String roleName, final String roleType, final String level, final String partyName, final String vip, final String gamemoney, final String roleCTime, final String rolechangeTime)
    {
        Log.d(TAG, "SDKLoginGame: roleType=" + roleType);
    }

    public void SDKPlayerInfo(final String gameUserId, final String serverId, final String serviceName, final String roleId, final String roleName, final String roleType, final String level, final String partyName, final String vip, final String gamemoney, final String roleCTime, final String rolechangeTime)
    {
        Log.d(TAG, "SDKPlayerInfo: roleType=" + roleType);
    }

    // 角色退出
    public void playerExit(final String gameUserId, final String serverId, final String serviceName, final String roleId, final String roleName, final String roleType, final String level, final String partyName, final String vip, final String gamemoney, final String roleCTime, final String rolechangeTime)
    {
        Log.d(TAG, "playerExit: roleType=" + roleType);
    }
    
    public boolean startGpsLocate(final long minTime,final long minDistance){
        // This activity is passed as the listener, so location fixes arrive in UpdateLocation. The
        // boolean is whatever the manager's start returns.
        return GPSLocationManager.getInstances(this).start(minTime,minDistance, this);
    }

    public void stopGpsLocate(){
        GPSLocationManager.getInstances(this).stop();
    }

    public void setGpsLocateType(int type){
        GPSLocationManager.getInstances(this).setLocateType(type);
    }
    
    public boolean isGpsEnabled(){
        return GPSLocationManager.getInstances(this).isGpsEnabled();
    }
    
    public void openGPS(){
        GPSLocationManager.getInstances(this).openGPS();
    }
    
    public boolean isLocatePermissionAccess(){
        return GPSLocationManager.getInstances(this).isLocatePermissionAccess();
    }
    
    public void requestLocatePermission(){
        GPSLocationManager.getInstances(this).requestLocatePermission();
    }

    /**
     * Provider status and raw status updates are not forwarded to Unity; only UpdateLocation sends
     * anything.
     */
    @Override
    public void UpdateGPSProviderStatus(int gpsStatus)
    {

    }

    @Override
    public void UpdateLocation(Location location)
    {
        // The payload is not JSON. It is concatenated text in the form {["longitude"] = 121.5,
        // ["latitude"] = 31.2}.
        callUnityFunc("OnLocationChanged", "{[\"longitude\"] = "+location.getLongitude()+", [\"latitude\"] = "+location.getLatitude()+"}");
    }

    @Override
    public void UpdateStatus(String provider, int status, Bundle extras)
    {

    }

    // 获取平台id
    public String onGetPlatFormID()
    {
        // Returns the manifest override if sdkAfterToCreate applied one, otherwise the config
        // value. It is "" before sdkAfterToCreate runs.
        return platFormID;
    }

    // 获取渠道id
    public String onGetPlatChannelID()
    {
        return platChannelID;
    }

    // 获取CPU信息
    public static String onGetCpuInfo()
    {
        return Themis.getHardWare();
    }

    // 获取屏幕宽
    public String onGetScreenWidth()
    {
        // Screen sizes go to Unity as decimal strings, for example "1080".
        return String.valueOf(ScreenUtils.getScreenWidth(this));
    }

    // 获取屏幕长
    public String onGetScreenHeight()
    {
        return String.valueOf(ScreenUtils.getScreenHeight(this));
    }

    // 获取内存
    public static String onGetAvailableInternalMemorySize()
    {
        return String.valueOf(Themis.getAvailableInternalMemorySize());
    }

    // 获取手机型号
    public static String onGetModelInfo()
    {
        return Themis.getModel();
    }

    // 获取Imei
    public static String onGetIMEIInfo()
    {
        // This static getter and the GPU one read through mainAct, so they need onCreate to have
        // run.
        return Themis.getIMEIDeviceId(mainAct);
    }

    // 获取显卡信息
    public static String onGetGpuRenderInfo()
    {
        return Themis.getGpuRenderer(mainAct);
    }

    // 调用unity 方法
    public void callUnityFunc(String functionName, String parameterInfo)
    {
        // The guard rejects only an empty name. With the default GameManager, every call is sent.
        if (TextUtils.isEmpty(gameObjectName))
        {
            Log.e(TAG, "gameObject is null, please set gameObject first");
            return;
        }

        UnityPlayer.UnitySendMessage(gameObjectName, functionName, parameterInfo);
    }

    /**
     * Return the current application name.
     * Fallback to the provided game name if it cannot be retrieved.
     */
    private String getCurrentAppName(String fallbackName)
    {
        try
        {
            // The label comes from the application info. A null or empty label, or any exception,
            // falls back to fallbackName.
            CharSequence appLabel = getPackageManager().getApplicationLabel(getApplicationInfo());
            String appName = appLabel == null ? "" : appLabel.toString();
            if (!TextUtils.isEmpty(appName))
            {
                Log.d(TAG, "current app name=" + appName + ", fallback game name=" + fallbackName);
                return appName;
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "getCurrentAppName failed", e);
        }
        return fallbackName;
    }

    // 调用闪屏的方法
    public void callUnitySplashFunc(String functionName, String parameterInfo)
    {
        if (TextUtils.isEmpty(SplashImgGameObjectName))
        {
            Log.e(TAG, "SplashImg is null, please set gameObject first");
            return;
        }

        // Goes to SplashImg rather than GameManager. sdkAfterToCreate uses it for the end-of-wait
        // notice.
        UnityPlayer.UnitySendMessage(SplashImgGameObjectName, functionName, parameterInfo);
    }

    public void checkNeedPermissionState()
    {
    }

    // 验证必须权限的权限状态
    public void checkMustPermissionState()
    {
        // 检查网络权限
        boolean bHasNetworkPer = true;
        // Network permissions report 118 only when all are granted, and nothing is reported when
        // any is missing. Storage reports 120 when all are granted and 119 otherwise. An empty
        // group counts as fully granted.
        for (String permission : PermissionManifest.Group.MustNetPermission)
        {
            if (!checkPermission(permission))
            {
                bHasNetworkPer = false;
                break;
            }
        }
        if (bHasNetworkPer)
        {
            UpLoadPlayerInfo(118);
        }

        // 检查存储卡权限
        boolean bHasStoragePer = true;
        for (String permission : PermissionManifest.Group.MustStoragePermission)
        {
            if (!checkPermission(permission))
            {
                bHasStoragePer = false;
                break;
            }
        }
        if (bHasStoragePer)
        {
            UpLoadPlayerInfo(120);
        }
        else
        {
            UpLoadPlayerInfo(119);
        }
    }

    public void checkInstallApkPermissionState()
    {
        boolean bGrantAllPermission = true;
        // An empty or fully granted group returns at once. Otherwise requestRunTimePermission asks
        // again, and only the missing entries are requested.
        for (String permission : PermissionManifest.Group.InstallApkPermission)
        {
            if (!checkPermission(permission))
            {
                bGrantAllPermission = false;
                break;
            }
        }
        if (bGrantAllPermission)
        {
            return;
        }
        else
        {
            requestPermission(PermissionManifest.Group.InstallApkPermission);
        }
    }


    private void checkInitNeedPermissionState(String[] permissions)
    {
        // Below API 23 nothing happens, because runtime permissions do not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (mPermissions == null)
            {
                mPermissions = new Permissions(mainAct);
            }
            // Results are delivered to mObserver.
            mPermissions.ensureEach(mObserver, permissions);
        }
    }

    /**
     * A denial without rationale, which includes "never ask again", opens this app's settings page
     * with request code APP_SETTINGS_RC. onActivityResult only forwards that result to the SDK.
     */
    private PermissionsObserver mObserver = new PermissionsObserver()
    {
        @Override
        public void onNext(Permission permission)
        {
            if (permission.granted)
            {
                Log.i("permission", "permission.name: " + permission.name + ", permission.granted: " + permission.granted);
            }
            else
            {
                if (permission.shouldShowRequestPermissionRationale)
                {
                    Log.i("permission", "Denied permission without ask never again permission.name: " + permission.name + ", permission.shouldShowRequestPermissionRationale: " + permission.shouldShowRequestPermissionRationale);
                }
                else
                {
                    Log.i("permission", "Denied permission with ask never again. Need to go to the settings. permission.name" + permission.name);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));

                    // This goes through this class's startActivityForResult override, so the SDK
                    // also sees the settings start.
                    startActivityForResult(intent, APP_SETTINGS_RC);
                }
            }
        }

        @Override
        public void onComplete(String unGrantedNames)
        {
            Log.i("permission", "onComplete,未授予的权限:" + unGrantedNames);
        }

        @Override
        public void onGranted()
        {
            Log.i("tanwan", "onGranted,所申请的权限都授予");
        }

        @Override
        public void onDenied()
        {
            Log.i("tanwan", "onDenied,部分权限未授予");
        }
    };

    /**
     * Request code for the settings screen. It differs from 1, the code used for runtime
     * permission requests.
     */
    private final int APP_SETTINGS_RC = 7534;


    // 游戏内调用检测指定权限
    private boolean checkPermission(String permission)
    {
        // Below API 23 every permission counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return true;
        }
        else
        {
            int targetSdkVersion = mainAct.getApplicationInfo().targetSdkVersion;
            // Apps targeting API 23 or later use checkSelfPermission. Older targets use
            // PermissionChecker, which also treats an app-op denial as not granted.
            if (targetSdkVersion >= Build.VERSION_CODES.M)
            {
                if (mainAct.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else
            {
                if (PermissionChecker.checkSelfPermission(mainAct, permission) != PermissionChecker.PERMISSION_GRANTED)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
        }
    }

    // 请求特定权限
    private void requestPermission(String[] permissions)
    {
        // requestRunTimePermission calls onSucceed only when nothing was missing. These callbacks
        // are empty.
        requestRunTimePermission(permissions, new PermissionListener()
        {
            @Override
            public void onGranted(List<String> successList)
            {
            }

            @Override
            public void onDenied(List<String> failList)
            {
            }

            @Override
            public void onSucceed()
            {
            }
        });
    }

    protected void requestRunTimePermission(String[] permissions, PermissionListener listener)
    {
        // The listener is stored before any check, replacing the listener from any earlier
        // request.
        mlistener = listener;
        // Only missing permissions are collected. For example, a two-item group with one already
        // granted requests just the other one, with request code 1.
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions)
        {
            if (!checkPermission(permission))
            {
                permissionList.add(permission);
            }
        }

        if (permissionList.size() != 0)
        {
            // Below API 23 the list is always empty, because checkPermission returns true there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                mainAct.requestPermissions(permissionList.toArray(new String[permissionList.size()]), 1);
            }
        }
        else
        {
            // With nothing missing, initSDK runs now. Otherwise it waits for
            // onRequestPermissionsResult.
            initSDK();
            listener.onSucceed();     // 回调用户
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults)
    {
        Log.w(TAG, "onRequestPermissionsResult!!");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK sees every result first, whatever the request code.
        ChannelSdkContext.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        // initSDK runs for every result, granted or not and whatever the code. Each time, the
        // battery receiver is replaced and another signal listener is registered.
        initSDK();

        switch (requestCode)
        {
            case 1:
                // Code 1 is the code used by requestRunTimePermission. The state check reports
                // through UpLoadPlayerInfo whether or not anything was granted.
                checkMustPermissionState();
                // grantResults is empty when the request is interrupted. Otherwise each entry
                // belongs to the permission at the same index.
                if (grantResults.length > 0)
                {
                    List<String> permissionsList = new ArrayList<>();
                    List<String> permissionsFail = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++)
                    {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        {
                            permissionsList.add(permissions[i]);
                        }
                        else
                        {
                            permissionsFail.add(permissions[i]);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set by copyTextToClipboard and getTextFromClipboard. An empty clipboard reads as "null".
     */
    public ClipboardManager clipboard = null;

    public void copyTextToClipboard(String data) throws Exception
    {
        // The manager is fetched on every call and kept in the public field.
        clipboard = (ClipboardManager) mainAct.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is "data", and the text is stored as given.
        ClipData clip = ClipData.newPlainText("data", data);
        clipboard.setPrimaryClip(clip);
    }

    public String getTextFromClipboard()
    {
        clipboard = (ClipboardManager) mainAct.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only a plain-text primary clip is read, and only its first item. A clip that is only
        // HTML also gives "null".
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))
        {
            ClipData primaryClip = clipboard.getPrimaryClip();
            ClipData.Item itemAt = primaryClip.getItemAt(0);
            return itemAt.getText().toString();
        }

        return "null";
    }

    // 实名认证结果
    public void CertificationCallback(String success)
    {
        JSONObject jsonCertificationInfo = new JSONObject();
        try
        {
            // success is stored as given. For example, "1" gives {"is_real_auth":"1"}.
            jsonCertificationInfo.put("is_real_auth", success);
            callUnityFunc("OnYlSDKCertification_Success", jsonCertificationInfo.toString());
            Log.e(TAG, "CertificationCallback:" + jsonCertificationInfo.toString());

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    // 是否是模拟器
    public int isSimulator()
    {
        // Returned as 1 or 0 rather than a boolean.
        if (CheckSimulator.isSimulator(mainAct))
        {
            return 1;
        }
        return 0;
    }

    // 获取包名
    public String getPackageNameByPackageInfo()
    {
        String pkgNamePackageInfo = "";
        try
        {

            // The result is the text of the application's label resource, not the package name. If
            // the lookup throws, the error is logged and the empty result is replaced by a fixed
            // fallback string.
            int labelRes = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.labelRes;

            pkgNamePackageInfo = getResources().getString(labelRes);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if ("".equals(pkgNamePackageInfo))
        {
            pkgNamePackageInfo = "com.tanwan.qiji";
        }
        Log.d(TAG, "getPackageName: pkgName=" + pkgNamePackageInfo);
        return pkgNamePackageInfo;
    }

    // 上报玩家信息
    public void UpLoadPlayerInfo(int iType)
    {

    }


    //重启游戏
    public void RestartApp()
    {
        Log.d("ifix", "java RestartApp: called");
        RestartAPPTool.restartApplication(0);
    }

    /**
     * 安装（覆盖安装）
     *
     * @param path apk文件路径
     */
    public void InstallApk(String path)
    {
        try
        {
            // The permission check only starts a request when something is missing and does not
            // wait for it, so the install intent below is sent straight after.
            checkInstallApkPermissionState();
            File file = new File(path);
            Log.d("Unity", "apk路径 " + path + " 文件大小 " + file.length());
            if (file.exists())
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From API 24 a file URI cannot be handed to another app, so a FileProvider
                // content URI is used instead. Its authority must match a provider declared in the
                // manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(UnityPlayer.currentActivity, "shjuhesdk_packName.provider", file);
                    Log.d("Unity", "->>apk路径 " + apkUri.getPath());
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

                }
                else
                {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // setFlags replaces all flags, so each branch sets just one: the read grant on
                    // API 24 and later, and new-task below that.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                UnityPlayer.currentActivity.startActivity(intent);
            }
            else
            {
                Log.e("Unity", "强更安装,apk路径不存在");
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean getIsSDKInit()
    {
        return isSDKInit;
    }

    /**
     * 仅对当前app有效 调整亮度
     */
    private void setAppScreenBrightness(final int brightnessValue)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Window window = getWindow();
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    // brightnessValue is divided by 255 with no clamping. For example, 255 gives
                    // 1.0 and 0 gives 0.
                    layoutParams.screenBrightness = brightnessValue / 255.0f;
                    window.setAttributes(layoutParams);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 获得当前设置的屏幕亮度
     */
    private int getScreenBrightness()
    {
        int nowBrightnessValue = -1; 	//亮度
        ContentResolver resolver = mainAct.getContentResolver();
        try
        {
            // 125 is returned when the setting is absent, and -1 remains only if the read throws.
            nowBrightnessValue = Settings.System.getInt(
                    resolver,
                    Settings.System.SCREEN_BRIGHTNESS, 125);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    /**
     * 设置手动模式 考虑自动模式干扰
     */
    public void setScreenManualMode()
    {
        ContentResolver resolver = mainAct.getContentResolver();
        try
        {
            // Only automatic mode is switched to manual. Writing the setting requires the app to
            // be allowed to modify system settings.
            int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
            {
                Settings.System.putInt(resolver,
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    public void SDKCertification()
    {
    }

    public void validUserCount(String roleid, int status)
    {
    }

}
