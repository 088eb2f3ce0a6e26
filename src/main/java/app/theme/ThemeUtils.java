/*
 * Wraps a view's context in a theme overlay read from its attributes, then layers the view's own
 * theme on top. createThemedContext resolves the overlay through the default style attribute and
 * resource. It returns the context unchanged when there is no overlay or the context already
 * carries it. Otherwise it wraps the context and applies android:theme, or the second theme
 * attribute when android:theme is unset, with force on.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import attrs.ThemeAttrs;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeUtils {
   private static final int[] themeAttrs = new int[]{android.R.attr.theme, ThemeAttrs.themeAttr};
   private static final int[] styleAttrs = new int[]{ThemeAttrs.themeOverlayAttr};

   private static int resolveThemeStyle(Context context, AttributeSet set) {
      TypedArray array = context.obtainStyledAttributes(set, themeAttrs);
      int themeId = array.getResourceId(0, 0);
      int fallbackId = array.getResourceId(1, 0);
      array.recycle();
      // android:theme takes precedence over the second attribute; 0 from both means there is no
      // theme to apply.
      if (themeId != 0) {
         fallbackId = themeId;
      }

      return fallbackId;
   }

   private static int resolveStyleAttr(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
      TypedArray array = context.obtainStyledAttributes(set, styleAttrs, defStyleAttr, defStyleRes);
      int resourceId = array.getResourceId(0, 0);
      array.recycle();
      return resourceId;
   }

   public static Context createThemedContext(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
      int overlayId = resolveStyleAttr(context, set, defStyleAttr, defStyleRes);
      boolean alreadyApplied;
      // Comparing the wrapper's theme id avoids stacking the same overlay again when a view is
      // inflated inside a context that is already wrapped.
      if (context instanceof ContextThemeWrapper && ((ContextThemeWrapper)context).getThemeResId() == overlayId) {
         alreadyApplied = true;
      } else {
         alreadyApplied = false;
      }

      if (overlayId != 0 && !alreadyApplied) {
         Context themedContext = new ContextThemeWrapper(context, overlayId);
         int themeId = resolveThemeStyle(context, set);
         if (themeId != 0) {
            // force=true lets values from the view's theme override those the overlay set.
            themedContext.getTheme().applyStyle(themeId, true);
         }

         return themedContext;
      } else {
         return context;
      }
   }
}
