/*
 * Holds static constants for the app: four key names for a city record, two icon tables of 43
 * mipmap ids each, and the server base addresses. Index n of smallIcons is small_n, and the same
 * index of nightSmallIcons is its night counterpart, so the two tables can be read in parallel.
 * Every address field goes through at() once during class initialisation, so one system property
 * can redirect all of them.
 */
package com.welnorex.gzny.tool;

import com.welnorex.gzny.R;

/**
 * @Description: 应用配置
 */
public class AppConfig {

    /**
     * Four key strings for a city record; their positions 0 to 3 in the array follow this order.
     */
    public static final String[] cityKeys = new String[]{
            "id",
            "cityName",
            "isLocCity",
            "province_name"
    };

    /** 小型的图标 */
    public static final int smallIcons[] = {
            R.mipmap.small_0
            , R.mipmap.small_1
            , R.mipmap.small_2
            , R.mipmap.small_3
            , R.mipmap.small_4
            , R.mipmap.small_5
            , R.mipmap.small_6
            , R.mipmap.small_7
            , R.mipmap.small_8
            , R.mipmap.small_9
            , R.mipmap.small_10
            , R.mipmap.small_11
            , R.mipmap.small_12
            , R.mipmap.small_13
            , R.mipmap.small_14
            , R.mipmap.small_15
            , R.mipmap.small_16
            , R.mipmap.small_17
            , R.mipmap.small_18
            , R.mipmap.small_19
            , R.mipmap.small_20
            , R.mipmap.small_21
            , R.mipmap.small_22
            , R.mipmap.small_23
            , R.mipmap.small_24
            , R.mipmap.small_25
            , R.mipmap.small_26
            , R.mipmap.small_27
            , R.mipmap.small_28
            , R.mipmap.small_29
            , R.mipmap.small_30
            , R.mipmap.small_31
            , R.mipmap.small_32
            , R.mipmap.small_33
            , R.mipmap.small_34
            , R.mipmap.small_35
            , R.mipmap.small_36
            , R.mipmap.small_37
            , R.mipmap.small_38
            , R.mipmap.small_39
            , R.mipmap.small_40
            , R.mipmap.small_41
            , R.mipmap.small_42
    };

    /** 小型的图标(夜间模式) */
    public static final int nightSmallIcons[] = {
            R.mipmap.night_small_0
            , R.mipmap.night_small_1
            , R.mipmap.night_small_2
            , R.mipmap.night_small_3
            , R.mipmap.night_small_4
            , R.mipmap.night_small_5
            , R.mipmap.night_small_6
            , R.mipmap.night_small_7
            , R.mipmap.night_small_8
            , R.mipmap.night_small_9
            , R.mipmap.night_small_10
            , R.mipmap.night_small_11
            , R.mipmap.night_small_12
            , R.mipmap.night_small_13
            , R.mipmap.night_small_14
            , R.mipmap.night_small_15
            , R.mipmap.night_small_16
            , R.mipmap.night_small_17
            , R.mipmap.night_small_18
            , R.mipmap.night_small_19
            , R.mipmap.night_small_20
            , R.mipmap.night_small_21
            , R.mipmap.night_small_22
            , R.mipmap.night_small_23
            , R.mipmap.night_small_24
            , R.mipmap.night_small_25
            , R.mipmap.night_small_26
            , R.mipmap.night_small_27
            , R.mipmap.night_small_28
            , R.mipmap.night_small_29
            , R.mipmap.night_small_30
            , R.mipmap.night_small_31
            , R.mipmap.night_small_32
            , R.mipmap.night_small_33
            , R.mipmap.night_small_34
            , R.mipmap.night_small_35
            , R.mipmap.night_small_36
            , R.mipmap.night_small_37
            , R.mipmap.night_small_38
            , R.mipmap.night_small_39
            , R.mipmap.night_small_40
            , R.mipmap.night_small_41
            , R.mipmap.night_small_42
    };

    /**
     * The server setting: the system property gzny.server (e.g. http://127.0.0.1:8080) stands in
     * for the scheme, host and port of every address here, so one value points the app at a server.
     */
    public static String at(String address) {
        // The property is read on each call, but the static fields below call at() only during
        // class initialisation and keep the result, so it must be set before AppConfig is first
        // loaded and later changes are not seen.
        String server = System.getProperty("gzny.server");
        return server == null ? address : server + address.replaceFirst("^http://[^/]+", "");
    }

    /** 接口请求地址 */
    public static String apiUrl = at("http://203.0.113.10:10132/guizhouApp/");

    /** 内网接口请求地址 */
    public static String intranetApiUrl = at("http://10.203.6.150:10132/guizhouApp/");

    /** 服务地址 */
    public static String serverHost = at("http://203.0.113.10:10132");

    /** 服务地址1 */
    public static String serverHostAlt = at("http://203.0.113.10:10132");

    /** 服务地址2 */
    public static String serverHostAlt2 = at("http://203.0.113.10:10133");

    /**
     * Not routed through at(), so the gzny.server property leaves it as the empty string.
     */
    public static String extraUrl = "";



}
