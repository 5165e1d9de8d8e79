package com.galnovik.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.galnovik.whh.R;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class Util {

	/**
	 * Category or type id, as text, to its detail screen. Filled by initActivityList, not when the
	 * class loads, so Util loads even where a screen class is absent.
	 */
	public static final HashMap<String, Class<?>> activity = new HashMap<String, Class<?>>();

	public static void initActivityList() {
		activity.put("3", com.galnovik.whh.home.theme.ThemeInfoActivity.class);
		activity.put("4", com.galnovik.whh.home.theme.ThemeInfoActivity.class);
		activity.put("5", com.galnovik.whh.home.theme.ThemeInfoActivity.class);
		activity.put("8", com.galnovik.whh.home.theme.ThemeInfoActivity.class);
		activity.put("10", com.galnovik.whh.home.theme.ThemeInfoActivity.class);
		activity.put("6", com.galnovik.whh.entertainment.wine.details.WineDescribActivity.class);
		activity.put("7", com.galnovik.whh.entertainment.wash.details.WashDescribActivity.class);
		activity.put("20", com.galnovik.whh.entertainment.other.details.OtherDescribActivity.class);
		activity.put("9", com.galnovik.whh.lifeservice.post.details.PostDescribActivity.class);
		activity.put("11", com.galnovik.whh.lifeservice.other.details.OtherDescribActivity.class);
		activity.put("16", com.galnovik.whh.traffic.bus.details.BusDescribActivity.class);
		activity.put("17", com.galnovik.whh.traffic.taxi.TaxiActivity.class);
		activity.put("18", com.galnovik.whh.traffic.longdistancebus.LongDistanceBusActivity.class);
		activity.put("23", com.galnovik.whh.traffic.other.OtherActivity.class);
		activity.put("24", com.galnovik.whh.news.NewsInfoActivity.class);
		activity.put("28", com.galnovik.whh.news.NewsInfoActivity.class);
		activity.put("29", com.galnovik.whh.news.NewsInfoActivity.class);
		activity.put("30", com.galnovik.whh.news.NewsInfoActivity.class);
		activity.put("25", com.galnovik.whh.preferential.details.ContentActivity.class);
		activity.put("26", com.galnovik.whh.preferential.details.ContentActivity.class);
		activity.put("27", com.galnovik.whh.preferential.details.ContentActivity.class);
		activity.put("68", com.galnovik.whh.preferential.details.ContentActivity.class);
		activity.put("70", com.galnovik.whh.market.buildinglease.BuildingInfoActivity.class);
		activity.put("71", com.galnovik.whh.market.buildinglease.BuildingInfoActivity.class);
		activity.put("72", com.galnovik.whh.market.secondmarker.SecondMarkInfoActivity.class);
		activity.put("73", com.galnovik.whh.market.secondmarker.SecondMarkInfoActivity.class);
		activity.put("74", com.galnovik.whh.market.job.InviteInfoActivity.class);
		activity.put("75", com.galnovik.whh.market.job.AppleyInfoActivity.class);
	}

	public static boolean IsEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** A mobile number. */
	public static boolean isPhone(String phone) {
		return phone != null && phone.trim().matches("1[3-9]\\d{9}");
	}

	/** A landline, with an optional area code and extension. */
	public static boolean CheckPhone(String phone) {
		return phone != null && phone.trim().matches("(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,4})?");
	}

	/** Any number of 7 to 20 digits, with + - ( ) and spaces allowed. */
	public static boolean isPhoneNumberValid(String phone) {
		return phone != null && phone.matches("[\\d+\\-() ]+")
				&& phone.replaceAll("\\D", "").matches("\\d{7,20}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * Asks before opening the dialler with the number; an empty number only shows a toast.
	 */
	public static void AlterPhone(final Activity activity, String phone) {
		final String number = phone == null ? "" : phone.trim();
		if (number.length() == 0) {
			Toast.makeText(activity, R.string.NO_PHONE_NUMBER, Toast.LENGTH_SHORT).show();
			return;
		}
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("拨打 " + number + " ?")
				.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 弹出拨打界面
						activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * A picture picked from the gallery: decoded from its file path, else through the provider's
	 * stream, as a provider may give no path; null when neither can be read.
	 */
	public static Bitmap DecodePicked(Context context, Uri uri, String path, BitmapFactory.Options options) {
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		try {
			if (bitmap == null)
				bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
		} catch (FileNotFoundException e) {
		}
		return bitmap;
	}

	/**
	 * JavaScript's unescape: %uXXXX and %XX become characters; anything else, + included, stays.
	 */
	public static String unescape(String src) {
		if (src == null || src.indexOf('%') < 0)
			return src;
		StringBuilder sb = new StringBuilder(src.length());
		int i = 0;
		while (i < src.length()) {
			if (src.startsWith("%u", i) && i + 6 <= src.length()
					&& src.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
				sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
				i += 6;
			} else if (src.charAt(i) == '%' && i + 3 <= src.length()
					&& src.substring(i + 1, i + 3).matches("[0-9a-fA-F]{2}")) {
				sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				sb.append(src.charAt(i));
				i++;
			}
		}
		return sb.toString();
	}

	/** Half-width to full-width characters, so titles wrap evenly. */
	public static String DBCtoSBC(String input) {
		if (input == null)
			return null;
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ')
				c[i] = '\u3000';
			else if (c[i] >= 33 && c[i] <= 126)
				c[i] += 65248;
		}
		return new String(c);
	}

	/** yyyy-MM-dd HH:mm; values below 1e11 are taken as seconds, larger ones as milliseconds. */
	public static String convertTime(long time) {
		if (time < 100000000000L)
			time *= 1000;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}

	public static int GetScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isHighResolution(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels >= 480;
	}

	public static boolean isBestHigh(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels >= 720;
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
