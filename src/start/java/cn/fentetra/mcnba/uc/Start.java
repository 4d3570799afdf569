package cn.fentetra.mcnba.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.MessageServer;
import stubs.ShadowBasketBall;

/**
 * The start: runs BasketBall in Robolectric with the stand-ins in stubs/, as the launcher
 * and the game's native side would, and prints the app's log.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Sends Log output to the console, where the app's log is printed as it runs.
        ShadowLog.stream = System.out;
        MessageServer server = new MessageServer();
        server.queue("今晚八点，全服球赛开打！");
        // Set before the service is started, so that its first poll reaches the local server and
        // gets the queued message.
        NotifactionService.msgUrl = server.url();

        BasketBall game = Robolectric.buildActivity(BasketBall.class).setup().get();
        ((BasketBall) BasketBall.rtnActivity()).ucSdkLogin();
        System.out.println("device id: " + BasketBall.getUUID());
        System.out.println("token handed to the game: " + ShadowBasketBall.token);

        // Robolectric only records startService: run the service that BasketBall asked for.
        Intent asked = shadowOf(game).getNextStartedService();
        NotifactionService service = Robolectric.buildService(NotifactionService.class, asked).create().startCommand(0, 1).get();
        NotificationManager nm = service.getSystemService(NotificationManager.class);
        // Waits at most 10 s (100 × 100 ms) for the service thread to post, and stops at the first
        // notification.
        for (int i = 0; i < 100 && shadowOf(nm).size() == 0; i++) {
            Thread.sleep(100);
        }
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        server.stop();
    }
}
