/*
 * Singleton bridge whose static methods are entry points taking a native handle or an opaque
 * Object. createAlertView wraps the handle in a g2AlertViewConnector, returns it, and expects the
 * caller to pass it back to show, hide, remove and getAlertViewText. Dialog work is not done
 * directly: each request is posted as a message to one g2UIKitHandler, bound to the looper of the
 * thread that first calls getInstance, so creation, showing and hiding run in posting order on
 * that thread. Show and hide depend on create having been handled, since they read the connector's
 * dialog.
 */
package com.dradavex.game2d_kit;

import android.app.AlertDialog;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class g2AlertViewHelper {
	private static g2AlertViewHelper instance = null;
	/**
	 * Keeps each connector reachable from Java while native code holds it as an Object.
	 */
	private List objectsToSave = new ArrayList();
	private g2UIKitHandler handler = new g2UIKitHandler();
	protected g2AlertViewHelper(){
		
	}
	public static g2AlertViewHelper getInstance(){
		if(instance == null){
			instance = new g2AlertViewHelper();
		}
		return instance;
	}
	public void retainObject(Object object){
		objectsToSave.add(object);
	}
	public void releaseObject(Object object){
		objectsToSave.remove(object);
	}
	
	public void createAlertViewByDefinition(g2AlertDialogDefinition alertDefinition){
		Log.d("rh", "rh createAlertViewByDefinition: " + alertDefinition.listener.toString() );
		Message msg = new Message();
		msg.what = g2UIKitHandler.HANDLER_CREATE_ALERT_VIEW;
		msg.obj = alertDefinition;
		handler.sendMessage(msg);
		// The listener is the connector, so this retains the connector that
		// removeAlertViewByLinker later releases.
		retainObject(alertDefinition.listener);
	}
	public void showAlertViewByLinker(g2AlertViewConnector linker){
		Log.d("rh", "rh showAlertViewByLinker: " + linker.toString() );
		Message msg = new Message();
		msg.what = g2UIKitHandler.HANDLER_SHOW_ALERT_VIEW;
		msg.obj = linker;
		handler.sendMessage(msg);
	}
	public void removeAlertViewByLinker(g2AlertViewConnector linker){
		// Only drops the reference; the dialog is neither hidden nor dismissed here.
		releaseObject(linker);
	}
	
	public void hideAlertViewByLinker(g2AlertViewConnector linker){
		Log.d("rh", "rh hideAlertViewByLinker: " + linker.toString() );
		Message msg = new Message();
		msg.what = g2UIKitHandler.HANDLER_HIDE_ALERT_VIEW;
		msg.obj = linker;
		handler.sendMessage(msg);
	}
	
	public static Object createAlertView(long alertViewLink,String title, String message, String okButtonText, String cancelButtonText, String neutralButtonText, int style){
		Log.d("words", "words LOG: [java] try to create createAlertView [ " + title + "]");
		g2AlertViewConnector linker = new g2AlertViewConnector(alertViewLink);
		// The int indexes the enum in declared order: 0 Alert, 1 SecureTextInput, 2
		// PlainTextInput, 3 LoginAndPasswordInput, 4 EmailInput, 5 Default; any other value throws
		// ArrayIndexOutOfBoundsException.
		g2AlertDialogDefinition definition = new g2AlertDialogDefinition(title, message, okButtonText, cancelButtonText, neutralButtonText, g2AlertDialogBuilder.DialogStyle.values()[style], linker);
		g2AlertViewHelper.getInstance().createAlertViewByDefinition(definition);
		Log.d("words", "words LOG: " + linker.toString());
		return linker;
	}
	
	public static void showAlertView(Object linker){
		g2AlertViewHelper.getInstance().showAlertViewByLinker((g2AlertViewConnector)linker);
	}
	public static void removeAlertView(Object linker){
		g2AlertViewHelper.getInstance().removeAlertViewByLinker((g2AlertViewConnector)linker);
	}
	public static void hideAlertView(Object linkerObject){
		g2AlertViewHelper.getInstance().hideAlertViewByLinker((g2AlertViewConnector) linkerObject);
	}
	/**
	 * Called by g2AlertViewConnector on the GL thread with button index 0, 1, 2 or -1.
	 */
	public static native void onButtonClicked(long link, int buttonIndex);
	public static String getAlertViewText(Object linker){
		g2AlertViewConnector alertView = (g2AlertViewConnector)linker;
		return alertView.getText();
	}
	public interface HandlerListener {
	
		void onAlertViewCreated(AlertDialog dialog);
		void onAlertViewOkClicked(String userInput);
		void onAlertBuilderCreated(g2AlertDialogBuilder builder);
	
	}	
}
