/*
 * Holds the server address, the business id and every request URL built from them in one shared
 * object. getInstance creates it on first use and fills the URLs, and restore later replaces the
 * hosts from the saved choice and rebuilds them. The URLs are plain public strings, so a value
 * copied before a rebuild keeps the old host. API URLs carry BIZID in the path, while the three
 * web page URLs depend on BASEURL alone.
 */
package com.by.yuquan.base;

import android.content.Context;

/**
 * The server addresses. BASEURL and BASE_HTML_URL can be switched at run time (SettingIpActivity,
 * restored at start by restore(Context)); every request field is BASEURL + "/" + its relative path
 * and is rebuilt by setAttributeValue() after BASEURL or BIZID change.
 */
public class Url {

    /**
     * The shared instance, created lazily by getInstance and not reassigned afterwards.
     */
    private static Url url;

    public static Url getInstance() {
        if (url == null) {
            url = new Url();
            // Fills the request fields straight away, so none of them is read as null after
            // getInstance returns.
            url.setAttributeValue();
        }
        return url;
    }

    /** API host, no trailing slash. Default: the test server, as SettingIpActivity's default state 2. */
    public String BASEURL = "http://staging.example";
    /** H5 single-page app base; routes are appended ("/mall/home"). */
    public String BASE_HTML_URL = "http://staging.example/dist/#";
    /**
     * Part of every API path; a new value reaches the request fields only after setAttributeValue
     * runs again.
     */
    public int BIZID = 459;

    /* config (ConfigService, UpdateService) */
    public String APP_CONFIG;
    public String CONFIG;
    public String AD_INFO;
    public String SEARCH_GUIDE_INFO;
    public String MATERIAL_CONFIG;
    public String HOME_SLIDES;
    public String APP_LINGQUAN;
    public String HTML_VERSION;
    public String APP_VERSION;
    public String VERSION_HUAWEI;
    public String ANNOUNCEMENT;
    /* login and user (LoginService) */
    public String WELCOME_IMAGE;
    public String USER_INFO;
    public String UPGRADE_ONE;
    public String WX_LOGIN;
    public String INVITE_INFO;
    public String MOBILE_LOGIN;
    public String BIND_MOBILE;
    public String SMS_CODE;
    public String MOBILE_SCAN_YQM;
    /* my account (MySelfService) */
    public String AGREEMENT_TIPS;
    public String CHECK_USER_GRADE;
    public String WITHDRAW_LIST;
    public String CHANGE_USER_INFO;
    public String PRIVACY_SETTINGS;
    public String SET_PRIVACY_SETTINGS;
    public String BIND_ALIPAY;
    public String LOGOUT;
    public String SERVICE_QRCODE;
    public String FANS_LIST;
    public String TEAM_INFO;
    public String FANS_SELF_DATA;
    public String ORDER_COUNT;
    public String INVITATION_DATA;
    public String USER_REFUND;
    public String UPGRADE_AGENTINFO;
    public String SET_PAY_PASSWORD;
    public String EQUITY_UPGRADE_INFO;
    public String MSG_LIST;
    public String COLLECTION_LIST;
    public String FOOTPRINT_LIST;
    public String COLLECTION_DEL;
    public String FOOTPRINT_DEL;
    public String ORDER_LIST;
    public String PROFIT_INFO;
    public String WITHDRAW_APPLY;
    /* goods (GoodService, SuperService) */
    public String TANCHUANG;
    public String GOODS_INFO;
    public String MATERIAL_DETAIL;
    public String GOODS_PDD_DETAIL;
    public String GOODS_TB_DETAIL;
    public String GOODS_ITEM;
    public String TAOBAO_GOODS_SHARE;
    public String GOODS_COLLECT_STATUS;
    public String GOODS_COLLECT;
    public String GOODS_UNCOLLECT;
    public String SEARCH_GOODS;
    public String Brand_HAO;
    public String Brand_All;
    public String Brand_MAIN;
    /* web pages */
    public String EQUITY_PAY_LEVEL_HTML;
    public String ZHUAN_LIAN_HTML;
    public String WEIPEIHUI_DETAIL_URL;

