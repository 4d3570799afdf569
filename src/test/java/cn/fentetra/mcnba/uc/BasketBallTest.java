/*
 * Drives the game activity under Robolectric and checks what it hands to ShadowBasketBall and to
 * the UCGameSdk instance. The tests cover the message-service switch at launch, the device id and
 * its MAC fallback, the offline dialog, SDK init, login, logout, exit, user centre, payment, role
 * data, browser links and the web popup. Both ShadowBasketBall and UCGameSdk keep their data in
 * statics that outlive a test, so each test begins by resetting them. The offline case is set up
 * by clearing the active network before launch, and the tests expect it to leave the SDK
 * uninitialised until a later call needs it.
 */
package cn.fentetra.mcnba.uc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;


import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.PaymentInfo;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ShadowBasketBall;

@RunWith(RobolectricTestRunner.class)
public class BasketBallTest {
    /**
     * Application context, used to reach the system services whose shadows a test sets up before
     * launching the activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The instance defaultSdk hands out after this test's reset, so assertions read whatever the
     * launched activity stored through defaultSdk.
     */
    private UCGameSdk sdk;

    @Before
    public void setUp() {
        // Both resets must run before defaultSdk is read; otherwise sdk would be the previous
        // test's instance and every assertion would read stale fields.
        ShadowBasketBall.reset();
        UCGameSdk.reset();
        sdk = UCGameSdk.defaultSdk();
    }

    /**
     * setup() takes the activity through create, start and resume, so everything the activity does
     * on launch has already happened when this returns.
     */
    private BasketBall launch() {
        return Robolectric.buildActivity(BasketBall.class).setup().get();
    }

    private BasketBall launchOffline() {
        // A null active network makes the connectivity check report no network, and it has to be
        // set before launch because the check runs during start-up.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        return launch();
    }

