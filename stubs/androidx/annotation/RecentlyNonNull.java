// Stand-in for the nullness annotation of the Android SDK's compile-time android.jar, which
// Robolectric's android-all does not carry: it marks a value that is never null.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
