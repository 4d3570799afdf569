/*
 * Runs the message-polling service under Robolectric against a local MessageServer, whose URL is
 * written into the service's static msgUrl before each test. The tests check what one poll does: a
 * queued message becomes a notification that opens the game, an empty answer posts nothing, and a
 * failing request leaves the thread polling without logging a null message. They also check that a
 * second start keeps the same worker thread, that destroy ends that thread and unregisters the
 * command receiver, and that the game's message switch starts or stops the service. Because
 * polling runs on the worker thread and not on the main looper, the tests wait on that thread's
 * state.
 */
package cn.fentetra.mcnba.uc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import stubs.MessageServer;
import stubs.ShadowBasketBall;

@RunWith(RobolectricTestRunner.class)
public class NotifactionServiceTest {
    /**
     * A fresh server is made for each test, with its own queue and port, and is stopped in
     * tearDown.
     */
    private MessageServer server;

    @Before
    public void setUp() throws Exception {
        ShadowBasketBall.reset();
        server = new MessageServer();
        // msgUrl is static, so it must be set before the service is created and its thread reads
        // it.
        NotifactionService.msgUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the service and waits until its thread has polled once and sleeps. */
    private ServiceController<NotifactionService> startPolled() throws InterruptedException {
        ServiceController<NotifactionService> controller =
                Robolectric.buildService(NotifactionService.class).create().startCommand(0, 1);
        // xThread is the worker that startCommand launched. Waiting on this thread, rather than
        // idling the main looper, is what lets a poll finish.
        Thread thread = controller.get().xThread;
        // Waits at most 200 × 50 ms = 10 s for TIMED_WAITING, which is taken to mean one poll is
        // done and the thread is sleeping. On timeout the loop just ends, and the later assertions
        // fail instead.
        for (int i = 0; i < 200 && thread.getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(50);
        }
        return controller;
    }

    private NotificationManager notifications(NotifactionService service) {
        return service.getSystemService(NotificationManager.class);
    }

    @Test
    public void answerBecomesNotificationThatOpensGame() throws Exception {
        server.queue("今晚八点开赛");
        NotifactionService service = startPolled().get();
        // One queued message should give exactly one notification, read here as the first.
        Notification n = shadowOf(notifications(service)).getAllNotifications().get(0);
        assertEquals("今晚八点开赛", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's PendingIntent keeps its Intent, which must target the game activity.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(BasketBall.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void requestFailingWithoutMessageKeepsPolling() throws Exception {
        // no phone permission: the request fails with a SecurityException that has no message
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setReadPhoneStatePermission(false);
        Thread thread = startPolled().get().xThread;
        // Still sleeping after the failed request shows the loop survived it rather than ending
        // the thread.
        assertEquals(Thread.State.TIMED_WAITING, thread.getState());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Mcnba")) {
            assertNotNull(item.msg); // Android's Log throws on a null message
        }
    }

    @Test
    public void emptyAnswerPostsNothingAndSecondStartKeepsOneThread() throws Exception {
        ServiceController<NotifactionService> controller = startPolled();
        NotifactionService service = controller.get();
        // With nothing queued the server sends an empty body, and no notification may be posted.
        assertEquals(0, shadowOf(notifications(service)).size());
        Thread first = service.xThread;
        // A second start command, with startId 2, must reuse the running thread rather than start
        // another.
        controller.startCommand(0, 2);
        assertSame(first, service.xThread);
    }

    @Test
    public void destroyEndsLoopAndUnregisters() throws Exception {
        ServiceController<NotifactionService> controller = startPolled();
        Thread thread = controller.get().xThread;
        controller.destroy();
        // Interrupting wakes the sleeping thread so join can see it end without waiting out its
        // sleep, bounded at 5 s.
        thread.interrupt();
        thread.join(5000);
        assertFalse(thread.isAlive());
        // The broadcast action the service's command receiver listened for; after destroy no
        // receiver may match it.
        Intent cmd = new Intent("cn.fentetra.mcnba.uc.NotifactionService");
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(cmd));
    }

    @Test
    public void switchTurnsServiceOnAndStopsRunningOneWhenOff() {
        ShadowBasketBall.messageStates = false;
        BasketBall game = Robolectric.buildActivity(BasketBall.class).setup().get();
        // The switch is turned on only after launch, so the service request comes from doServices
        // and not from start-up.
        ShadowBasketBall.messageStates = true;
        game.doServices();
        assertTrue(game.getSharedPreferences("data", 0).getBoolean("Open", false));
        Intent asked = shadowOf(game).getNextStartedService();
        assertEquals(NotifactionService.class.getName(), asked.getComponent().getClassName());

        // The service is created from the very intent the activity asked for, but without a start
        // command, so no polling thread competes with the stop.
        NotifactionService running = Robolectric.buildService(NotifactionService.class, asked).create().get();
        ShadowBasketBall.messageStates = false;
        game.doServices();
        // Idling the main looper delivers whatever doServices posted for the running service
        // before the check.
        shadowOf(getMainLooper()).idle();
        assertFalse(game.getSharedPreferences("data", 0).getBoolean("Open", true));
        // With the switch off, the running service must have stopped itself, and false must be
        // saved.
        assertTrue(shadowOf(running).isStoppedBySelf());
    }
}
