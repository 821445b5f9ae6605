/*
 * Names the JSON keys and marker values the app reads from server replies and configuration.
 * NetWorkDataParser reads STATU, RESULT and MESSAGE, compares statuses against "success" and
 * "LOGIN_ERROR" ignoring case, and checks for a whole reply of "nodata". Keys, by contrast, are
 * matched exactly by org.json, so constants that differ only in case, such as "URL" and "url",
 * name different fields. The constants carry no logic; changing a value changes which field every
 * reader looks up.
 */
package config;

public final class JsonKey {
	public static final String JSON_URL = "URL";
	/**
	 * Distinct from JSON_NAME ("NAME") because key lookups are case-sensitive.
	 */
	public static final String JSON_name = "name";
	public static final String JSON_ISNULL = "ISNULL";							//JSON 是否为isnull
	/**
	 * Read with getString, so a reply without this key becomes a parse error, not a failure
	 * status.
	 */
	public static final String JSON_STATU = "STATU";							//服务返回的状态信息。LOGIN_ERROR：用户登录出错；success:获取数据成功；nodata：请求不到数据
	/**
	 * Returned unparsed on success; for LOGIN_ERROR in getData it carries the error text instead.
	 */
	public static final String JSON_RESULT = "RESULT";							//JSON RESULT
	public static final String JSON_OBJECT = "OBJECT"; 
	/**
	 * A reply body, not a key: a body equal to this in any case is reported as AppCommon.NODATA,
	 * which has the same text.
	 */
	public static final String JSON_NODATA = "nodata";					//JSON NODATA
	public static final String JSON_SUCCESS = "success";
	/**
	 * Read only for non-success statuses; when absent the localized error string is used.
	 */
	public static final String JSON_MESSAGE = "MESSAGE"; 			
	/**
	 * Differs from AppCommon.LOGINERROR ("loginerror"): getData returns the server's status text,
	 * so compare index 0 against this key's spelling, ignoring case.
	 */
	public static final String JSON_LOGINERROR = "LOGIN_ERROR";					//JSON 客户端登录返回值
	public static final String JSON_TABLE1 = "TABLE1";							//JSON TABLE1
	public static final String JSON_ALL = "ALL";								//JSON ALL
	public static final String JSON_APPURL = "APPURL";							//JSON APPURL
	/**
	 * Lower-case "data" and "data_type" are separate fields from DATA_TYPE below.
	 */
	public static final String JSON_DATA = "data";
	public static final String JSON_DATA_TYPE = "data_type";
	
	public static final String JSON_APPLICATION = "APPLICATION";				// APP信息
	public static final String JSON_APPLICATIONTAG = "APPLICATIONTAG";
	public static final String JSON_APPLICATIONURL = "APPLICATIONURL";
	public static final String JSON_APPNAME = "APPNAME";						// APP名称
	public static final String JSON_ICONBYANDROID = "ICONBYANDROID";			//APP图标
	public static final String JSON_DRAWABLE = "DRAWABLE";
	public static final String JSON_APPCODE = "APPCODE";						// APP编号
	public static final String JSON_ADNMS = "ADNMS";							// 下载次数
	public static final String JSON_PTN = "PTN";								// JSON_PTN
	public static final String JSON_APPNODE = "APPNODE";						// JSON APPNODE
	public static final String JSON_TOTLETABLE = "TOTLETABLE";					// 汇总详情
	/**
	 * Lower-case twin of JSON_URL; a reply carrying "url" is not found through JSON_URL.
	 */
	public static final String JSON_url = "url";
	/**
	 * "Table" in this casing; not the same field as TABLE1.
	 */
	public static final String JSON_Table = "Table";							// JSON_TABLE
	public static final String JSON_LEVELTABLE = "LEVELTABLE";					// JSON LEVELTABLE
	public static final String JSON_XXKR = "XXKR";								// JSON 下限库容
	public static final String JSON_BIG = "BIG";								// JSON BIG
	public static final String JSON_SMALL = "SMALL";							// JSON SMALL
	public static final String JSON_SCALE = "SCALE";							// JSON SCALE
	public static final String JSON_LEVEL = "LEVEL";							// JSON LEVEL
	public static final String JSON_EXTEND = "EXTEND";							// JSON EXTEND
	public static final String JSON_CHANGE = "CHANGE";							// JSON CHANGE
	public static final String JSON_APPSHOW = "APPSHOW";						// JSON APPSHOW
	public static final String JSON_STATIONS = "STATIONS";						// JSON STATIONS
	public static final String JSON_COUNTY = "COUNTY";							// JSON 县
	public static final String JSON_NAME = "NAME";								// JSON 名称
	public static final String JSON_LIST = "LIST";								// JSON LIST
	public static final String JSON_APPS = "APPS";
	public static final String JSON_DISTRICTS = "DISTRICTS";
	//测站信息
	public static final String JSON_GROUPS = "GROUPS";
	public static final String JSON_GROUPSITEM = "GROUPSITEM";
	public static final String JSON_ITEM = "ITEM";
	public static final String JSON_VALUE = "VALUE";
	public static final String JSON_TIME = "TIME";
	public static final String JSON_INPUTTYPE = "INPUTTYPE";
	public static final String JSON_PIC = "PIC";
	public static final String JSON_XSL = "XSL";
	
