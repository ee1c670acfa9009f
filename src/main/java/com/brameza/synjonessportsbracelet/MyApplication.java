/*
 * Sets up process-wide objects once when the app process starts: a static instance and context, a
 * logging builder, the Sharkey SDK, a preferences wrapper, a device helper and a greenDAO session
 * on a writable database. Other code reaches them through the static getters, which give null
 * until onCreate has run.
 */
package com.brameza.synjonessportsbracelet;

import android.app.Application;
import android.content.Context;

import com.example.greendaodemo.dao.DaoMaster;
import com.example.greendaodemo.dao.DaoSession;
import com.brameza.synjonessportsbracelet.module.util.SharkeyUtils;
import com.brameza.synjonessportsbracelet.utils.LogUtils;
import com.brameza.synjonessportsbracelet.utils.SPUtils;
import com.brameza.synjonessportsbracelet.utils.Utils;
import com.garbebex.sharkey.sdk.SdkConf;
import com.garbebex.sharkey.sdk.SharkeyFuncImpl;

import org.greenrobot.greendao.database.Database;

public class MyApplication extends Application {

    /**
     * Assigned only in onCreate, so getInstance returns null if called before the platform creates
     * the Application.
     */
    private static MyApplication instance;

    //是否使用加密
    public final static boolean ENCRYPTED = false;

    public static Context ctx;

    private SPUtils spUtils;

    private SharkeyUtils sharkeyUtils;

    private DaoSession daoSession;
    //log全局Builder
    public static LogUtils.Builder lBuilder;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        ctx = this;
        Utils.init(this);
        // With the log switch off nothing is printed, so the border and filter settings only
        // matter once it is turned on.
        lBuilder = new LogUtils.Builder()
                .setLogSwitch(false)// 设置log总开关
                .setGlobalTag("JXX")// 设置log全局标签
                .setLog2FileSwitch(false)// 打印log到文件的开关
                .setBorderSwitch(true)// 输出日志是否带边框开关
                .setLogFilter(1);// log过滤器，和logcat过滤器同理

        // Runs before SharkeyFuncImpl.init so the setting is in place when init runs; SharkeyUtils
        // is built only after init.
        SdkConf.enableTestMode(true);
        SharkeyFuncImpl.init(this);
        spUtils = new SPUtils("brameza_sp");
        sharkeyUtils = new SharkeyUtils(this);

        // The empty anonymous subclass is needed because the generated OpenHelper is abstract;
        // getWritableDb opens or creates the database synchronously during startup.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "brameza-sport-db") {};
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public static MyApplication getInstance(){
        return instance;
    }

    public SPUtils getSpUtils(){
        return spUtils;
    }

    public SharkeyUtils getSharkeyUtils(){
        return sharkeyUtils;
    }

    public DaoSession getDaoSession(){
        return daoSession;
    }

}
