/*
 * Declares the app's stored settings for the AndroidAnnotations SharedPref processor, which
 * generates a typed accessor class from it; each method name becomes a preference key and its
 * annotation gives the value read before anything is stored. UNIQUE scope names the preferences
 * file after this interface, shared app-wide. Login flags default to true, strings to empty.
 */
package config;

import com.googlecode.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import com.googlecode.androidannotations.annotations.sharedpreferences.DefaultInt;
import com.googlecode.androidannotations.annotations.sharedpreferences.DefaultString;
import com.googlecode.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface AppSharedPreferences {
	
	@DefaultString("InspectionSystem")
	String applicationTag();
	
	@DefaultBoolean(true)
	boolean autologin();
	
	@DefaultBoolean(true)
	boolean rememberpwd();
	
	@DefaultBoolean(true)  //是否是第一次使用该APP
	boolean fristUse();
	
	@DefaultBoolean(false)
	boolean zuxiao();    
	
	@DefaultString("")  //加载配置数据的时间
	String lastloadconfig_time();
	@DefaultString("")  //用户名
	String appUsername();
	@DefaultString("")  //用户帐号
	String account();	
	
	@DefaultString("")  //密码
	String password();
	
	@DefaultString("")
	String appConfigData();
	
	@DefaultInt(1)   //当前系统版本号
	int versionCode();
	
	@DefaultString("")  
	String application();
	
	@DefaultString("")
	String loginTime();
	
	@DefaultString("") //地图底图服务地址
	String areaMapUrl();
	
	@DefaultString("")   //登陆背景
	String login_bg_res();
}
