package platform;

import android.app.Activity;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the platform's sign-in and billing service, which is not rebuilt here. Sign-in gives
 * this device's guest account; billing answers unpaid. Only a test's own call changes either.
 */
public final class PlatformService {

    public interface SignInListener {
        void onSignIn(String account);

        void onCancel();
    }

    public interface BillingListener {
        void onPaid();

        void onUnpaid();

        void onCancel();
    }

    public enum Billing { PAID, UNPAID, CANCELED }

    private static final String GUEST = "guest-" + UUID.randomUUID();
    private static boolean cancelSignIn;
    private static Billing billing = Billing.UNPAID;

    /** For tests: the next sign-ins are cancelled by the player. */
    public static void setCancelSignIn(boolean cancel) {
        cancelSignIn = cancel;
    }

    /** For tests: what billing answers. */
    public static void setBilling(Billing answer) {
        billing = answer;
    }

    public static void signIn(Activity activity, SignInListener listener) {
        if (cancelSignIn) {
            listener.onCancel();
        } else {
            listener.onSignIn(GUEST);
        }
    }

    public static void charge(Activity activity, String orderId, String price, Map<String, String> extra, BillingListener listener) {
        switch (billing) {
            case PAID:
                listener.onPaid();
                break;
            case CANCELED:
                listener.onCancel();
                break;
            default:
                listener.onUnpaid();
        }
    }
}
