package com.jalmetor.lzn;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalmetor.lzn.ui.CoachMainActivity;
import com.jalmetor.lzn.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Test
    public void coachEntersCoachShell() throws Exception {
        Activity shell = enterApp("13800000001", true);
        assertTrue(shell instanceof CoachMainActivity);
    }

    @Test
    public void userEntersMainShell() throws Exception {
        Activity shell = enterApp("13800000002", false);
        assertTrue(shell instanceof MainActivity);
    }
}
