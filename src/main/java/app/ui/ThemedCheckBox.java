/*
 * A checkbox that wraps its context in a theme built from the given attributes and a default style
 * before the parent constructor runs, then applies any button tint set in XML. When the
 * useMaterialThemeColors attribute is true and no tint is present by the time the view is
 * attached, onAttachedToWindow installs a tint derived from theme colors.
 * setUseMaterialThemeColors switches that derived tint on or off at any time. The derived tint
 * list is built once and cached in a field.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import app.theme.ThemeUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialResources;

import ids.CheckBoxAttrs;
import ids.StyleIds;
import ids.StyleableIds;

public class ThemedCheckBox extends AppCompatCheckBox {
	private static final int defaultStyleRes = StyleIds.defaultCheckBoxStyle;
	/**
	 * Rows line up with the colors filled in getMaterialThemeColorsTintList: enabled checked,
	 * enabled unchecked, disabled checked, disabled unchecked. A negative id means that state must
	 * be absent, and ColorStateList uses the first row that matches.
	 */
	private static final int[][] checkedStates = {
			{android.R.attr.state_enabled, android.R.attr.state_checked},
			{android.R.attr.state_enabled, -android.R.attr.state_checked},
			{-android.R.attr.state_enabled, android.R.attr.state_checked},
			{-android.R.attr.state_enabled, -android.R.attr.state_checked}
	};
	/**
	 * Cached derived tint, null until first requested.
	 */
	private ColorStateList materialThemeTint;
	private boolean useMaterialThemeColors;

	public ThemedCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, CheckBoxAttrs.checkBoxStyleAttr);
	}

	public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(ThemeUtils.createThemedContext(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);
		// Reassigned so the attribute and color lookups below use the themed context the
		// superclass received, not the caller's context.
		context = this.getContext();
		TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attrs, StyleableIds.checkBox, defStyleAttr, defaultStyleRes);
		int buttonTintIndex = StyleableIds.checkBoxButtonTint;
		// Apply an explicitly set button tint.
		if (attributes.hasValue(buttonTintIndex)) {
			CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context, attributes, buttonTintIndex));
		}

		this.useMaterialThemeColors = attributes.getBoolean(StyleableIds.checkBoxUseMaterialThemeColors, false);
		// Recycled only after the last read, because the array must not be used afterwards.
		attributes.recycle();
	}

	private ColorStateList getMaterialThemeColorsTintList() {
		// Built on first use and reused afterwards, so later theme changes are not picked up.
		if (this.materialThemeTint == null) {
			int[][] states = checkedStates;
			int[] colors = new int[states.length];
			int checkedColor = MaterialColors.getColor(this, CheckBoxAttrs.checkedColorAttr);
			int baseColor = MaterialColors.getColor(this, CheckBoxAttrs.baseColorAttr);
			int uncheckedColor = MaterialColors.getColor(this, CheckBoxAttrs.uncheckedColorAttr);
			// Each entry is a theme color laid over the base color at the given opacity: full for
			// checked, 0.54 for enabled unchecked, and 0.38 for both disabled rows. The disabled
			// checked row therefore also uses the unchecked color.
			colors[0] = MaterialColors.layer(baseColor, checkedColor, 1.0F);
			colors[1] = MaterialColors.layer(baseColor, uncheckedColor, 0.54F);
			colors[2] = MaterialColors.layer(baseColor, uncheckedColor, 0.38F);
			colors[3] = MaterialColors.layer(baseColor, uncheckedColor, 0.38F);
			this.materialThemeTint = new ColorStateList(states, colors);
		}

		return this.materialThemeTint;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The material tint is applied only when no tint list is set, so a tint already applied,
		// such as one from XML, is kept.
		if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
			this.setUseMaterialThemeColors(true);
		}

	}

	public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
		this.useMaterialThemeColors = useMaterialThemeColors;
		ColorStateList tintList;
		if (useMaterialThemeColors) {
			tintList = this.getMaterialThemeColorsTintList();
		} else {
			// Passing null removes any button tint, including one that came from XML.
			tintList = null;
		}

		CompoundButtonCompat.setButtonTintList(this, tintList);
	}
}
