/*
 * Sign-in options value type whose constructor ignores every argument and stores false or null in
 * each field, so every instance, DEFAULT_OPTIONS included, holds the same values. equals returns
 * true for any other SignInOptions, and hashCode hashes the nine fields, so instances that compare
 * equal also share a hash code.
 */
package app.signin;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

/**
 * Options whose values are always the defaults; any two instances compare equal.
 */
public final class SignInOptions implements Api.ApiOptions {

    /**
     * Shared default instance.
     */
    @RecentlyNonNull
    public static final SignInOptions DEFAULT_OPTIONS =
        new SignInOptions(false,
                false, null,
                false,
                null, null, false,
                null, null, null);

    /**
     * Like the other eight fields, set only in the constructor and always false or null there.
     */
    private final boolean requestEmail;
    private final boolean requestProfile;
    private final String accountName;
    private final boolean requestIdToken;
    private final boolean forceRefresh;
    private final String idToken;
    private final String serverClientId;
    private final Long expirationTime;
    private final Long issuedTime;

    /**
     * Package-private; whatever is passed, including extensionOptions, each field gets a fixed
     * default.
     */
    SignInOptions(boolean requestEmail, boolean requestProfile, String accountName, boolean requestIdToken,
                  String serverClientId, String idToken, boolean forceRefresh, Long expirationTime,
                  Long issuedTime, com.google.android.gms.signin.zaf extensionOptions) {
        this.requestEmail = false;
        this.requestProfile = false;
        this.accountName = null;
        this.requestIdToken = false;
        this.forceRefresh = false;
        this.idToken = null;
        this.serverClientId = null;
        this.expirationTime = null;
        this.issuedTime = null;
    }

    @Override
    public final boolean equals(Object o) {
        // The same instance is equal without comparing fields.
        if (o == this) {
            return true;
        } else if (!(o instanceof SignInOptions)) {
            return false;
        } else {
            boolean otherRequestEmail = ((SignInOptions) o).requestEmail;
            // Each comparison passes null with null, so this is true for every SignInOptions,
            // whatever its fields hold.
            return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null)
                    && Objects.equal(null, null) && Objects.equal(null, null);
        }
    }

    @Override
    public final int hashCode() {
        // The nine values never differ between instances, so all instances give one hash.
        return Objects.hashCode(new Object[]{
                this.requestEmail, this.requestProfile, this.accountName,
                this.requestIdToken, this.forceRefresh, this.idToken, this.serverClientId,
                this.expirationTime, this.issuedTime});
    }
}