    @Test
    public void launchWithMessagesOnAsksForServiceAndSavesOpen() {
        BasketBall game = launch();
        // The default given to getBoolean is false, so this passes only if launch actually wrote
        // true to the "data" preferences.
        assertTrue(game.getSharedPreferences("data", 0).getBoolean("Open", false));
        Intent service = shadowOf(game).getNextStartedService();
        assertEquals(NotifactionService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void launchWithMessagesOffSavesClosedAndAsksForNoService() {
        ShadowBasketBall.messageStates = false;
        BasketBall game = launch();
        // The default here is true, so the test fails unless launch wrote false explicitly.
        assertFalse(game.getSharedPreferences("data", 0).getBoolean("Open", true));
        // getNextStartedService gives null when the activity started no service.
        assertNull(shadowOf(game).getNextStartedService());
    }

    @Test
    public void nativeSideGetsRunningActivityAndDeviceIdElseMac() {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setDeviceId("860000000000001");
        BasketBall game = launch();
        assertSame(game, BasketBall.rtnActivity());
        // With a device id present, getUUID returns it unchanged.
        assertEquals("860000000000001", BasketBall.getUUID());

        // Without a device id, getUUID is expected to fall back to the MAC, which the regex checks
        // as six colon-separated hex pairs, the shape AndroidUtils.getMac gives for a 6-byte
        // address.
        shadowOf(tm).setDeviceId(null);
        launch();
        assertTrue(BasketBall.getUUID().matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
    }

    @Test
    public void noNetworkOffersSettingsAndLeavesSdkUninitialised() {
        BasketBall game = launchOffline();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage().toString());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // AlertDialog buttons dispatch their click through a handler message, so the main looper
        // is idled before checking that the settings screen was opened.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
        // gameParams is set only by initSdk, so null here shows the SDK was never initialised
        // while offline.
        assertNull(sdk.gameParams);
    }

    @Test
    public void networkInitialisesSdkWithConfigAndSetsLogoutListener() {
        BasketBall game = launch();
        GameParamInfo gpi = sdk.gameParams;
        assertEquals(UCSdkConfig.cpId, gpi.getCpId());
        assertEquals(UCSdkConfig.gameId, gpi.getGameId());
        assertEquals(UCSdkConfig.serverId, gpi.getServerId());
        // assertSame checks that the activity registered its own logoutListener field, not some
        // other listener.
        assertSame(game.logoutListener, sdk.logoutListener);
    }

    @Test
    public void loginHandsSidToGameAndShowsFloatButton() {
        launch().ucSdkLogin();
        assertNotNull(sdk.getSid());
        assertEquals(sdk.getSid(), ShadowBasketBall.token);
        // showFloatButton marks the button as shown only if createFloatButton ran first, so this
        // also checks the order of the two calls.
        assertTrue(sdk.floatButtonShown);
        // A delta of 0 demands the exact position, 100 by 50.
        assertEquals(100, sdk.floatButtonX, 0);
        assertEquals(50, sdk.floatButtonY, 0);
    }

    @Test
    public void loginBeforeInitInitialises() {
        // Offline, login is answered with -10, so no token reaches the game, and the activity is
        // expected to initialise the SDK in response.
        launchOffline().ucSdkLogin();
        assertNull(ShadowBasketBall.token);
        assertNotNull(sdk.gameParams);
    }

    @Test
    public void logoutNoticeDestroysFloatButton() {
        BasketBall game = launch();
        game.ucSdkLogin();
        // logout clears the sid and fires the registered logout listener, and the activity is
        // expected to react by destroying the float button.
        game.ucSdkLogout();
        assertNull(sdk.getSid());
        assertFalse(sdk.floatButtonCreated);
    }

    @Test
    public void logoutNoticeBeforeInitInitialises() {
        // Calls the listener directly with -10, the not-initialised code, as the SDK would before
        // init.
        launchOffline().logoutListener.callback(-10, "");
        assertNotNull(sdk.gameParams);
    }

    @Test
    public void exitBeforeInitFinishesActivity() {
        BasketBall game = launchOffline();
        // Exit before init is answered with -10, and the activity is expected to finish rather
        // than wait for an exit confirmation.
        game.ucSdkExit();
        assertTrue(game.isFinishing());
    }

    @Test
    public void userCentreBeforeInitInitialisesThenIsEntered() throws Exception {
        BasketBall game = launchOffline();
        // The method cannot be called directly from the test, so reflection is used. The first
        // call gets -10 and should trigger init, and the second call should then succeed.
        Method enter = BasketBall.class.getDeclaredMethod("ucSdkEnterUserCenter");
        enter.setAccessible(true);
        enter.invoke(game);
        assertFalse(sdk.userCenterEntered);
        assertNotNull(sdk.gameParams);
        enter.invoke(game);
        assertTrue(sdk.userCenterEntered);
    }

    @Test
    public void unpaidBuyTellsGameNothing() {
        // Arguments as the assertions map them: role name, a zone that goes into the custom info,
        // amount, role id and grade. With "3" and "1001" the custom info becomes "3,1001".
        launch().doBuy("灌篮王", "3", "60", "1001", "12");
        // An unpaid answer (-500) must leave payResult at its reset value of 0, which means the
        // game was told nothing.
        assertEquals(0, ShadowBasketBall.payResult);
        PaymentInfo p = sdk.payment;
        assertEquals("3,1001", p.getCustomInfo());
        assertEquals("1001", p.getRoleId());
        assertEquals("灌篮王", p.getRoleName());
        assertEquals("12", p.getGrade());
        assertEquals(60, p.getAmount(), 0);
        assertTrue(p.getNotifyUrl().startsWith("http"));
        // The transaction number is fourteen digits followed by the role id, here 1001.
        assertTrue(p.getTransactionNumCP().matches("\\d{14}1001"));
    }

    @Test
    public void paidBuyTellsGameTheAmount() {
        BasketBall game = launch();
        // This must precede doBuy so the payment is answered with code 0 and an order, and the
        // game is then given result 2000 and money 60.
        sdk.setPaying(true);
        game.doBuy("灌篮王", "3", "60", "1001", "12");
        assertEquals(2000, ShadowBasketBall.payResult);
        assertEquals(60, ShadowBasketBall.payMoney);
    }

    @Test
    public void startgameHandsRoleDataWithZoneName() throws Exception {
        BasketBall game = launch();
        game.startgame("1001", "灌篮王", 12, 3);
        assertEquals("loginGameRole", sdk.extendType);
        JSONObject data = sdk.extendData;
        assertEquals("1001", data.getString("roleId"));
        assertEquals("灌篮王", data.getString("roleName"));
        assertEquals(12, data.getInt("roleLevel"));
        assertEquals(3, data.getInt("zoneId"));
        // Zone 3 maps to the name "UC3服", while the later call with zone 99 gets "test".
        assertEquals("UC3服", data.getString("zoneName"));
        game.startgame("1001", "灌篮王", 12, 99);
        assertEquals("test", sdk.extendData.getString("zoneName"));
    }

    @Test
    public void openAddressViewsFixedOrGivenPage() {
        BasketBall game = launch();
        game.openAddress();
        Intent fixed = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fixed.getAction());
        assertEquals("http", fixed.getData().getScheme());
        game.openAddressByUrl("http://example.com/news");
        Intent given = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, given.getAction());
        assertEquals("http://example.com/news", given.getDataString());
    }

    @Test
    public void webPopupIsScaledCentredLoadsLinksInsideAndIsRemoved() {
        BasketBall game = launch();
        // With a scale of 2 the popup is expected to measure 1180 by 800, centred in m_webLayout.
        game.doOpenWeb(2f);
        WebView web = (WebView) game.m_webLayout.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) web.getLayoutParams();
        assertEquals(1180, lp.width);
        assertEquals(800, lp.height);
        assertEquals(Gravity.CENTER, lp.gravity);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
        assertEquals("http://www.game-portal.example/tanchu/index_uc.html", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // http links return true and are loaded inside the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/page"));
        assertEquals("http://example.com/page", shadowOf(web).getLastLoadedUrl());
        // A tel: link is not loaded into the view, so the last loaded URL stays the previous page.
        client.shouldOverrideUrlLoading(web, "tel:10086");
        assertEquals("http://example.com/page", shadowOf(web).getLastLoadedUrl());

        game.doRemoveWeb();
        assertEquals(0, game.m_webLayout.getChildCount());
    }

    @Test
    public void destroyRemovesFloatButton() {
        ActivityController<BasketBall> controller = Robolectric.buildActivity(BasketBall.class).setup();
        controller.get().ucSdkLogin();
        // Destroying through the lifecycle must remove the float button that login created.
        controller.pause().stop().destroy();
        assertFalse(sdk.floatButtonCreated);
    }
}
