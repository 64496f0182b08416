/*
 * Checks that saving a UserInfo through SharedPreferencesUtils writes the login name to the
 * "xiaoguan" preferences file but no entry holding the password, and that a new
 * SharedPreferencesUtils reads the login name back from that file.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;

import com.telnono.main.baseplatform.vo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The user's details kept in the app's preferences file. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

    @Test
    public void theUsersDetailsAreKeptWithoutHisPassword() {
        UserInfo user = new UserInfo();
        user.setLoginName("13800000000");
        user.setPassword("abc12345");
        new SharedPreferencesUtils(RuntimeEnvironment.getApplication()).saveUserInfo(user);

        // Dumping every entry as one string lets a single contains check catch the password under
        // any key, and that string doubles as the failure message.
        String file = RuntimeEnvironment.getApplication().getSharedPreferences("xiaoguan", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(file, file.contains("abc12345"));
        assertEquals("13800000000", new SharedPreferencesUtils(RuntimeEnvironment.getApplication()).getUserInfo().getLoginName());
    }
}
