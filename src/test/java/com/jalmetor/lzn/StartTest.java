package com.jalmetor.lzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.ui.SplashActivity;
import com.jalmetor.lzn.ui.login.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void acceptingPrivacyLandsOnAccountAndIsRemembered() throws Exception {
        Activity splash = launchApp();
        assertTrue(splash instanceof SplashActivity);
        Dialog privacy = shownDialog();
        assertNotNull("privacy dialog on a fresh install", privacy);

        privacy.findViewById(R.id.tv_confirm).performClick();
        idle();
        Activity account = next(splash);
        assertTrue(account instanceof AccountActivity);
        assertTrue(splash.isFinishing());
        // 类别来自替身服务器
        waitFor(() -> Config.getInstance().getCategoryBeans() != null);
        assertEquals(server.store().categories.size(), Config.getInstance().getCategoryBeans().size());

        Activity again = launchApp();
        assertNull("no privacy dialog the second time", shownDialog());
        assertTrue(next(again) instanceof AccountActivity);
    }

    @Test
    public void refusingPrivacyFinishesTheApp() throws Exception {
        Activity splash = launchApp();
        Dialog privacy = shownDialog();
        privacy.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertTrue(splash.isFinishing());
    }
}
