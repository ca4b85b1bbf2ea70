package valmelor.mobile.framework.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformService;
import server.GameServer;
import valmelor.mobile.framework.GameHost;
import valmelor.mobile.framework.configuration.Configuration;
import valmelor.mobile.framework.object.Order;
import valmelor.mobile.framework.object.Pay;

@RunWith(RobolectricTestRunner.class)
public class DelegateSdkTest {

    /**
     * The billing answer is static in PlatformService and would leak into later tests, so it goes
     * back to UNPAID after each one.
     */
    @After
    public void reset() {
        PlatformService.setBilling(PlatformService.Billing.UNPAID);
    }

    /**
     * A new Order starts at state 0, and the loop waits until the pay moves it to success or
     * failure.
     */
    private static int payAndWait(DelegateSdk sdk, Pay pay) {
        sdk.setOrder(new Order());
        sdk.pay(pay, null);
        GameHost.waitFor(() -> sdk.order().getOrderState() != 0);
        return sdk.order().getOrderState();
    }

    @Test
    public void loggedInPayGetsOrderFromServerThenEndsAsBillingAnswers() {
        GameHost.start();
        DelegateSdk sdk = GameHost.sdk();

        Pay pay = GameHost.pay();
        assertEquals(Order.Companion.getORDER_FAILED(), payAndWait(sdk, pay));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(GameHost.server.requests.contains("index/pay"));
        // The server's trade number replaces the game's order id, and its notify URL is written
        // into the Pay.
        assertTrue(pay.getOrderId().startsWith("T"));
        assertEquals(GameHost.server.url() + "index/notify", pay.getPayNotifyUrl());

        PlatformService.setBilling(PlatformService.Billing.PAID);
        assertEquals(Order.Companion.getORDER_SUCCESS(), payAndWait(sdk, GameHost.pay()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payWithAnEmptyFieldFailsWithoutAskingTheServer() {
        GameHost.start();
        DelegateSdk sdk = GameHost.sdk();
        int requests = GameHost.server.requests.size();

        // This pay fails at once: the state is read without waiting, and the server's request
        // count stays the same.
        sdk.pay(GameHost.pay().setRoleName(""), null);
        assertEquals(Order.Companion.getORDER_FAILED(), sdk.order().getOrderState());
        assertEquals("角色名称数据为空", sdk.order().getErrorMessage());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, GameHost.server.requests.size());
    }

    @Test
    public void refusedSessionOrUnreachableServerFailsTheOrder() {
        GameHost.start();
        DelegateSdk sdk = GameHost.sdk();

        // A token the server never issued makes it refuse the session, so the order fails.
        sdk.setUser(sdk.user().getUserId(), sdk.user().getUserName(), "stale");
        assertEquals(Order.Companion.getORDER_FAILED(), payAndWait(sdk, GameHost.pay()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // A server that is stopped right after it starts leaves its port with nothing listening,
        // which gives the connection error message.
        GameServer down = GameHost.newServer();
        down.stop();
        Configuration.Companion.impl().setHost(down.url());
        assertEquals(Order.Companion.getORDER_FAILED(), payAndWait(sdk, GameHost.pay()));
        assertEquals("服务器连接失败", sdk.order().getErrorMessage());
    }

    @Test
    public void isLoginedNeedsIdNameAndToken() {
        // setUser returns the SDK, so each check chains onto the session it just set.
        DelegateSdk sdk = new DefaultSdk();
        assertTrue(sdk.setUser("1", "guest", "token").isLogined());
        assertFalse(sdk.setUser("", "guest", "token").isLogined());
        assertFalse(sdk.setUser("1", "", "token").isLogined());
        assertFalse(sdk.setUser("1", "guest", "").isLogined());
    }
}
