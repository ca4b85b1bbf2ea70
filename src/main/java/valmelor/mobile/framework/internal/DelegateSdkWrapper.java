/*
 * Handles the server round trips between a delegate SDK and the game. pay registers an order with
 * the server before handing it to the SDK, and callLoginSuccess exchanges login data for a user
 * record. Both send the KYService request on the io scheduler and handle the answer on the main
 * thread, so dialogs, toasts and callbacks run on the UI thread. Failures are reported through
 * sdk.getCallback(): a failed order recorded with setOrder, or a cancelled login.
 */
package valmelor.mobile.framework.internal;

import android.app.DialogFragment;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import valmelor.mobile.framework.dialog.LoadingDialog;
import valmelor.mobile.framework.http.KYService;
import valmelor.mobile.framework.http.bean.BeanPay;
import valmelor.mobile.framework.http.bean.BeanUser;
import valmelor.mobile.framework.object.Order;
import valmelor.mobile.framework.object.Pay;
import valmelor.mobile.support.rxjava.android.schedulers.AndroidSchedulers;
import valmelor.mobile.support.rxjava.functions.Consumer;
import valmelor.mobile.support.rxjava.schedulers.Schedulers;

public class DelegateSdkWrapper {

    static void pay(final DelegateSdk sdk, final Pay pay, final Map<String, String> map) {
        // A Pay that has already failed is reported at once, without contacting the server.
        if (!pay.success()) {
            sdk.setOrder(Order.Companion.getORDER_FAILED(), pay.getOrderId(), pay.getPrice(), pay.getError());
            sdk.getCallback().onPayFailed();
        } else if (sdk.isLogined()) {
            final HashMap<String, String> params = pay.toHashMap();
            // Entries from map overwrite same-named keys from pay.toHashMap().
            if (map != null) {
                params.putAll(map);
            }
            // The loading dialog stays up until one of the two subscribers dismisses it.
            final DialogFragment dialog = new LoadingDialog().setMessage("正在获取\n支付数据").show(sdk.getActivity());
            KYService
                    .service()
                    .putPay(params, sdk.getPayField())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BeanPay>() {
                        @Override
                        public void accept(BeanPay it) throws Exception {
                            dialog.dismiss();
                            if (it != null) {
                                // SDKs implementing IPayValmelor accept two success results: 0
                                // goes to sdk.pay and 1 goes to payValmelor with the whole bean.
                                // Both first copy the server's trade number and notify URL into
                                // pay.
                                if (sdk instanceof IPayValmelor) {
                                    if (it.getResult() == 0 && it.getData() != null) {
                                        pay.setOrderId(it.getData().getTradeSn());
                                        pay.setPayNotifyUrl(it.getData().getNotifyurl());
                                        sdk.pay(pay);

                                    }else if (it.getResult() == 1 && it.getData() != null) {
                                        pay.setOrderId(it.getData().getTradeSn());
                                        pay.setPayNotifyUrl(it.getData().getNotifyurl());
                                        ((IPayValmelor) sdk).payValmelor(it, pay);

                                    } else {
                                        // Any other result, or missing data, is a failed order
                                        // with pay's own error text.
                                        sdk.setOrder(Order.Companion.getORDER_FAILED(), pay.getOrderId(), pay.getPrice(), pay.getError());
                                        sdk.getCallback().onPayFailed();
                                    }
                                } else {
                                    // Other SDKs accept only result 0 with data present.
                                    if (it.getResult() != 0 || it.getData() == null) {
                                        sdk.setOrder(Order.Companion.getORDER_FAILED(), pay.getOrderId(), pay.getPrice(), pay.getError());
                                        sdk.getCallback().onPayFailed();
                                    } else {
                                        // The server keys are stored in the SDK's pay extras
                                        // before sdk.pay, so they are set when it runs.
                                        sdk.getPayExtra().put("accessKey", it.getData().getAccessKey());
                                        sdk.getPayExtra().put("orderToken", it.getData().getOrderToken());
                                        sdk.getPayExtra().put("unionId", it.getData().getIsUserId());
                                        pay.setOrderId(it.getData().getTradeSn());
                                        pay.setPayNotifyUrl(it.getData().getNotifyurl());
                                        sdk.pay(pay);
                                    }
                                }
                            } else {
                                // A null bean is reported with the same connection message as a
                                // request error.
                                sdk.setOrder(Order.Companion.getORDER_FAILED(), pay.getOrderId(), pay.getPrice(), "服务器连接失败");
                                sdk.getCallback().onPayFailed();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable it) throws Exception {
                            dialog.dismiss();
                            // A request or parse error ends as a failed order with the connection
                            // message.
                            sdk.setOrder(Order.Companion.getORDER_FAILED(), pay.getOrderId(), pay.getPrice(), "服务器连接失败");
                            sdk.getCallback().onPayFailed();
                        }
                    });
        }
    }


    static void callLoginSuccess(final DelegateSdk sdk, Map<String, String> data) {
        KYService
                .service()
                .putLogin(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BeanUser>() {
                    @Override
                    public void accept(BeanUser it) throws Exception {
                        // Login succeeds only with code 0 and data present; setUser stores id,
                        // name and token before onLoginSuccess.
                        if (it != null && it.getCode() == 0 && it.getData() != null) {
                            sdk.setUser(it.getData().getUserId(), it.getData().getUserName(), it.getData().getAccessToken());
                            sdk.getCallback().onLoginSuccess();
                        } else if (it != null && it.getCode() != 0) {
                            Toast.makeText(sdk.getActivity(), it.getError(), Toast.LENGTH_SHORT).show();
                            sdk.getCallback().onLoginCanceled();
                        } else {
                            Toast.makeText(sdk.getActivity(), "无法获取用户信息", Toast.LENGTH_SHORT).show();
                            sdk.getCallback().onLoginCanceled();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request error is treated like a missing user and ends in
                        // onLoginCanceled, not in a separate failure callback.
                        Toast.makeText(sdk.getActivity(), "无法获取用户信息", Toast.LENGTH_SHORT).show();
                        sdk.getCallback().onLoginCanceled();
                    }
                });
    }

}
