/*
 * Builds the full request URL for each server endpoint by appending a fixed relative path to the
 * shared base in AppConfig.apiUrl. Each static method is independent, holds no state and sends no
 * request; callers pass the returned string on to their own network code. Paths come in two
 * shapes: a few sit directly under the base, while most begin with "i/" followed by a module
 * segment such as personal, crop, question, message, user, certification, forecast, distribute,
 * system or home. Nothing is cached, so each result follows the current base value.
 */
package com.welnorex.gzny.tool;

/**
 * 接口地址：所有 API URL 集中管理
 */
public class ApiEndpoints {

    // ── 用户认证 ──

    public static String getLoginUrl() {
        // AppConfig.apiUrl is read fresh on each call and joined by plain string concatenation, so
        // it must already end with a slash. None of the suffixes here begin with one, and a base
        // without it would merge its last segment with the suffix. If apiUrl is null, Java
        // concatenation gives the text "null" followed by the suffix rather than throwing.
        return AppConfig.apiUrl + "login";
    }

    /**
     * Like login, register and the next three paths sit directly under the base with no "i/"
     * segment. Keep that shape when adding peers, since the prefix is part of the returned path.
     */
    public static String getRegisterUrl() {
        return AppConfig.apiUrl + "register";
    }

    public static String getSendSecurityCodeUrl() {
        return AppConfig.apiUrl + "sendSecurityCode";
    }

    public static String getForgetPwdUrl() {
        return AppConfig.apiUrl + "forgetPwd";
    }

    public static String getLogoutUrl() {
        return AppConfig.apiUrl + "logout";
    }

    /** 第三方（QQ/微信）登录 */
    public static String getThirdLoginUrl() {
        return AppConfig.apiUrl + "thirdLogin";
    }

    // ── 个人信息 ──

    public static String getBindEmailUrl() {
        return AppConfig.apiUrl + "i/personal/bindEmail";
    }

    public static String getPersonalSendCodeUrl() {
        // This path lives under i/personal and differs from the top-level sendSecurityCode
        // endpoint above. The two methods return different URLs and are not interchangeable.
        return AppConfig.apiUrl + "i/personal/sendCode";
    }

    public static String getListFarmlandUrl() {
        return AppConfig.apiUrl + "i/personal/listFarmland";
    }

    public static String getListMsgUrl() {
        // This path is grouped under the personal-info header but targets the message module, like
        // hasUnread and hasread further down. The Java grouping headers do not decide the route;
        // only the suffix string does.
        return AppConfig.apiUrl + "i/message/listMsg";
    }

    public static String getUpdUserInfoUrl() {
        return AppConfig.apiUrl + "i/personal/updUserInfo";
    }

    public static String getAddCroptUrl() {
        // The suffix is sent exactly as written. Editing any character of it, here or in the later
        // delCropt and updCropt paths, changes which route is requested.
        return AppConfig.apiUrl + "i/personal/addCropt";
    }

    // ── 作物 ──

    public static String getListCropUrl() {
        return AppConfig.apiUrl + "i/crop/listCrop";
    }

    // ── 天气 ──

    public static String getList7DayForecastByStationIdUrl() {
        // The name mentions a station id, but no id is appended; the returned URL is the fixed
        // path only and is the same on every call. The same holds for getQuestionByIdUrl and
        // getFarmlandCropByUserIdUrl.
        return AppConfig.apiUrl + "i/forecast/list7DayForecastByStationId";
    }

    public static String getListBannerImgUrl() {
        return AppConfig.apiUrl + "listBannerImg";
    }

    // ── 作物监测 / 种植 ──

    public static String getCropSuitablesUrl() {
        return AppConfig.apiUrl + "i/crop/getCropSuitables";
    }

    public static String getFarmlandCropByUserIdUrl() {
        return AppConfig.apiUrl + "i/crop/getFarmlandCropByUserId";
    }

