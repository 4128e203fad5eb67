// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.event.StandardEventCategory (names of the standard events).
package co.ab180.airbridge.event;

public final class StandardEventCategory {
    public static final String SIGN_UP = "airbridge.user.signup";
    public static final String SIGN_IN = "airbridge.user.signin";
    public static final String SIGN_OUT = "airbridge.user.signout";

    private StandardEventCategory() {
    }
}