    /** Recomputes every request field from BASEURL and BIZID. */
    public void setAttributeValue() {
        // Each api() call bakes the current BASEURL and BIZID into the string, so a later change
        // to either leaves these values stale until this method runs again.
        APP_CONFIG = api("config/get-app-config");
        CONFIG = api("config/get-config");
        AD_INFO = api("config/get-ad-info");
        SEARCH_GUIDE_INFO = api("config/get-search-guide");
        MATERIAL_CONFIG = api("config/get-material-config");
        HOME_SLIDES = api("config/get-home-slides");
        APP_LINGQUAN = api("config/get-lingquan-bg");
        HTML_VERSION = api("config/get-html-version");
        APP_VERSION = api("config/get-app-version");
        VERSION_HUAWEI = api("config/get-huawei-version");
        ANNOUNCEMENT = api("message/get-announcement");
        WELCOME_IMAGE = api("login/get-welcome-image");
        USER_INFO = api("user/get-user-info");
        UPGRADE_ONE = api("user/get-upgrade-tips");
        WX_LOGIN = api("login/wx-login");
        INVITE_INFO = api("login/get-invite-info");
        MOBILE_LOGIN = api("login/mobile-login");
        BIND_MOBILE = api("login/bind-mobile");
        SMS_CODE = api("login/send-sms-code");
        MOBILE_SCAN_YQM = api("login/check-invite-code");
        AGREEMENT_TIPS = api("user/get-agreement-tips");
        CHECK_USER_GRADE = api("user/check-user-grade");
        WITHDRAW_LIST = api("user/withdraw-list");
        CHANGE_USER_INFO = api("user/change-user-info");
        PRIVACY_SETTINGS = api("user/get-privacy-settings");
        SET_PRIVACY_SETTINGS = api("user/set-privacy-settings");
        BIND_ALIPAY = api("user/bind-alipay");
        LOGOUT = api("login/logout");
        SERVICE_QRCODE = api("user/get-service-qrcode");
        FANS_LIST = api("fans/get-fans-list");
        TEAM_INFO = api("fans/get-team-info");
        FANS_SELF_DATA = api("fans/get-fans-self-data");
        ORDER_COUNT = api("order/get-order-count");
        INVITATION_DATA = api("user/post-invitation-data");
        USER_REFUND = api("equity/user-refund");
        UPGRADE_AGENTINFO = api("equity/pay-upgrade");
        SET_PAY_PASSWORD = api("user/set-pay-password");
        EQUITY_UPGRADE_INFO = api("equity/get-upgrade-info");
        MSG_LIST = api("message/get-msg-list");
        COLLECTION_LIST = api("user/get-collection-list");
        FOOTPRINT_LIST = api("user/get-footprint-list");
        COLLECTION_DEL = api("user/del-collection");
        FOOTPRINT_DEL = api("user/del-footprint");
        ORDER_LIST = api("order/get-order-list");
        PROFIT_INFO = api("user/get-profit-info");
        WITHDRAW_APPLY = api("user/withdraw");
        TANCHUANG = api("goods/get-clipboard-goods");
        GOODS_INFO = api("goods/get-goods-info");
        MATERIAL_DETAIL = api("goods/get-material-detail");
        GOODS_PDD_DETAIL = api("goods/get-pdd-goods-detail");
        GOODS_TB_DETAIL = api("goods/get-tb-goods-detail");
        GOODS_ITEM = api("goods/get-goods-item");
        TAOBAO_GOODS_SHARE = api("goods/get-tb-goods-share");
        GOODS_COLLECT_STATUS = api("goods/get-collect-status");
        GOODS_COLLECT = api("goods/collect");
        GOODS_UNCOLLECT = api("goods/uncollect");
        SEARCH_GOODS = api("goods/search-goods");
        Brand_HAO = api("brand/get-brand-list");
        Brand_All = api("brand/get-brand-all");
        Brand_MAIN = api("brand/get-brand-main");
        // These page URLs bypass api(): they hang straight off BASEURL and ignore BIZID.
        EQUITY_PAY_LEVEL_HTML = BASEURL + "/uqWeb/html/rightCenter_v2/pay_level_up.html";
        ZHUAN_LIAN_HTML = BASEURL + "/uqWeb/html/zhuanlian.html";
        WEIPEIHUI_DETAIL_URL = BASEURL + "/uqWeb/html/weipinhui_goods_detail.html";
    }

    private String api(String path) {
        // Example: with BIZID 459, api("user/get-user-info") gives BASEURL +
        // "/api/459/amoy_v2/user/get-user-info".
        return BASEURL + "/api/" + BIZID + "/amoy_v2/" + path;
    }

    /**
     * Applies the server address saved by SettingIpActivity (prefs ip_state 1 = production,
     * 2 = test, 3 = custom ip_zdy_url; ip_h5_url the H5 base). Called once at application start.
     */
    public void restore(Context context) {
        // Read with an Integer default, so the result comes back as an Integer and a missing key
        // counts as 2, the test server.
        int state = (Integer) SharedPreferencesUtils.get(context, "ip_state", 2);
        // A state other than 1, 2 or 3 leaves BASEURL unchanged.
        if (state == 1) {
            BASEURL = "http://api.example";
        } else if (state == 2) {
            BASEURL = "http://staging.example";
        } else if (state == 3) {
            // The custom address is read with the current BASEURL as its default, so a missing
            // ip_zdy_url keeps the host chosen so far.
            BASEURL = String.valueOf(SharedPreferencesUtils.get(context, "ip_zdy_url", BASEURL));
        }
        // The H5 base is restored whatever the state; without a saved ip_h5_url it keeps its
        // current value.
        BASE_HTML_URL = String.valueOf(SharedPreferencesUtils.get(context, "ip_h5_url", BASE_HTML_URL));
        // Must come last so every request field picks up the restored BASEURL.
        setAttributeValue();
    }
}
