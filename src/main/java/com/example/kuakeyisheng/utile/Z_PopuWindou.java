/*
 * Builds, but does not show, a loading dialog whose image spins with the load_animation resource;
 * the caller shows it and later dismisses it.
 */
package com.example.kuakeyisheng.utile;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.kuakeyisheng_android.R;

public class Z_PopuWindou {

	/**
	 * 加载中的对话框:转动的图片
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		// Inflated without a parent, and only the dialog_view layout inside it becomes the
		// dialog's content.
		View v = LayoutInflater.from(context).inflate(R.layout.log, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView img = (ImageView) v.findViewById(R.id.img);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
		img.startAnimation(animation);
		Dialog loadingDialog = new Dialog(context, R.style.MyDialog);
		// Back-key cancelling is off, so the dialog closes only when the caller dismisses it, as
		// MembersHomeActivity does in gethttp and onDestroy.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout);
		return loadingDialog;
	}
}
