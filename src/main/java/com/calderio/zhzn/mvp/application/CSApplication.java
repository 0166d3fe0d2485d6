/*
 * Holds the application-wide state: a static instance set in onCreate and the dependency component
 * built from it. startWithAppID starts the device SDK with app credentials, the product list from
 * DeployConstant and the server hosts. onCreate does not call it, so it runs only when called
 * elsewhere.
 */
package com.calderio.zhzn.mvp.application;

import cn.invincible.rui.apputil.base.application.BaseApplication;
import cn.invincible.rui.apputil.utils.log.LogUtils;

import com.calderio.zhzn.di.component.AppComponent;
import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import java.util.concurrent.ConcurrentHashMap;

public class CSApplication extends BaseApplication {
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static CSApplication mContext;

    // Dagger依赖注入组件
    private AppComponent mAppComponent;
    /**
     * Never reassigned in this class; getChannelID returns it as it is.
     */
    private static String rid = "";

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        initComponent();
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    public static CSApplication getInstance() {
        return mContext;
    }

    private void initComponent() {
        // Built once at creation; getAppComponent returns this same instance afterwards.
        mAppComponent = ComponentUtil.getAppComponent(this);
    }

    public void startWithAppID() {
        ConcurrentHashMap<String, String> appInfo = new ConcurrentHashMap<>();
        // 新建应用时的APPID生成
        appInfo.put("appId", "YOUR_APP_ID");
        // 新建应用时的APPSecret生成
        appInfo.put("appSecret", "YOUR_APP_SECRET");

        ConcurrentHashMap<String, String> serverInfo = new ConcurrentHashMap<>();
        // 指定连接的OpenAPI服务器
        serverInfo.put("openAPIInfo", "api.gizwits.com");
        // 指定连接的GizWits站点服务器
        serverInfo.put("siteInfo", "site.gizwits.com");
        // 指定连接的GizWits推送服务器
        serverInfo.put("pushInfo", "push.gizwitsapi.com");
        // 初始化SDK
        GizWifiSDK.sharedInstance().startWithAppInfo(getApplicationContext(), appInfo, DeployConstant.getProductInfo(), serverInfo, true);

        LogUtils.e("=======startWithAppID", "startWithAppID");
    }

    public String getChannelID() {
        return rid;
    }

    private void Jpush() {}
}
