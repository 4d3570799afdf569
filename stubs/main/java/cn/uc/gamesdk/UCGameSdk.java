/*
 * Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here.
 * It answers the game's calls with the codes that the game checks: -10 before init,
 * a new session id at each login, -702 on exit, and unpaid for each payment unless a
 * test has called setPaying(true). What the game hands in is kept in public fields.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSdk {
    public static final int NOT_INITED = -10;
    public static final int EXIT_CONFIRMED = -702;
    public static final int UNPAID = -500;

    private static UCGameSdk sdk = new UCGameSdk();

    public GameParamInfo gameParams;
    public UCCallbackListener<String> logoutListener;
    public boolean floatButtonCreated;
    public boolean floatButtonShown;
    public double floatButtonX;
    public double floatButtonY;
    public boolean userCenterEntered;
    public PaymentInfo payment;
    public String extendType;
    public JSONObject extendData;
    private boolean paying;
    private String sid;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    /** Starts afresh, as a new process would. */
    public static void reset() {
        sdk = new UCGameSdk();
    }

    /** Billing answers unpaid until a test sets it to pay. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
        if (listener == null) throw new UCCallbackListenerNullException();
    }

    public void initSdk(Activity activity, UCLogLevel logLevel, boolean debugMode, GameParamInfo gpi,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        gameParams = gpi;
        listener.callback(0, "init");
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void login(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (gameParams == null) {
            listener.callback(NOT_INITED, "not inited");
            return;
        }
        sid = UUID.randomUUID().toString();
        listener.callback(0, "login");
    }

    public String getSid() {
        return sid;
    }

    public void logout() {
        sid = null;
        if (logoutListener != null) logoutListener.callback(0, "logout");
    }

    public void createFloatButton(Activity activity) {
        floatButtonCreated = true;
    }

    public void showFloatButton(Activity activity, double x, double y) {
        floatButtonShown = floatButtonCreated;
        floatButtonX = x;
        floatButtonY = y;
    }

    public void destoryFloatButton(Activity activity) {
        floatButtonCreated = false;
        floatButtonShown = false;
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCMissActivityException {
        check(listener);
        if (activity == null) throw new UCMissActivityException();
        listener.callback(gameParams == null ? NOT_INITED : EXIT_CONFIRMED, "exit");
    }

    public void enterUserCenter(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        userCenterEntered = gameParams != null;
        listener.callback(userCenterEntered ? 0 : NOT_INITED, "user center");
    }

    public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
        check(listener);
        payment = info;
        if (gameParams == null) {
            listener.callback(NOT_INITED, null);
        } else if (paying) {
            listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info.getAmount(), 1, "stand-in"));
        } else {
            listener.callback(UNPAID, null);
        }
    }

    public void submitExtendData(String type, JSONObject data) {
        extendType = type;
        extendData = data;
    }
}
