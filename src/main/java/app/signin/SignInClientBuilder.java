package app.signin;

import android.content.Context;
import android.os.Looper;

final class SignInClientBuilder extends p6.a_2.a_3 {

    @Override
    public final p6.a_2.f_2 b(
            Context context, Looper looper, com.google.android.gms.common.internal.c_2 clientSettings,
            Object options, p6.f_2.a_2 connectionCallbacks, p6.f_2.b_2 connectionFailedListener) {
        // A non-SignInOptions options object fails here with ClassCastException before any client
        // is built.
        SignInOptions signInOptions = (SignInOptions) options;
        return new h7.a_2(context, looper, true, clientSettings, h7.a_2.k0(clientSettings),
                connectionCallbacks, connectionFailedListener);
    }
}
