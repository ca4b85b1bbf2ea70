/*
 * Checks Pay's two outward forms: the posted form map, which adds the signed-in session and drops
 * empty optional fields, and a Parcel round trip that keeps every field, including the notify URL,
 * extension and pay field.
 */
package valmelor.mobile.framework.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valmelor.mobile.framework.GameHost;
import valmelor.mobile.framework.KyGameSdk;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void toHashMapSendsSessionAndLeavesOutEmptyOptionalFields() {
        // toHashMap takes userid and sessionid from the signed-in user, so a login must come
        // first.
        GameHost.start();
        User user = KyGameSdk.Game.user();

        Map<String, String> form = GameHost.pay().toHashMap();
        assertEquals("567", form.get("isid"));
        assertEquals(user.getUserId(), form.get("userid"));
        assertEquals(user.getAccessToken(), form.get("sessionid"));
        // buyNum is an int on Pay but goes into the form as the string "3".
        assertEquals("3", form.get("buyNum"));
        // Optional fields that were never set are left out of the form, not sent empty.
        assertFalse(form.containsKey("payNotifyUrl"));
        assertFalse(form.containsKey("extension"));

        form = GameHost.pay().setPayNotifyUrl("https://notify.example/pay").setExtension("ext").toHashMap();
        assertEquals("https://notify.example/pay", form.get("payNotifyUrl"));
        assertEquals("ext", form.get("extension"));
    }

    @Test
    public void paySurvivesParcel() {
        Pay pay = GameHost.pay().setPayNotifyUrl("https://notify.example/pay").setExtension("ext").setPayField("pay2");
        Parcel parcel = Parcel.obtain();
        pay.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is rewound before CREATOR
        // reads the fields back in order.
        parcel.setDataPosition(0);

        Pay copy = Pay.CREATOR.createFromParcel(parcel);
        assertEquals(pay.getProductId(), copy.getProductId());
        assertEquals(pay.getOrderId(), copy.getOrderId());
        assertEquals(3, copy.getBuyNum());
        assertEquals(pay.getCoinNum(), copy.getCoinNum());
        assertEquals(pay.getVip(), copy.getVip());
        assertEquals(pay.getPayNotifyUrl(), copy.getPayNotifyUrl());
        assertEquals(pay.getExtension(), copy.getExtension());
        assertEquals("pay2", copy.getPayField());
    }
}
