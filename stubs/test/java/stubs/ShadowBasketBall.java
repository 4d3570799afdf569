/*
 * Stand-in for the game's native library (libgame), which is not part of this source:
 * a Robolectric shadow that gives BasketBall's native methods their bodies. The game's
 * message switch is on unless the start or a test turns it off; what the game is told
 * is kept here for the start to print and tests to read.
 */
package stubs;

import cn.fentetra.mcnba.uc.BasketBall;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(BasketBall.class)
public class ShadowBasketBall extends ShadowActivity {
    public static boolean messageStates = true;
    public static String token;
    public static int payResult;
    public static int payMoney;
    public static int shareSuccesses;
    public static int logoutsToLoginScene;

    /** Robolectric keeps these from test to test: tests start with a reset. */
    public static void reset() {
        messageStates = true;
        token = null;
        payResult = 0;
        payMoney = 0;
        shareSuccesses = 0;
        logoutsToLoginScene = 0;
    }

    @Implementation
    protected static boolean getMessageStates() {
        return messageStates;
    }

    @Implementation
    protected static void payResult(int result, int money) {
        payResult = result;
        payMoney = money;
    }

    @Implementation
    protected static void shareSuccess() {
        shareSuccesses++;
    }

    @Implementation
    protected static void setToken(String sid) {
        token = sid;
    }

    @Implementation
    protected static void logoutToLoginScene() {
        logoutsToLoginScene++;
    }
}
