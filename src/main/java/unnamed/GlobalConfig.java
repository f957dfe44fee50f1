/*
 * Holds app-wide settings and session values as static fields that other classes read and write
 * directly, and keeps a subset of them in config.ini under dataDir as a fixed-order binary record.
 * loadConfig reads that record with DataInputStream and, if any read fails, falls back to defaults
 * for the refresh, paging, polling and sort settings. saveConfig writes the same fields in the
 * same order with DataOutputStream. For example, ListPollThread sleeps listPollSeconds between
 * checks, and WebChromeHandler sets userId and then calls saveConfig.
 */
package unnamed;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class GlobalConfig {
	public static String appShortName = "比分在线";
	/*
	 *应用标题 
	 */
	public static String appLabel = "比分在线客户端";
	/**
	 * Must be set before loadConfig or saveConfig runs, because both build the file path from it.
	 */
	public static String dataDir;//数据目录
	public static String lastDate;
	public static String lastLeague;
	public static String serverAddress;
	public static String userName;//用户名称
	public static String userToken;//用户token
	public static String siteUrl = "http://www.scores.example";
	public static String supportEmail = "support@mail.example";
	public static int userId = 0;
	public static int userType = 0;
	public static int serverMode = 0;
	public static int pageSize = 10;
	public static int listPollSeconds = 15;//站内消息轮训时间
	/**
	 * Not stored in config.ini; only its initial value or the reset in loadConfig's fallback
	 * applies.
	 */
	public static int matchDaysAhead = 120;
	public static int loginState;//登录状态
	public static int sortMode;//排序模式
	public static int notifyOn = 1;
	public static int defaultMode = 0;
	public static int defaultStatus;//已打开的比赛详情数
	public static long refreshMillis = 30000L;
	public static long matchPollInterval = 10 * 1000L;//通知检测时间
	public static boolean configLoaded;
	public static boolean loggedIn;
	public static boolean firstRun;
	public static boolean autoLogin;

	public static String versionName = "Version 1.3.0 Build(20110414)";
	
	public static void loadConfig()
	{
		// firstRun and loginState are set before the read, so a missing or unreadable file still
		// leaves a first-run state with loginState 0.
		firstRun = true;//第一次
		loginState = 0;//登录状态 
		try
		{
			// Each read must match the type and position of the matching write in saveConfig; one
			// field out of order misaligns every field after it.
			FileInputStream in = new FileInputStream(dataDir + "/config.ini");
			DataInputStream din = new DataInputStream(in);
			userId = din.readInt();//用户id
			userName = din.readUTF();//用户名称
			userType = din.readInt();//用户类型
			userToken = din.readUTF();//用户token
			firstRun = din.readBoolean();//是否第一次
			loggedIn = din.readBoolean();//是否登录
			refreshMillis = din.readLong();//刷新时间 
			pageSize = din.readInt();//分页大小
			matchPollInterval = din.readLong();//轮训时间
			listPollSeconds = din.readInt();//轮训时间
			serverMode = din.readInt();
			serverAddress = din.readUTF();//服务器地址
			configLoaded = din.readBoolean();
			sortMode = din.readInt();//排序模式
			in.close();
			din.close();
		}
		catch(Exception e)
		{
			// Any failure lands here, including a missing file or a record that ends early. Fields
			// read before the failure keep those values, while the fields below go back to their
			// defaults (30000 ms refresh, page size 10, 10000 ms poll, 15 s message poll).
			Log.e("E", e.getMessage(), e);
			firstRun = true;
			refreshMillis = 30000L;
			pageSize = 10;
			matchPollInterval = 10 * 1000L;
			matchDaysAhead = 120;
			listPollSeconds = 15;
			configLoaded = false;
			sortMode = 0;
		}
		// This runs after the try/catch, so it ends true whether or not the read succeeded.
		configLoaded = true;
		Log.v("GlobalValue","userId:"+userId);
	}
	public static void saveConfig()
	{
		try
		{
			// Replaces the whole file on each call. Null strings are written as "" because
			// writeUTF cannot take null.
			FileOutputStream out = new FileOutputStream(dataDir + "/config.ini");
			DataOutputStream dout = new DataOutputStream(out);
			dout.writeInt(userId);//用户id
			dout.writeUTF(userName != null?userName:"");//用户名称
			dout.writeInt(userType);//用户类型
			dout.writeUTF(userToken != null?userToken:"");//用户token
			dout.writeBoolean(firstRun);//是否第一次
			dout.writeBoolean(loggedIn);//是否登录
			dout.writeLong(refreshMillis);//刷新时间
			dout.writeInt(pageSize);//分页大小
			dout.writeLong(matchPollInterval);//轮训时间
			dout.writeInt(listPollSeconds);//轮训时间
			dout.writeInt(serverMode);
			dout.writeUTF(serverAddress != null?serverAddress:"");//服务器地址
			dout.writeBoolean(configLoaded);
			dout.writeInt(sortMode);//排序模式
			dout.flush();
			out.close();
			dout.close();
		}
		catch(Exception e){Log.e("E", e.getMessage(), e);}
	}
}
