package app.signin;

/**
 * Adds callback registration and disconnect to p6.a_2.f_2.
 */
public interface SignInClient extends p6.a_2.f_2 {
    void setCallbacks(h7.f_2 callback);

    void disconnect();
}
