/*
 * Builds a SignInClientImpl for the Api client framework from the context, looper, client settings
 * and both connection callbacks.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class SignInClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(
            Context context, Looper looper, ClientSettings clientSettings,
            Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options must be a SignInOptions or null, otherwise this cast throws ClassCastException
        // before any client is built.
        SignInOptions signInOptions = (SignInOptions) options;
        // The same clientSettings is passed twice: directly and as a bundle built from it.
        return new SignInClientImpl(context, looper, true, clientSettings, SignInClientImpl.createBundleFromClientSettings(clientSettings),
                connectionCallbacks, connectionFailedListener);
    }
}