    public static String getCropMonitorDetailUrl() {
        return AppConfig.apiUrl + "i/crop/getCropMonitorDetail";
    }

    public static String getListCropConcernUrl() {
        return AppConfig.apiUrl + "i/crop/listCropConcern";
    }

    public static String getUpdCropConcernUrl() {
        return AppConfig.apiUrl + "i/crop/updCropConcern";
    }

    // ── 问答 ──

    public static String getListQuestionUrl() {
        return AppConfig.apiUrl + "i/question/listQuestion";
    }

    public static String getListQuestionByUserIdUrl() {
        return AppConfig.apiUrl + "i/question/listQuestionByUserId";
    }

    /** 点赞问题 */
    public static String getLikeQuestionUrl() {
        return AppConfig.apiUrl + "i/question/likeQuestion";
    }

    public static String getQuestionByIdUrl() {
        return AppConfig.apiUrl + "i/question/getQuestionById";
    }

    public static String getListAnswerUrl() {
        return AppConfig.apiUrl + "i/question/listAnswer";
    }

    public static String getAddAnswerUrl() {
        return AppConfig.apiUrl + "i/question/addAnswer";
    }

    public static String getAddQuestionUrl() {
        return AppConfig.apiUrl + "i/question/addQuestion";
    }

    public static String getListWeatherInfoUrl() {
        // This path has no "i/" or module segment even though it is listed among the question
        // endpoints, and listWeatherInfoType below is the same.
        return AppConfig.apiUrl + "listWeatherInfo";
    }

    public static String getCountBaseUrl() {
        return AppConfig.apiUrl + "i/question/countBase";
    }

    public static String getUpdLandNumsUrl() {
        return AppConfig.apiUrl + "i/personal/updLandNums";
    }

    public static String getDelCroptUrl() {
        return AppConfig.apiUrl + "i/personal/delCropt";
    }

    public static String getCountPercentUrl() {
        return AppConfig.apiUrl + "i/question/countPercent";
    }

    public static String getUpdCroptUrl() {
        return AppConfig.apiUrl + "i/personal/updCropt";
    }

    public static String getCountBaseQuarterUrl() {
        return AppConfig.apiUrl + "i/question/countBaseQuarter";
    }

    public static String getListWeatherInfoTypeUrl() {
        return AppConfig.apiUrl + "listWeatherInfoType";
    }

    // ── 消息 ──

    public static String getHasUnreadUrl() {
        return AppConfig.apiUrl + "i/message/hasUnread";
    }

    // ── 站点 ──

    public static String getListStationUrl() {
        return AppConfig.apiUrl + "i/user/listStation";
    }

    public static String getUpdStationUrl() {
        return AppConfig.apiUrl + "i/user/updStation";
    }

    // ── 标签 ──

    public static String getUpdLabelUrl() {
        return AppConfig.apiUrl + "i/user/updLabel";
    }

    // ── 认证 / 技术认证 ──

    public static String getAddCertifyUrl() {
        return AppConfig.apiUrl + "i/certification/addCertify";
    }

    public static String getListApplyUrl() {
        return AppConfig.apiUrl + "i/certification/listApply";
    }

    public static String getListResultUrl() {
        return AppConfig.apiUrl + "i/certification/listResult";
    }

    // ── 种植 ──

    public static String getListCropMonitorUrl() {
        return AppConfig.apiUrl + "i/crop/listCropMonitor";
    }

    public static String getGeoponicsQueryUrl() {
        // The geoponics and accumulated paths below also skip the "i/" prefix and use a
        // module/action pair directly under the base.
        return AppConfig.apiUrl + "geoponics/query";
    }

    public static String getAccumulatedQueryUrl() {
        return AppConfig.apiUrl + "accumulated/query";
    }

    public static String getAccumulatedQuerySumUrl() {
        return AppConfig.apiUrl + "accumulated/querySum";
    }

    public static String getAccumulatedQueryTimeUrl() {
        return AppConfig.apiUrl + "accumulated/queryTime";
    }

