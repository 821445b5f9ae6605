/*
 * Holds the status codes that NetWorkDataParser returns and the app's on-device folder layout.
 * Every folder getter except getCamaraSavePath builds on getRootPath, which places ROOTDIR under
 * the SD card path when AndroidUtil reports one and under the app's internal files directory
 * otherwise. The media, document and contact-list getters create their folder on demand and return
 * it with a trailing '/', so callers can append a file name directly.
 */
package config;

import android.content.Context;
import android.os.Environment;

import com.googlecode.androidannotations.annotations.EBean;

import java.io.File;
import java.io.IOException;

import org.synero.android.util.AndroidUtil;

/*
 * 全局静态变量 ，定义APP常用路径等
 */
@EBean
public class AppCommon {
	public static final String APPNAME = "InspectionSystem";	//APP名称
    public static final String ERROR = "error";
    public static final String NONETDATA = "nonetdata";
    public static final String NETERROR = "neterror";
    public static final String NODATA = "nodata";
    public static final String DATAPARSEERROR = "dataparseerror";
    public static final String LOGINERROR = "loginerror";
    /**
     * WebContentActivity starts an update check once UpdateHelper.checkBetweenDays reaches this
     * value.
     */
    public static final long AUTO_CHECK_DAYS = 1; //自动更新时间间隔
    
    
	public static String ROOTDIR = "/水库巡查系统";	//应用数据根目录
	
	public static int BUFFERSIZE = 1000;
	public static String MEDIA_DIR = "/Meida";
	public static String DBDIR = "/DataBase";
	public static String DOCDIR = "/DOC";
	public static String TXLDIR = "/TXL";
	
	public static final String CAMARA_SAVE_DIR = "Camara/";
	public static String CONTACTS_CACHE_FILENAME = "/contacts_cache.dat";

	public static String getRootPath(Context context) {
		File rootDir = null;
		
		String sdcardPath = AndroidUtil.getSDCardPath();
		if (sdcardPath.equals("")) {
			rootDir = new File(context.getFilesDir(),ROOTDIR);
		} else {
			rootDir = new File(sdcardPath,ROOTDIR);
		}
		return rootDir.getAbsolutePath();
	}
	
	public static String getMediaRootPath(Context context) {
		String rootPath = getRootPath(context);
		// Plain concatenation works because each sub-folder constant starts with '/', e.g. root +
		// "/Meida".
		File mediaDir = new File(rootPath + MEDIA_DIR);
		if (!mediaDir.exists()) {
			mediaDir.mkdirs();
		}
		
		//新建.nomedia使搜索媒体时不包括APP自身目录
		File noMedia = new File(mediaDir, ".nomedia");
		if (!noMedia.exists()) {
			try {
				// A failed .nomedia write is ignored so the folder path is still returned.
				noMedia.createNewFile();
			} catch (IOException e) {
			}
		}
		return mediaDir.getAbsolutePath() + "/";
	}
	
	public static String getWordRootPath(Context context) {
		String rootPath = getRootPath(context);
		File docDir = new File(rootPath + DOCDIR);
		if (!docDir.exists()) {
			docDir.mkdirs();
		}
		return docDir.getAbsolutePath() + "/";
	}
	
	public static String getTxlRootPath(Context context) {
		String rootPath = getRootPath(context);
		File txlDir = new File(rootPath + TXLDIR);
		if (!txlDir.exists()) {
			txlDir.mkdirs();
		}
		return txlDir.getAbsolutePath() + "/";
	}
	
	public static String getCamaraSavePath() {
		String camaraPath = "";

		// Unlike getRootPath there is no internal-storage fallback: without mounted external
		// storage this returns an empty path, and the .nomedia marker is only written when the
		// folder is newly created.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			camaraPath = AndroidUtil.getSDCardPath() + ROOTDIR + "/" + CAMARA_SAVE_DIR;

			File mediaDirFile = new File(camaraPath);
			if (!mediaDirFile.exists()) {
				mediaDirFile.mkdirs();
				
				//新建.nomedia使搜索媒体时不包括APP自身目录
				File f = new File(mediaDirFile,".nomedia");
				try {
					f.createNewFile();
				} catch (IOException e) {
				}
			}
			camaraPath = mediaDirFile.getAbsolutePath() + "/";
		}
		return camaraPath;	
	}
}
