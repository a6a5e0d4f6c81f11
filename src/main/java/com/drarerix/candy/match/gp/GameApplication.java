/*
 * Starts the app's SDKs when the process starts. The SafeDK bridge hook runs before
 * super.onCreate. BaseApplication, AdjustAgent and YFDataAgent follow in that order, with
 * YFDataAgent's logging switched on. YFDataAgent's init result is only logged.
 */
package com.drarerix.candy.match.gp;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.fineboost.sdk.dataacqu.YFDataAgent;
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.zenbevio.adjust.AdjustAgent;
import com.yifants.sdk.BaseApplication;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/drarerix/candy/match/gp/GameApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        Log.i("GameApplication", "application init");
        //初始一个
        BaseApplication.init(this);
        AdjustAgent.onCreate(this);
        // 开启打开，调试点
        YFDataAgent.setLogSwitch(true);
        // 初始化
        YFDataAgent.init(this, new AcquInitCallBack() {
            @Override
            public void onInitSuccess() {
                Log.i("YFDataAgent","MyApplication_onInitSuccess");
            }

            @Override
            public void onInitFailed(String error) {
                Log.e("YFDataAgent","MyApplication_onInitFailed");
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, which supplies the base context that MultiDex needs,
        // and before onCreate, so classes in secondary dex files can load there.
        MultiDex.install(this);
    }
}
