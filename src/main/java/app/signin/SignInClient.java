package app.signin;

import com.google.android.gms.common.api.Api;

/**
 * Adds callback registration and disconnect to Api.Client.
 */
public interface SignInClient extends Api.Client {
    void setCallbacks(com.google.android.gms.signin.internal.zae callback);

    void disconnect();
}
