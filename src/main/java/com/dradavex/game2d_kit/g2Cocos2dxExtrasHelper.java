/*
 * Singleton bridge for activity indicators plus a regex check. Static entry points create a
 * g2ActivityIndicatorHolder per indicator and return it as an opaque Object that the caller passes
 * back. The instance methods turn each request into a message with a numeric code, carrying the
 * holder, and post it to one g2Cocos2dxExtrasHandler: create 1, remove 2, show 3, hide 4, set text
 * 5. That handler matches these codes, so any change to a number here must also be made there.
 */
package com.dradavex.game2d_kit;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class g2Cocos2dxExtrasHelper {
	
	private static g2Cocos2dxExtrasHelper instance = null;
	/**
	 * Holds holders retained by createProgressDialog so they stay reachable while native code
	 * keeps the Object.
	 */
	private List objectsToSave = new ArrayList();
	private g2Cocos2dxExtrasHandler handler = new g2Cocos2dxExtrasHandler();
	
	protected g2Cocos2dxExtrasHelper(){
	}
	public static g2Cocos2dxExtrasHelper getInstance(){
		if(instance == null){
			instance = new g2Cocos2dxExtrasHelper();
		}
		return instance;
	}
	
	public void retainObject(Object object){
		objectsToSave.add(object);
	}
	
	public void releaseObject(Object object){
		objectsToSave.remove(object);
	}
	
	
		/* methods for activity indicator */

    /* create new activity indicator */
	public void createProgressDialog(g2ActivityIndicatorHolder holder) {
		retainObject(holder);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = holder;
		handler.sendMessage(msg);

	}

	/* delete activity indicator */
	public void removeProgressDialog(g2ActivityIndicatorHolder holder) {
		releaseObject(holder);
		Message msg = new Message();
		msg.what = 2;
		msg.obj = holder;
		handler.sendMessage(msg);
	}

	/*
	 * set activity visibility. If it is true we show activity indicator,
	 * invisible if false
	 */
	public void setProgressDialogVisibility(g2ActivityIndicatorHolder holder,
			boolean flag) {
		// A visibility change also drops the holder from the retained list.
		releaseObject(holder);
		Message msg = new Message();
		if (flag == true){
			msg.what = 3;
		} else {
			msg.what = 4;
		}
		msg.obj = holder;
		handler.sendMessage(msg);
	}

	/* set text that will be appear at Activity Indicator */
	public void setProgressDialogText(g2ActivityIndicatorHolder holder, String text) {
		Message msg = new Message();
		msg.what = 5;
		msg.obj = holder;
		Bundle bundle = new Bundle();
		// The text travels in the message bundle under the key "text", separate from the holder in
		// obj.
		bundle.putString("text", text);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/*******************************/
	/**call static methods *********/
	/******************************/
	public static Object createActivityIndicator(){
		g2ActivityIndicatorHolder linker = new g2ActivityIndicatorHolder();
		g2Cocos2dxExtrasHelper.getInstance().createProgressDialog(linker);
		return linker;
	}
	public static void removeActivityIndicator (Object linkerObject){
		// A non-holder argument throws ClassCastException here; the other static wrappers cast the
		// same way.
		g2ActivityIndicatorHolder holder = (g2ActivityIndicatorHolder) linkerObject;
		g2Cocos2dxExtrasHelper.getInstance().removeProgressDialog(holder);
	}
	public static void removeActivityIndicator2 (Object linkerObject){
		Log.d("words", "words LOG: removeActivityTest obj = " + linkerObject.toString());
	}
	public static void setActivityIndicatorVisibility (Object linkerObject, boolean aVisible){
		g2ActivityIndicatorHolder holder = (g2ActivityIndicatorHolder) linkerObject;
		g2Cocos2dxExtrasHelper.getInstance().setProgressDialogVisibility(holder, aVisible);
	}
	public static boolean validateWithRegularExpression(String aMatchedString, String aRegExpression) {
	    // String.matches needs the whole string to match: "abc" against "b" gives false, against
	    // "a.c" true; a malformed pattern throws PatternSyntaxException.
	    return aMatchedString.matches(aRegExpression);
	}
	public static void setActivityIndicatorText (Object linkerObject, String textIndicator){
		g2ActivityIndicatorHolder holder = (g2ActivityIndicatorHolder) linkerObject;
		g2Cocos2dxExtrasHelper.getInstance().setProgressDialogText(holder, textIndicator);
	}

}
