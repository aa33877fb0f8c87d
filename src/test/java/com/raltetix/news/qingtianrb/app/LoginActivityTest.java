/*
 * Tests login through the form. With the right password, the login screen finishes and its result
 * reaches the user centre, which then shows the profile; the session, user id and saved username
 * are all set. A wrong password shows an error toast, keeps the screen open and stores nothing.
 */
package com.raltetix.news.qingtianrb.app;

import static com.raltetix.news.qingtianrb.Steps.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.raltetix.news.qingtianrb.*;
import com.raltetix.news.qingtianrb.common.AppContents;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {
    public static void logIn(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void theRightPasswordReturnsSixAndTheUserCentreThenShowsTheProfile() throws Exception {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("立即登录", text(centre, R.id.text_nickname));
        // While logged out, tapping this row is the path into LoginActivity.
        centre.findViewById(R.id.linear_exit).performClick();
        LoginActivity login = next(centre, LoginActivity.class);
        logIn(login, "test", "123456");
        waitFor(finishing(login));
        // handBack delivers the login screen's result to the centre, as the framework would after
        // it finishes.
        handBack(centre, login);
        waitFor(shows(centre, R.id.text_exit, "退出"));
        assertEquals("张晓青", text(centre, R.id.text_nickname));
        assertEquals("记者", text(centre, R.id.text_post));
        assertEquals("青田县融媒体中心", text(centre, R.id.text_company));
        assertEquals("浙江省丽水市青田县鹤城街道", text(centre, R.id.text_address));
        assertEquals("T-test", AppContents.getUserInfo().getSessionId());
        assertEquals("1", AppContents.getUserInfo().getUserId());
        assertEquals("test", prefs().getString("dataname", null));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsStored() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "test", "654321");
        waitFor(toast("用户名或密码错误"));
        assertFalse(login.isFinishing());
        // An empty session id is what IsLoginUtil.isLogin treats as logged out.
        assertEquals("", AppContents.getUserInfo().getSessionId());
        assertNull(prefs().getString("dataname", null));
        assertNull(prefs().getString("datapwd", null));
    }
}
