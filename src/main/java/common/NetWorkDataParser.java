/*
 * Turns server responses into a two-slot String array: a status code at index 0 and the payload or
 * a readable message at index 1. getData and getPostData first check for a network, then fetch by
 * GET or POST and parse; parserData applies the same parsing to a response string already in hand.
 * A reply counts as success when its STATU field equals "success" in any case, and then RESULT is
 * returned; other statuses return MESSAGE or a localized fallback. Empty bodies, the bare text
 * "nodata" and malformed JSON become AppCommon's NODATA and DATAPARSEERROR codes.
 */
package common;

import android.content.Context;

import com.synero.tflj.wz.R;

import config.AppCommon;
import config.JsonKey;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.synero.android.util.AndroidUtil;
import org.synero.android.util.HttpUtil;
import org.synero.android.util.model.StringNamePair;

public class NetWorkDataParser {
	
	public static String[] getData(Context context,String url){
		// Every branch below fills both slots before the array is returned.
		String [] result = new String[2];
		
        if (!AndroidUtil.hasNetEnviroment(context)) { 
        	result[0] = AppCommon.NONETDATA;
    		result[1] = context.getResources().getString(R.string.neterror);
         } 
		else {
			String results = HttpUtil.methodGet(url);
			
			// A blank body or the text "nodata" in any case is treated as no data before any JSON
			// parsing is tried.
			if (!results.equals("")&&!results.equalsIgnoreCase(JsonKey.JSON_NODATA)) {
				 try {
					JSONObject statuAndResult = new JSONObject(results);
					// getString throws when STATU is absent, so such a reply lands in the
					// parse-error branch rather than being taken as a failure status.
					final String statu = statuAndResult.getString(JsonKey.JSON_STATU);
					
					if (statu.equalsIgnoreCase(JsonKey.JSON_SUCCESS)) {
						final String listData = statuAndResult.optString(JsonKey.JSON_RESULT,"");
						// The constant, not the server's spelling, is stored, so callers can
						// compare index 0 exactly even if the server sent "SUCCESS"; a missing
						// RESULT yields an empty payload.
						result[0] = JsonKey.JSON_SUCCESS;
						result[1] = listData;
					}
					else {
						// Only getData singles out LOGIN_ERROR, reading its text from RESULT
						// instead of MESSAGE; the status itself is kept as the server spelled it.
						if(statu.equalsIgnoreCase(JsonKey.JSON_LOGINERROR)){
							result[0] = statu;
							result[1] = statuAndResult.optString(JsonKey.JSON_RESULT,context.getResources().getString(R.string.error));
						}
						else{
							result[0] = statu;
							final String msg = statuAndResult.optString(JsonKey.JSON_MESSAGE,context.getResources().getString(R.string.error));
							result[1] = msg;
						}
					}
				} catch (JSONException e) {
					result[0] = AppCommon.DATAPARSEERROR;
					result[1] = context.getResources().getString(R.string.dataparseerror);
				}
			}
			else{
				result[0] = AppCommon.NODATA;
				result[1] = context.getResources().getString(R.string.nodata);
			}
				
		}
		
		return result;
	}
	
	public static String[] getPostData(Context context,String url,ArrayList<StringNamePair> postItems){
		String [] result = new String[2];
		
        if (!AndroidUtil.hasNetEnviroment(context)) { 
        	result[0] = AppCommon.NONETDATA;
    		result[1] = context.getResources().getString(R.string.neterror);
         } 
		else {
			String results = HttpUtil.methodPost(url, postItems);
			
			if (!results.equals("")&&!results.equalsIgnoreCase(JsonKey.JSON_NODATA)) {
				 try {
					JSONObject statuAndResult = new JSONObject(results);
					final String statu = statuAndResult.getString(JsonKey.JSON_STATU);
					
					if (statu.equalsIgnoreCase(JsonKey.JSON_SUCCESS)) {
						final String listData = statuAndResult.optString(JsonKey.JSON_RESULT,"");
						result[0] = JsonKey.JSON_SUCCESS;
						result[1] = listData;
					}
					else {
						result[0] = statu;
						final String msg = statuAndResult.optString(JsonKey.JSON_MESSAGE,context.getResources().getString(R.string.error));
						result[1] = msg;
					}
				} catch (JSONException e) {
					result[0] = AppCommon.DATAPARSEERROR;
					result[1] = context.getResources().getString(R.string.dataparseerror);
				}
			}
			else{
				result[0] = AppCommon.NODATA;
				result[1] = context.getResources().getString(R.string.nodata);
			}
				
		}
		
		return result;
	}
	
	/**
	 * 直接解释网络返回值
	 */
	public static String[] parserData(Context context,String results){
		// No network check here, and results must be non-null since equals is called on it
		// directly.
		String [] result = new String[2];
		
			if (!results.equals("")&&!results.equalsIgnoreCase(JsonKey.JSON_NODATA)) {
				 try {
					JSONObject statuAndResult = new JSONObject(results);
					final String statu = statuAndResult.getString(JsonKey.JSON_STATU);
					
					if (statu.equalsIgnoreCase(JsonKey.JSON_SUCCESS)) {
						final String listData = statuAndResult.optString(JsonKey.JSON_RESULT,"");
						result[0] = JsonKey.JSON_SUCCESS;
						result[1] = listData;
					}
					else {
						result[0] = statu;
						final String msg = statuAndResult.optString(JsonKey.JSON_MESSAGE,context.getResources().getString(R.string.error));
						result[1] = msg;
					}
				} catch (JSONException e) {
					result[0] = AppCommon.DATAPARSEERROR;
					result[1] = context.getResources().getString(R.string.dataparseerror);
				}
			}
			else{
				result[0] = AppCommon.NODATA;
				result[1] = context.getResources().getString(R.string.nodata);
			}
		return result;
	}
}
