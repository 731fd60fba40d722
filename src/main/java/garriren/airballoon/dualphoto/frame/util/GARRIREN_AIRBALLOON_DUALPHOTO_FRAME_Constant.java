/*
 * Holds mutable static fields that serve as app-wide shared state: captured and edited bitmaps,
 * image URIs, the saved file, text and font choices, the selected frame index and menu labels.
 */
package garriren.airballoon.dualphoto.frame.util;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class GARRIREN_AIRBALLOON_DUALPHOTO_FRAME_Constant {
	public static File saved_file=null;

	public static Bitmap clicked = null;
	public static Bitmap edited = null;
	public static int from = 0;
	/**
	 * These three lists start null, so each must be assigned before any element is read.
	 */
	public static ArrayList<Bitmap> frames;
	public static ArrayList<Bitmap> smily;
	public static ArrayList<Bitmap> framed;

	public static String[] font={"Amatic","Seasrn","Windsong","Paetri","Paterb"};
	public static String fontname=null;
	public static String text=null;

	public static Uri cropuri =null;
	public static Uri selecteduri =null;


	public static int selected_frame;

	public static String[] more = {"Rate us","Share this app", "Privacy policy"};
	public static int show_from;
}
