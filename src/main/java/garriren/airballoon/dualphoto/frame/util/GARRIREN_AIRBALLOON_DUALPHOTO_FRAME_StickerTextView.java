/*
 * Provides a text sticker whose main view is a single auto-resizing text view, built lazily by the
 * overridden getMainView. The text and colour setters act on that cached view, and so does
 * setFont. setColor and setFont use the view without a null check, so getMainView must run before
 * either is called. setFont maps a display name to a typeface, taking custom faces from the
 * utility class and the rest from Android's built-in families.
 */
package garriren.airballoon.dualphoto.frame.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView extends GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerView {
	private GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AutoResizeTextView tv_main;
	public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView(Context context) {
		super(context);
	}
	
	public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_StickerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
 
	/**
	 * Creates the text view only on the first call and returns that same instance afterwards, so
	 * its settings are applied once.
	 */
	@Override
	public View getMainView() {
		if(tv_main != null){
			return tv_main;
		}
		
		tv_main = new GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_AutoResizeTextView(getContext());
		tv_main.setTextSize(300);
		tv_main.setGravity(Gravity.CENTER);
		tv_main.setMinTextSize(30);
		// A radius of 4 with zero x and y offsets draws a black halo evenly around every glyph.
		tv_main.setShadowLayer(4, 0.0f, 0.0f, Color.BLACK);
		tv_main.setLines(1);
		
		// MATCH_PARENT in both directions makes the text fill the enclosing FrameLayout area,
		// centred within it.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		tv_main.setLayoutParams(lp);
		// Text stickers hide the flip control; the null check covers a base view that returns no
		// flip image.
		if (getImageViewFlip() != null) {
			getImageViewFlip().setVisibility(View.GONE);
		}
		return tv_main;
	}
	
	@Override
	protected void onScaling(boolean scaleUp) {
		super.onScaling(scaleUp);
	}

	/**
	 * A newline in the text lifts the one-line limit set in getMainView to two lines; otherwise
	 * the text stays on one line.
	 */
	public void setText(String text) {
		if (tv_main != null) {
			tv_main.setText(text);
		}
		if(text.contains("\n"))
		{
			tv_main.setMaxLines(2);
		}
	}

	/**
	 * Returns null until getMainView has created the text view.
	 */
	public String getText() {
		if (tv_main != null) {
			return tv_main.getText().toString();
		}
		return null;
	}
	
	public void setColor(int color)
	{
		tv_main.setTextColor(color);
	}

	/**
	 * Divides by scaledDensity, which includes the user's font scale: 60 px at a scaledDensity of
	 * 3.0 gives 20 sp.
	 */
	public static float pixelsToSp(Context context, float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}

	/**
	 * Each branch is a separate case-insensitive check against a distinct full name, so at most
	 * one branch matches and an unknown name leaves the current typeface unchanged.
	 */
	public void setFont(String fontNameStr) {
		// Only this spelling adds the BOLD style; "Black Jar" loads the same face without it.
		if (fontNameStr.equalsIgnoreCase("BLACKJAR")) {
			tv_main.setTypeface(
					GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetBLACKJAR(getContext()),
					Typeface.BOLD);
		}
		if (fontNameStr.equalsIgnoreCase("Black Jar")) {

			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetBLACKJAR(getContext()));
		}
		if (fontNameStr.equalsIgnoreCase("BLK CHCRY")) {

			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetBLKCHCRY(getContext()));
		}
		if (fontNameStr.equalsIgnoreCase("Sans serif")) {
			tv_main.setTypeface(Typeface.SANS_SERIF);
		}
		if (fontNameStr.equalsIgnoreCase("Monospace")) {
			tv_main.setTypeface(Typeface.MONOSPACE);
		}
		if (fontNameStr.equalsIgnoreCase("Serif")) {
			tv_main.setTypeface(Typeface.SERIF);
		}
		if (fontNameStr.equalsIgnoreCase("Normal")) {
			tv_main.setTypeface(Typeface.DEFAULT);
		} 

		if (fontNameStr.equalsIgnoreCase("ShindlerFont")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetShindlerFont(getContext()));
		}

		// Style numbers and loader numbers differ: Font Style1 loads GetFont3, while Font Style20
		// loads GetFont43.
		if (fontNameStr.equalsIgnoreCase("Font Style1")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont3(getContext()));
		}

		if (fontNameStr.equalsIgnoreCase("Font Style2")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont5(getContext()));
		}

		if (fontNameStr.equalsIgnoreCase("Font Style4")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont8(getContext()));
		}

		if (fontNameStr.equalsIgnoreCase("Font Style11")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont34(getContext()));
		}

		if (fontNameStr.equalsIgnoreCase("Font Style12")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont35(getContext()));
		}

		if (fontNameStr.equalsIgnoreCase("Font Style13")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont36(getContext()));
		}
		if (fontNameStr.equalsIgnoreCase("Font Style14")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont37(getContext()));
		}
		if (fontNameStr.equalsIgnoreCase("Font Style15")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont38(getContext()));
		}
		if (fontNameStr.equalsIgnoreCase("Font Style16")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont39(getContext()));
		}
		if (fontNameStr.equalsIgnoreCase("Font Style17")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont40(getContext()));
		}
		if (fontNameStr.equalsIgnoreCase("Font Style18")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont41(getContext()));
		}
		if (fontNameStr.equalsIgnoreCase("Font Style20")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont43(getContext()));
		}
		if (fontNameStr.equalsIgnoreCase("Font Style21")) {
			tv_main.setTypeface(GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Utility.GetFont44(getContext()));
		}
	}
}
