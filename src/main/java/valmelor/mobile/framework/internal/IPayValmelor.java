/*
 * Lets a delegate SDK take over payment when the server answers with result 1;
 * DelegateSdkWrapper.pay checks for it with instanceof.
 */
package valmelor.mobile.framework.internal;

import valmelor.mobile.framework.http.bean.BeanPay;
import valmelor.mobile.framework.object.Pay;

public interface IPayValmelor {

    void payValmelor(BeanPay bean, Pay pay);

}
