/*
 * Application subclass that sets up process-wide state and exposes it through public static fields
 * read elsewhere. onCreate records today's date, configures crash reporting, HTTP and image
 * loading, seeds a default location, then gathers device info, starts the map SDK and location
 * service, copies the bundled city database if absent and starts locating. When a fix with an
 * address arrives, the listener saves it as the located city, stops the location service and posts
 * a LocationEvent with the coordinates. Later steps read statics set by earlier ones, so the call
 * order in onCreate matters.
 */
package com.welnorex.gzny;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushSettings;
import com.baidu.mapapi.SDKInitializer;
import com.welnorex.gzny.event.LocationEvent;
import com.welnorex.gzny.model.CityInfoModel;
import com.welnorex.gzny.tool.AppUtils;
import com.welnorex.gzny.tool.baidu.LocationService;
import com.welnorex.gzny.tool.database.CityStore;
import com.welnorex.gzny.tool.database.TableSpec;
import com.welnorex.gzny.tool.tools.ImageLoader;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication {
    private static SharedPreferences prefs;
    public static TableSpec cityDb;
    private static CityStore dbHelper;
    public static boolean debugMode = false;

    /**
     * Read once by initHttp during onCreate; only a non-empty value is added to the shared request
     * parameters.
     */
    public static String TOKEN = "";
    public static String address = "";

    public static String deviceToken;
    public static String cityId = "";
    public static String cityName = "";
    public static String imsi;
    public static String appChannel;

    public static String userKey;

    public static String pushId;

    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static String deviceModel = "";
    public static String deviceId;
    public static int screenWidth;
    public static int screenHeight;
    public static String versionCode = "3000";
    public static Context context;
    // 位置信息
    public static CityInfoModel locationInfo;
    public static LocationService locationClient;
    public static double longitude;
    public static double latitude;

    public static long lastUpdateTime;

    public static int currentYear;
    public static int currentMonth;
    public static int currentDay;

    public static String lastCityName = "";

    public static String lastProvinceName = "";

    /** 最近选择的区县 PCD（选择区县后写入，添加作物时读取后清空） */
    public static String lastCityId = "";

    private int defaultCount = 9;

    /**
     * Needs locationClient from initMap and dbHelper from onCreate, which is why initDatabase, the
     * caller, runs after both are set.
     */
    public static void initLocation(final Context context) {
        locationClient.setLocationListener(new LocationService.LocationListener() {
            @Override
            public void onReceive(Message msg) {
                Bundle data = msg.getData();
                if (data != null) {
                    // The service passes the fix as a serialized CityInfoModel under the key
                    // "location", replacing the default seeded in onCreate.
                    locationInfo = (CityInfoModel) data.getSerializable("location");
                }
                // A fix without an address is ignored and the service keeps running.
                if (locationInfo.getAddress() != null) {
                    AppUtils.resolveTargetCity(context);
                    CityInfoModel infoModel = new CityInfoModel();
                    // An empty target name falls back to the city name; the row is flagged as the
                    // located city with setIsLocCity(1).
                    infoModel.setTargetName(
                            TextUtils.isEmpty(locationInfo.getTargetName()) ? locationInfo.getCityName() :
                                    locationInfo.getTargetName());
                    infoModel.setIsLocCity(1);
                    infoModel.setProvinceName(locationInfo.getCityName());
                    dbHelper.saveCity(infoModel);
                    // Stopping after the first addressed fix makes locating a one-shot at startup.
                    locationClient.stop();

                    address = locationInfo.getAddress();

                    // Coordinates are posted as strings through concatenation with "", so a
                    // latitude of 26.648644 becomes "26.648644".
                    EventBus.getDefault().post(
                            new LocationEvent(locationInfo.getTargetLat() + "",
                                    locationInfo.getTargetLng() + ""));
                }
            }
        });
        locationClient.start();
        // Logged right after start, so before any fix this shows the default coordinates seeded in
        // onCreate.
        LogUtils.e("lat=", "lat=" + locationInfo.getTargetLat() + ",lon=" + locationInfo.getTargetLng());
    }

    public static boolean locationReady = false;

    public static boolean isDefaultCityDeleted() {
        return prefs.getBoolean("delete_default_city", false);
    }

    /**
     * Parallel to cityColumnTypes: entry i here is the column whose type is entry i there, sixteen
     * of each, passed together to TableSpec for the "lscity" table.
     */
    public static final String[] cityColumns = new String[]{
            "city_name", "province_name", "province_code", "target_code", "target_name", "target_level",
            "province_py", "target_py", "target_lat", "target_lng", "target_pinyin", "city_code",
            "station_code", "national_code", "post_code", "area_code"
    };

    /**
     * Literals split across lines with + join back into "VARCHAR (20,0)", so every one of the
     * sixteen columns has that same type.
     */
    public static final String[] cityColumnTypes = new String[]{
            "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20," +
            "0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)",
            "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20,0)", "VARCHAR (20," +
            "0)", "VARCHAR (20,0)"
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load once onCreate runs.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        // The pattern is yyyy-MM-dd, so characters 0-3 are the year, 5-6 the month and 8-9 the
        // day; Integer.valueOf turns "07" into 7.
        String date = formatDate(System.currentTimeMillis());
        currentYear = Integer.valueOf(date.substring(0, 4));
        currentMonth = Integer.valueOf(date.substring(5, 7));
        currentDay = Integer.valueOf(date.substring(8, 10));

        // Set before the init helpers below, which read the static context.
        instance = this;
        context = this;

        // Logger Config
        LogUtils.DEBUG = true;
        // OkGo Config
        OkGo.init(this);
        com.welnorex.gzny.tool.glide.GlideConfigModule.install(this);
        // ImageLoader Config
        NineGridView.setImageLoader(new NineGridImageLoader());

        initReserved();

        // Seeded defaults give locationInfo, longitude and latitude usable values before any fix
        // arrives; longitude and latitude are not changed by the fix listener.
        locationInfo = new CityInfoModel();
        locationInfo.setTargetLng(106.652914);
        locationInfo.setTargetLat(26.648644);
        locationInfo.setTargetName("贵州");

        longitude = locationInfo.getTargetLng();
        latitude = locationInfo.getTargetLat();

        // Must exist before initDatabase, because initLocation saves the located city through it.
        dbHelper = new CityStore(getApplicationContext());
        PushSettings.enableDebugMode(context, true);
        initHttp();
        initDeviceInfo();
        // initMap must precede initDatabase, since initDatabase calls initLocation, which uses the
        // locationClient created here.
        initMap();
        initDatabase();

        MobSDK.init(this);

        // isDefaultCityDeleted reads prefs, so it needs onCreate to have reached this line.
        prefs = getSharedPreferences("delete_default_city", MODE_PRIVATE);
    }

    private void initDatabase() {
        File db = context.getDatabasePath("clover.db");
        // The bundled copy is written only when no database file exists, so an existing database
        // stays as it is across restarts.
        if (!db.exists()) {
            AppUtils.copyRawToDatabase(context, R.raw.clover, "clover.db");
        }
        // Describes the "lscity" table by pairing cityColumns with cityColumnTypes.
        cityDb = new TableSpec("lscity", cityColumns, cityColumnTypes);
        initLocation(getApplicationContext());
    }

    private void initMap() {
        SDKInitializer.initialize(getApplicationContext());
        Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        locationClient = new LocationService(this);
        locationClient.setVibrator(mVibrator);
    }

    private void initHttp() {
        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(TOKEN))
            params.put("token", TOKEN);
        try {
            // Timeouts are in milliseconds, giving 3 s to connect and 60 s each to read and write;
            // failed requests retry up to 3 times, and cookies live only in memory for this
            // process.
            OkGo.getInstance()
                    .debug("OkGo", Level.INFO, true)    //打开调试开关,打印级别INFO
                    .setConnectTimeout(3000L)
                    .setReadTimeOut(60000L)
                    .setWriteTimeOut(60000L)
                    .setCacheMode(CacheMode.NO_CACHE)  //全局的缓存模式
                    .setCacheTime(-1L)
                    .setRetryCount(3)
                    .setCookieStore(new com.lzy.okgo.cookie.store.MemoryCookieStore())
                    .addCommonParams(params);  //全局公共参数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceInfo() {
        // The UUID comes from DeviceUuidFactory and is stored as its string form.
        com.welnorex.gzny.tool.DeviceUuidFactory deviceUuidFactory = new com.welnorex.gzny.tool.DeviceUuidFactory(this);
        deviceId = deviceUuidFactory.getDeviceUuid().toString();
        if (deviceId == null) {
            ToastUtils.show(context, "设备码获取失败，为空");
        }
        deviceModel = Build.MODEL;     // 设备型号
        // Flag 2 selects the special-case branch of getAppVersion, which replaces the default
        // "3000".
        versionCode = getAppVersion(context, 2);   // 版本号
        // 屏幕分辨率
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static String formatDate(long date) {
        Date _date = new Date(date);
        return dateFormat.format(_date);
    }

    /**
     * Built once when the class loads, as the external storage root followed by "/AG1_0/".
     */
    public static String storageDir = Environment.getExternalStorageDirectory() + "/AG1_0/";

    /**
     * Flag 1 returns versionName; flag 2 returns "3014" when versionName is "3.0.5" and ""
     * otherwise; any other flag returns versionCode as text. A missing package gives "".
     */
    public String getAppVersion(Context context, int versionFlag) {
        String version;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String name = packageInfo.versionName;
            switch (versionFlag) {
                case 1:
                    version = name;
                    break;
                case 2:
                    if (name.equals("3.0.5")) {
                        return "3014";
                    }
                    return "";
                default:
                    version = packageInfo.versionCode + "";
                    break;
            }
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so this cleanup does
        // not run on real devices.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    private void initReserved() {
    }

    /**
     * Feeds images to NineGridView through the app's ImageLoader with default_image as the
     * placeholder; getCacheImage returns null, so no cached bitmap is ever supplied.
     */
    private class NineGridImageLoader implements NineGridView.ImageLoader {

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            ImageLoader.displayImage(imageView, url, R.mipmap.default_image);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            return null;
        }
    }

}