    // 已废弃接口
    @Deprecated
    public static String getWeatherLiveUrl() {
        // @Deprecated only gives callers compiler warnings; the method still builds and returns
        // its URL. The i/distribute module stays in use by the non-deprecated disaster and crop
        // monitor methods further down.
        return AppConfig.apiUrl + "i/distribute/weatherLive";
    }

    @Deprecated
    public static String getAirHumidityUrl() {
        return AppConfig.apiUrl + "i/distribute/airHumidity";
    }

    @Deprecated
    public static String getFiveDaySunlighTimesUrl() {
        return AppConfig.apiUrl + "i/distribute/fiveDaySunlighTimes";
    }

    @Deprecated
    public static String getFiveDayAvgTempUrl() {
        return AppConfig.apiUrl + "i/distribute/fiveDayAvgTemp";
    }

    public static String getListSpaceUrl() {
        return AppConfig.apiUrl + "i/space/listSpace";
    }

    public static String getListDictUrl() {
        // The last path segment is fixed, so every call returns the same full path and callers
        // cannot choose a different final segment.
        return AppConfig.apiUrl + "i/system/listDict/037";
    }

    // ── 灾害 ──

    public static String getDisasterMonitorUrl() {
        return AppConfig.apiUrl + "i/distribute/disasterMonitor";
    }

    public static String getDisasterMonitorDetailInfoUrl() {
        return AppConfig.apiUrl + "i/distribute/disasterMonitorDetailInfo";
    }

    // ── 农作物监测 ──

    public static String getCropMonitorUrl() {
        return AppConfig.apiUrl + "i/distribute/cropMonitor";
    }

    // ── 认证文件 ──

    public static String getCertifyFileUrl() {
        return AppConfig.apiUrl + "i/certification/certifyFile";
    }

    // ── 版本 ──

    public static String getVersionCheckUrl() {
        return AppConfig.apiUrl + "i/system/versionCheck";
    }

    /** 应用信息（用户手册地址） */
    public static String getAppInfoUrl() {
        return AppConfig.apiUrl + "i/system/appInfo";
    }

    // ── 首页 ──

    /** 农情快报 */
    public static String getHomeNqkbUrl() {
        return AppConfig.apiUrl + "i/home/nqkb";
    }

    /** 用户名校验 */
    public static String getCheckNameUrl() {
        return AppConfig.apiUrl + "i/user/checkName";
    }

    /** 省份列表 */
    public static String getListProvincesUrl() {
        return AppConfig.apiUrl + "i/user/listProvinces";
    }

    /** 区域列表 */
    public static String getListDistrictsUrl() {
        return AppConfig.apiUrl + "i/user/listDistricts";
    }

    /** 常见作物 */
    public static String getListUsualCropUrl() {
        return AppConfig.apiUrl + "i/crop/listUsualCrop";
    }

    /** 所有作物 */
    public static String getListAllCropUrl() {
        return AppConfig.apiUrl + "i/crop/listAllCrop";
    }

    /** 7天天气预报 */
    public static String getList7DayWeatherUrl() {
        return AppConfig.apiUrl + "i/forecast/list7DayWeather";
    }

    /** 农业气象灾害 */
    public static String getListDisasterUrl() {
        return AppConfig.apiUrl + "i/forecast/listDisaster";
    }

    /** 低温 */
    public static String getListColdUrl() {
        return AppConfig.apiUrl + "i/forecast/listCold";
    }

    /** 农业气象查询 */
    public static String getHomeNyqxcxUrl() {
        return AppConfig.apiUrl + "i/home/nyqxcx";
    }

    /** 消息已阅读 */
    public static String getHasreadUrl() {
        // This suffix is all lowercase, unlike hasUnread above. Each is sent exactly as written,
        // so check the case when editing either.
        return AppConfig.apiUrl + "i/message/hasread";
    }
}
