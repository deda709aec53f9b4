package com.dradavex.game2d_kit;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Runs activity indicator work on the looper it was created on. The codes match those sent by
 * g2Cocos2dxExtrasHelper: 1 create, 2 remove, 3 show, 4 hide, 5 set text.
 */
public class g2Cocos2dxExtrasHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		g2ActivityIndicatorHolder holder = (g2ActivityIndicatorHolder) msg.obj;
		switch (msg.what)
		{
		case 1:
			holder.dialog = new ProgressDialog(Cocos2dxActivity.getContext());
			break;
		case 2:
			holder.dialog.dismiss();
			break;
		case 3:
			holder.dialog.show();
			break;
		case 4:
			holder.dialog.hide();
			break;
		case 5:
			holder.dialog.setMessage(msg.getData().getString("text"));
			break;
		default:
		}
	}
}
