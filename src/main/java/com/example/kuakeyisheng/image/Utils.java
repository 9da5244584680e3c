/*
 * Static helpers for package metadata, storage paths, time formatting and MD5 hashing. The path
 * helpers branch on whether external storage reports mounted, so the root from getRootFilePath
 * switches between the card and the data directory as that state changes.
 */
package com.example.kuakeyisheng.image;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

	static String masterPassword = "0123456789012345";

	/**
	 * 得到这个应用的包的名称
	 * @param ctx 上下文
	 * @return		应用的包的名称
	 */
	public static String getAppPackageName(Context ctx) {
		String packageName = ctx.getPackageName();

		return packageName;
	}
	
	/**
	 * Looks up this app's own PackageInfo; returns -1 when the package manager cannot find the
	 * package.
	 */
	public static int getAppPackageVersionCode(Context ctx) {
		try {
			PackageManager pkgMgr = ctx.getPackageManager();
			String packageName = ctx.getPackageName();
			PackageInfo pkgInfo = pkgMgr.getPackageInfo(packageName, 0);
			if(pkgInfo != null){
				return pkgInfo.versionCode;
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Same lookup as the version code, but returns null rather than -1 when the package is not
	 * found.
	 */
	public static String getAppPackageVersionName(Context ctx) {
		try {
			PackageManager pkgMgr = ctx.getPackageManager();
			String packageName = ctx.getPackageName();
			PackageInfo pkgInfo = pkgMgr.getPackageInfo(packageName, 0);
			if(pkgInfo != null){
				return pkgInfo.versionName;
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 得到SD卡的路径
	 * @return			SD卡路径
	 */
	public static String getSDcardPath() {
		File sdcard = Environment.getExternalStorageDirectory();
		return sdcard.getAbsolutePath();
	}


	/**
	 * 判断SD卡是否可用    Environment.MEDIA_MOUNTED 判断SD卡真实状态
	 * @return			SD卡的可用配置状态
	 */
	public static boolean isSdCardAvailable(){
		// Compares the state string with compareTo, which gives the same result as the equals
		// check in hasSDCard.
		if(0==Environment.getExternalStorageState().compareTo(Environment.MEDIA_MOUNTED)){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * 判断SD卡是否被挂载，即判断SD卡是否可用
	 * @return			SD卡的可用状态
	 */
	public static boolean hasSDCard()
	{	
		return Environment.getExternalStorageState()
			.equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获取储存卡数据存储的路径
	 * @return			存储卡数据存储的路径
	 */
	public static String getRootFilePath(){
		if(hasSDCard()){
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";//filePath:/sdcard/
		}else{
			// Without a mounted card the root falls back to the data directory plus "/data/",
			// under which FileManager appends its own folder.
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";//filePath:/data/data/
		}
	}
	
	/**
	 * 把秒级时间戳转换为"月 日  时:分"形式的时间
	 * @param time			秒级时间戳
	 * @return				格式化后的时间
	 */
	public static String getStringTime(String time){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy\u951f\u65a4\u62f7MM\u951f\u65a4\u62f7dd\u951f\u65a4\u62f7HH\u65f6mm\u951f\u65a4\u62f7ss\u951f\u65a4\u62f7");
		// time is in seconds and must be numeric, otherwise Long.valueOf throws
		// NumberFormatException; it is multiplied by 1000 because Date takes milliseconds.
		long times = Long.valueOf(time);
		Date date = new Date(times*1000);
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		// Calendar months start at 0, hence the +1. Fields use the default time zone and are not
		// zero-padded, so 9:05 comes out as 9:5.
		int MM = cal.get(Calendar.MONTH)+1;
		int dd = cal.get(Calendar.DAY_OF_MONTH);
		int hh = cal.get(Calendar.HOUR_OF_DAY);
		int mm = cal.get(Calendar.MINUTE);
		return MM+"\u951f\u65a4\u62f7"+dd+"\u951f\u65a4\u62f7"+"  "+hh+":"+mm;
	}
	
	public static String getNetTime(String time){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy\u951f\u65a4\u62f7MM\u951f\u65a4\u62f7dd\u951f\u65a4\u62f7HH\u65f6mm\u951f\u65a4\u62f7ss\u951f\u65a4\u62f7");
		long times = Long.valueOf(time);
		Date date = new Date(times*1000);
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		int yy = cal.get(Calendar.YEAR);
		int MM = cal.get(Calendar.MONTH)+1;
		int dd = cal.get(Calendar.DAY_OF_MONTH);
		int hh = cal.get(Calendar.HOUR_OF_DAY);
		int mm = cal.get(Calendar.MINUTE);
		// Joins year, month and day with dots, unpadded, e.g. 2021.3.7.
		return yy+"."+MM+"."+dd;
	}

	public static String MD5Str(String text){
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(text.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] messageDigest = digest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < messageDigest.length; i++) {
			// Each byte is masked to 0-255, and a single-digit hex value gets a leading zero, e.g.
			// 0x0A becomes "0a". The 16 digest bytes therefore give 32 hex characters before
			// upper-casing.
			if (Integer.toHexString(0xFF & messageDigest[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & messageDigest[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & messageDigest[i]));
		}

		return md5StrBuff.toString().toUpperCase();
	
	}

}
