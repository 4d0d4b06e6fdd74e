/*
 * Holds app-wide helpers: locating the download folder and installing an APK, copying a bundled
 * raw database into the databases folder, opening text or PDF documents in ShowPdfActivity, small
 * number, list and date conversions, and working out the user's city from the located address. The
 * city step reads MyApplication.locationInfo and looks up MyApplication.cityDb through CityQuery,
 * so both must be set up first. It writes the result back only if the chosen name is found in the
 * city table. getAppFilesDir and installApk are reached through the single eager instance from
 * getInstance; the other helpers are static.
 */
package com.welnorex.gzny.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;

import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.activity.ShowPdfActivity;
import com.welnorex.gzny.tool.database.CityQuery;
import com.welnorex.gzny.tool.tools.LogUtils;

import app.storage.util.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppUtils {

	private static TypedValue typedValue = new TypedValue();

	private static final AppUtils instance = new AppUtils();

	public static AppUtils getInstance() {
		return instance;
	}

	/** 安装包下载目录（下载和安装用同一个） */
	public File getAppFilesDir(Context context) {
		// getExternalFilesDir returns null when shared storage is not available, so the internal
		// files directory is used instead.
		File dir = context.getExternalFilesDir(null);
		return dir != null ? dir : context.getFilesDir();
	}

	/** 安装 APK；Android 7.0 起经 MyFileProvider（authority 为 包名.fileprovider）授权 */
	public void installApk(Context context, String apkPath) {
		File apk = new File(apkPath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.fromFile(apk);
		if (Build.VERSION.SDK_INT >= 24) {
			uri = MyFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	// 数据库复制 load sqlite-database from res/raw directory of apk
	public static void copyRawToDatabase(final Context context, int resId,
			String dbfile) {
		// The app's databases folder (/data/data/<package>/databases on a device); mkdir creates
		// only the last level, so the app's data directory must already exist.
		String fileName = context.getDatabasePath(dbfile).getParent();
		File file = null;

		try {
			File dir = new File(fileName);
			if (!dir.exists()) {
				dir.mkdir();
			}
			dbfile = fileName + "/" + dbfile;
			file = new File(dbfile);
			// The copy runs only when the file is missing, so an existing database is never
			// overwritten, even by a newer raw resource.
			if (!file.exists()) {
				InputStream is = context.getResources().openRawResource(resId);
				FileOutputStream fos = new FileOutputStream(dbfile);

				byte[] buffer = new byte[1024];
				int count = 0;
				// read returns -1 at end of stream, which ends the loop; each pass writes only the
				// count bytes actually read.
				while ((count = is.read(buffer) ) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null) {
				// Removes a partly written file so that the next call sees it missing and copies
				// it again.
				file.delete();
			}
		}
	}
	
	public static void openDocument(Context context, String type,
			String title, String url, String fileContent,boolean isOpenWeb) {
		LogUtils.e("file_type", type);

		// The "html" type and any type other than "text" or "pdf" return without starting
		// anything.
		if ("html".equals(type)) {
			return;
		}
		Intent intent = new Intent();
		// When isOpenWeb is false the context may not be an Activity, and starting an activity
		// from such a context needs FLAG_ACTIVITY_NEW_TASK; the isBDpush extra is set only in this
		// case.
		if (!isOpenWeb) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isBDpush",true);
		}
		intent.putExtra("title", title);
		if ("text".equals(type)) {
			intent.putExtra("content", fileContent);
			intent.setClass(context, ShowPdfActivity.class);
			context.startActivity(intent);
		} else if ("pdf".equals(type)) {
			LogUtils.e("pdf", type);
			try {

				String fileDir = StorageManager.getInstance().getStorageDir(
						context)
						+ "/uploadpdf";
				File fileDirs = new File(fileDir);
				if (!fileDirs.exists()) {
					fileDirs.mkdir();
				}
				if (fileDirs.exists()) {
					// The local file name is the last path segment of the url, e.g. url
					// "a/b/report.pdf" gives path "<storage>/uploadpdf/report.pdf"; the activity
					// gets both the local path and the url.
					intent.putExtra("path", fileDir + "/"
							+ url.substring(url.lastIndexOf("/") + 1));
					intent.putExtra("url", url);
					intent.setClass(context, ShowPdfActivity.class);
					context.startActivity(intent);
				}
			} catch (Exception e) {
			}

		}
	}
	
	/**
	 * Convert Dp to Pixel
	 */
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	/**
	 * 返回数组中的最大值
	 */
    public static float findMax(float[] values) {
        // An empty array throws ArrayIndexOutOfBoundsException here; a NaN entry never replaces
        // the max, since comparisons with NaN are false.
        float max = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
        }
        return max;
    }
    
    public static float[] toFloatArray(List<String> list) {
        float[] ret = new float[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // A non-numeric entry throws NumberFormatException and a null entry throws
            // NullPointerException, so the whole conversion fails.
            ret[i] = Float.parseFloat(list.get(i));
        }
        return ret;
    }

    public static String[] toStringArray(List<String> list) {
        String[] ret = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // String.valueOf(Object) turns a null entry into the text "null" rather than throwing.
            ret[i] = String.valueOf(list.get(i));
        }
        return ret;
    } 
    public static Date addDays(Date date, int day) {
    	// A null date means counting from now.
    	if (date == null) {
			date = new Date();
		}
    	Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls over months and years, e.g. Jan 31 plus 1 gives Feb 1; a negative day
        // count moves back.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }
	/** 判定当前城市 **/
	public static void resolveTargetCity(Context context) {
		// Stays empty unless one of the address branches below sets it, and the final database
		// check then decides whether it is stored.
		String targetCity = "";

		CityQuery cityQuery = new CityQuery(context);
		try {
			// Chooses one of four parsing paths, depending on whether the address contains 省, 市,
			// 自治 or 自治区.
			if (MyApplication.locationInfo.getAddress().contains("省")) {
				// 判断是否市级城市
				if (MyApplication.locationInfo.getAddress().contains("市")) {
					// Takes the text between 省 and 市, e.g. "贵州省贵阳市南明区" gives "贵阳", and the text
					// after 市 ("南明区") becomes currentCity.
					targetCity = MyApplication.locationInfo.getAddress()
							.substring(
									MyApplication.locationInfo.getAddress()
											.indexOf("省") + 1,
									MyApplication.locationInfo.getAddress()
											.indexOf("市"));
					String[][] resultCity = cityQuery
							.queryEquals(MyApplication.cityDb,
									MyApplication.cityColumns[0], targetCity);
					String currentCity = MyApplication.locationInfo
							.getAddress().substring(
									MyApplication.locationInfo.getAddress()
											.indexOf("市") + 1);
					if (resultCity != null) {
						for (int j = 0; j < resultCity.length; j++) {
							// queryRows returns null when nothing matches, hence the null check;
							// column 4 of each row is kept as the city name when currentCity
							// contains it, and the first such row wins.
							if (currentCity.contains(resultCity[j][4])) {
								targetCity = resultCity[j][4];
								break;
							}
						}
					} else {
						if (targetCity.contains("自治")) {
							// The +3 skips the two characters of 自治 plus the one after them, then
							// the first two remaining characters are used as a LIKE prefix.
							targetCity = targetCity.substring(
									targetCity.indexOf("自治") + 3,
									targetCity.length());
							if (targetCity.length() >= 2) {
								targetCity = targetCity.substring(0, 2);
							}
							String[][] resultCit = cityQuery
									.queryLike(MyApplication.cityDb,
											MyApplication.cityColumns[0],
											targetCity);
							String currentCit = MyApplication.locationInfo
									.getAddress().substring(
											MyApplication.locationInfo
													.getAddress()
													.indexOf("市") + 1);
							if (resultCit != null) {
								for (int j = 0; j < resultCit.length; j++) {
									if (currentCit.contains(resultCit[j][4])) {
										targetCity = resultCit[j][4];
										break;
									}
								}
							}
						}
					}

				} else if (MyApplication.locationInfo.getAddress().contains(
						"自治")) {
					// Keeps the text from after 省 through the character after 自治, then its first
					// two characters, e.g. "黔南布依族苗族自治州" becomes "黔南" and is matched with LIKE
					// "黔南%".
					targetCity = MyApplication.locationInfo
							.getAddress()
							.substring(
									MyApplication.locationInfo.getAddress()
											.indexOf("省") + 1,
									MyApplication.locationInfo.getAddress()
											.indexOf("自治") + 3);
					if (targetCity.length() >= 2) {
						targetCity = targetCity.substring(0, 2);
					}
					String[][] resultCity = cityQuery
							.queryLike(MyApplication.cityDb,
									MyApplication.cityColumns[0], targetCity);
					String currentCity = MyApplication.locationInfo
							.getAddress().substring(
									MyApplication.locationInfo.getAddress()
											.indexOf("自治") + 3);
					if (resultCity != null) {
						for (int j = 0; j < resultCity.length; j++) {
							if (currentCity.contains(resultCity[j][4])) {
								targetCity = resultCity[j][4];
								break;
							}
						}
					}
				}
			} else {

				if (MyApplication.locationInfo.getAddress().contains("自治区")) {
					// The +3 skips the three characters of 自治区, e.g. "广西壮族自治区南宁市青秀区" gives "南宁".
					targetCity = MyApplication.locationInfo
							.getAddress()
							.substring(
									MyApplication.locationInfo.getAddress()
											.indexOf("自治区") + 3,
									MyApplication.locationInfo.getAddress()
											.indexOf("市"));
					String[][] resultCity = cityQuery
							.queryEquals(MyApplication.cityDb,
									MyApplication.cityColumns[0], targetCity);
					String currentCity = MyApplication.locationInfo
							.getAddress().substring(
									MyApplication.locationInfo.getAddress()
											.indexOf("市") + 1);
					if (resultCity != null) {
						for (int j = 0; j < resultCity.length; j++) {
							if (currentCity.contains(resultCity[j][4])) {
								targetCity = resultCity[j][4];
								break;
							}
						}
					}
				} else {
					// With no 省 or 自治区, the city is everything before 市, e.g. "北京市朝阳区" gives "北京";
					// if 市 is missing, indexOf returns -1, substring throws, and the catch below
					// leaves targetCity empty.
					targetCity = MyApplication.locationInfo.getAddress()
							.substring(
									0,
									MyApplication.locationInfo.getAddress()
											.indexOf("市"));
					String[][] resultCity = cityQuery
							.queryEquals(MyApplication.cityDb,
									MyApplication.cityColumns[0], targetCity);
					String currentCity = MyApplication.locationInfo
							.getAddress().substring(
									MyApplication.locationInfo.getAddress()
											.indexOf("市") + 1);
					// Narrows currentCity to the text after 市 up to and including 县, or otherwise
					// up to and including 区, e.g. "朝阳区" from "北京市朝阳区xx路".
					if (MyApplication.locationInfo.getAddress().contains("县")) {
						currentCity = MyApplication.locationInfo.getAddress()
								.substring(
										MyApplication.locationInfo.getAddress()
												.indexOf("市") + 1,
										MyApplication.locationInfo
												.getAddress().indexOf("县") + 1);
					} else if (MyApplication.locationInfo.getAddress()
							.contains("区")) {
						currentCity = MyApplication.locationInfo.getAddress()
								.substring(
										MyApplication.locationInfo.getAddress()
												.indexOf("市") + 1,
										MyApplication.locationInfo.getAddress()
												.indexOf("区") + 1);
					}
					// 遍历结果集，判断是否和地址字符串存在包含关系
					if (resultCity != null) {
						for (int j = 0; j < resultCity.length; j++) {
							if (currentCity.contains(resultCity[j][4])) {
								targetCity = resultCity[j][4];
								break;
							}
						}
					}
				}

			}

		} catch (Exception e) {
			// A parse failure is only logged; the check below still runs with whatever targetCity
			// holds at that point.
			e.printStackTrace();
		}
		try {
			// 确认目标城市存在于数据库中
			String[][] resultProvince = new CityQuery(context)
					.queryEquals(MyApplication.cityDb,
							MyApplication.cityColumns[4], targetCity);
			// Names not found in column 4 of the city table leave the stored target name
			// unchanged.
			if (resultProvince == null) {
				return;
			}
			MyApplication.locationInfo.setTargetName(targetCity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
