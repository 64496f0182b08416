package com.telnono.main.baseplatform.appconfig;

import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.testing.TestLogin;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.vo.TopsUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The broker that the login stores through AbUserCenter is the user of the old platform's screens (club,
 * broplatform, finance, im): same store, same keys, TopsUsers read from the broker's fields.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCacheJoinTest {

    @Test
    public void theLoggedInBrokerIsTheOldPlatformsUserUntilLogout() {
        assertNull(UserCache.getInstance().getUser());
        assertFalse(AccountManager.getInstance().isLogin());

        TestLogin.login();
        TopsUsers user = UserCache.getInstance().getUser();
        assertEquals(1001, user.getKid());
        assertEquals("1001", user.getBrokerClubId());
        assertEquals("1001", UserCache.getInstance().getBrokerID());
        assertEquals("张三", user.getF_Title());
        assertEquals("13800000000", user.getF_Phone());
        assertEquals("1", user.getF_CityKid());
        assertEquals("上海", user.getF_CityName());
        assertEquals("人民广场店", user.getF_BrokerCompanyName());
        assertEquals("normal", user.getIdentityState());
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("access-token", PreferencesUtil.getInstance().getOAuthAK());
        assertEquals("user-token", PreferencesUtil.getInstance().getKeyUserToken());
        // the login has just taken the token: the old screens do not log in again on resume
        assertTrue(System.currentTimeMillis() - PreferencesUtil.getInstance().getAKTime() < 60000);
        assertEquals("broker", PreferencesUtil.getInstance().getIdentity());

        // an old screen saves the user back (e.g. after setting a password): the broker keeps its id and name
        user.setIsinitializePassword(true);
        UserCache.getInstance().saveUser(user);
        AbUserCenter.setNeedReload(true);
        assertEquals(1001, AbUserCenter.getBrokerDetail().getBrokerId());
        assertEquals("张三", AbUserCenter.getBrokerDetail().getBrokerName());
        assertEquals("nim1001", AbUserCenter.getBrokerDetail().getNimUid());
        assertTrue(UserCache.getInstance().getUser().isinitializePassword());

        AbUserCenter.logout();
        assertNull(UserCache.getInstance().getUser());
        assertEquals("", UserCache.getInstance().getBrokerID());
        assertEquals("", PreferencesUtil.getInstance().getOAuthAK());
    }

    @Test
    public void aUserInTheOldServersFieldNamesIsReadToo() {
        PreferencesUtil.getInstance().setUserInfo("{\"Kid\":7,\"F_Title\":\"李四\",\"F_Phone\":\"13900000000\",\"hxId\":\"hx7\",\"BrokerClubId\":\"c7\"}");
        PreferencesUtil.getInstance().setLoginTag(true);
        TopsUsers user = UserCache.getInstance().getUser();
        assertEquals(7, user.getKid());
        assertEquals("李四", user.getF_Title());
        assertEquals("hx7", user.getHxId());
        assertEquals("c7", user.getBrokerClubId());
        assertTrue(AbUserCenter.isLoggedIn());
    }
}
