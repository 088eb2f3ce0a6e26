package app.signin;

import android.content.Context;
import android.os.Looper;

final class StubClientBuilder extends p6.a_2.a_3 {
    @Override
    public final p6.a_2.f_2 b(
            Context context, Looper looper, com.google.android.gms.common.internal.c_2 clientSettings, Object options,
            p6.f_2.a_2 connectionCallbacks, p6.f_2.b_2 connectionFailedListener) {
        // This method never returns a client: it either fails the cast or reaches throw null.
        g7.d_2 weOptions = (g7.d_2) options;
        int i = h7.a_2.E;
        throw null;
    }
}