	// 单位基本信息
	public static final String JSON_UNITS = "UNITS";
	/* 水库 */
	public static final String JSON_DISNM = "DISNM";// 区县代码
	public static final String JSON_SKNAME = "SKNAME";// 水库名
	public static final String JSON_LTTD = "LTTD";// 纬度
	public static final String JSON_LGTD = "LGTD";// 经度
	public static final String JSON_MAXSTNM = "MAXSTNM";// 最大编号
	public static final String JSON_TYPE = "TYPE";// 类型

	/* 测站 */
	public static final String JSON_TYPEVALUE = "TYPEVALUE";
	public static final String JSON_CREATETIME = "CREATETIME";// 时间
	public static final String JSON_VAL = "VAL";// 数值
	public static final String JSON_SW = "SW";// 水位
	public static final String JSON_YL = "YL";// 雨量
	public static final String JSON_RZ = "RZ";// 入库
	public static final String JSON_KR = "KR";// 蓄水容量
	public static final String JSON_GRZ = "GRZ";// 下割

	/* 雨量属性 */
	public static final String JSON_RSNM = "RSNM";// 雨量编号
	public static final String JSON_AVGVAL = "AVGVAL";// 雨量平均值
	public static final String JSON_MAXYL = "MAXYL";// 雨量最大值

	/* 类型名称 */
	public static final String JSON_TYPENAME = "TYPENAME";

	/** 文件信息 **/
	public static final String JSON_FILEPATH = "FILEPATH";
	public static final String JSON_FILENAME = "FILENAME";
	public static final String JSON_ID = "ID";
	public static final String JSON_FILETYPE = "FILETYPE";
	public static final String JSON_REALNAME = "REALNAME";
	public static final String JSON_TM = "TM";// 监测时间

	// 主数据节点(APPNODE日录)数据结构JSON KEYS
	public static final String JSON_APPEXT = "APPEXT";// APPEXT:扩展参数字符串
	public static final String SHOW_SHARE_ICON = "SHOW_SHARE_ICON";// 是否显示分享图标
	/**
	 * The key text is "SHOW_COPYRIGTH" exactly as written; lookups must use this spelling.
	 */
	public static final String SHOW_COPYRIGTH = "SHOW_COPYRIGTH";// 是否显示版权
	public static final String SHOW_MSG = "SHOW_MSG";// 是否显示信息
	// 服务器相关数据
	// 登录URL
	public static final String LOGIN_URL = "LOGIN_URL";

	// 获取卡口编号
	public static final String GET_STATION_URL = "GET_STATION_URL";
	// 获取行程ID
	public static final String GET_XC_ID_URL = "GET_XC_ID_URL";
	// 巡查信息保存
	public static final String XC_INFO_URL = "XC_INFO_URL";
	// 图片保存
	public static final String UPLOAD_FILE_URL = "UPLOAD_FILE_URL";

	/**
	 * Same text as KEY below, so both constants read one field.
	 */
	public static final String JSON_KEY = "KEY";
	
	/**
	 * Upper-case counterpart of JSON_DATA_TYPE; the two keys are not interchangeable.
	 */
	public static final String DATA_TYPE = "DATA_TYPE";
	public static final String MODEL_NAME = "MODEL_NAME";
	public static final String MAP_SHOW_TYPE = "MAP_SHOW_TYPE";
	public static final String UPDATA_URL = "UPDATA_URL";
	/**
	 * Lower-case unlike its neighbours; the field read is "radar_url".
	 */
	public static final String RADAR_URL = "radar_url";
	public static final String FORMATE = "FORMATE";
	public static final String HEIGHT = "HEIGHT";
	public static final String WIDTH = "WIDTH";
	public static final String LOC_TYPE_URL = "LOC_TYPE_URL";
	public static final String AREA_MAP_URL = "AREA_MAP_URL";
	public static final String IMAGE_RES = "IMAGE_RES";
	public static final String KEY = "KEY";
	public static final String WEB_CHART_URL = "WEB_CHART_URL";
	public static final String TABLE_CONFIG = "TABLE_CONFIG";
	public static final String JSON_DISNAME = "DISNAME";//非DISNM
	public static final String SKTYPE_LIST = "SKTYPE_LIST";
	public static final String JSON_SKID = "SKID";
	
	/**
	 * The constant's value is "SSTYPE", so the field read differs from the constant's name.
	 */
	public static final String JSON_SKTYPE = "SSTYPE";
	public static final String LOGIN_BG_RES = "LOGIN_BG_RES";
	public static final String MUST_FILL_IN = "MUST_FILL_IN";
	public static final String JSON_DISID = "DISID";
	/**
	 * Same text as JSON_NAME, so either constant reads the same field.
	 */
	public static final String NAME = "NAME";
}
