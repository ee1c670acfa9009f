/*
 * Runs MyApplication as Robolectric's application. It checks that startup set the Utils context
 * and opened the bracelet SDK, whose version is non-null. It also checks the greenDAO sleep store
 * by inserting a row and reading its deep sleep value back.
 */
package com.brameza.synjonessportsbracelet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brameza.synjonessportsbracelet.module.bean.SQLSleepBean;
import com.brameza.synjonessportsbracelet.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MyApplicationTest {

    @Test
    public void startOpensTheSportStoreAndTheBraceletSdk() {
        MyApplication app = MyApplication.getInstance();

        assertEquals(app, Utils.getContext());
        assertNotNull(app.getSharkeyUtils().sdkVersion);
        // A null id lets greenDAO assign the key, which insert returns for the load below.
        long id = app.getDaoSession().getSQLSleepBeanDao().insert(
                new SQLSleepBean(null, "1", "2026-12-01", 1L, "", 8f, 3f, 5f));
        assertEquals(3f, app.getDaoSession().getSQLSleepBeanDao().load(id).getDeepSleep(), 0);
    }
}
