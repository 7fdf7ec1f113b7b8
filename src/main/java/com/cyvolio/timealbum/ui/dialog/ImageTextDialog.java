/*
 * Builds a one-button dialog with a title, two text lines, a background image and a constantly
 * spinning image, and can cycle the second text line through a list of strings. setTexts starts a
 * Timer whose TextSwitchTask advances textIndex off the main thread every 3 s and posts message 0
 * to switchHandler, which writes the current string into content2View on the main looper. dismiss
 * cancels that timer. The bottom button's listener is kept in the button's tag and is invoked
 * through BottomButtonClickListener.
 */
package com.cyvolio.timealbum.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.library.dialog.BaseDialog;
import com.cyvolio.library.utils.DensityUtil;
import com.cyvolio.moviebar.R;

import java.util.Timer;

public class ImageTextDialog extends BaseDialog {

	private Context context;
	private TextView titleView;
	private TextView contentView;
	private ImageView backgroundImage;
	private ImageView aniImage;
	private View bottomButton;
	private TextView bottomText;

	private OnClickListener bottomClickListener = null;

	/**
	 * 动态显示文字组.
	 */
	String[] texts;
	/**
	 * 当前文字索引.
	 */
	int textIndex = 0;
	/**
	 * 2级文字.
	 */
	TextView content2View;
	/**
	 * 切换文字处理.
	 */
	Handler switchHandler = new TextSwitchHandler(this, Looper.getMainLooper());
	/**
	 * 切换文字定时器.
	 */
	private Timer switchTimer;

	public ImageTextDialog(Context context) {
		super(context, R.style.SimpleDialog);
		this.context = context;

		initViews();
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setContentText(String content) {
		contentView.setText(content);
	}

	public void setImageResource(int resourceId) {
		backgroundImage.setImageResource(resourceId);
	}

	public void setAniImageResource(int resourceId) {
		aniImage.setImageResource(resourceId);
	}

	public void setBottomText(String bottomText) {
		this.bottomText.setText(bottomText);
	}

	public void setBottomClickListener(DialogInterface.OnClickListener listener) {
		// A null listener is ignored and the button keeps its previous action; the listener goes
		// into the tag because BottomButtonClickListener reads it from there and calls it with
		// which 0.
		if (listener != null) {
			this.bottomClickListener = listener;
			bottomButton.setTag(this.bottomClickListener);
			bottomButton.setOnClickListener(new BottomButtonClickListener(this));
		}
	}

	public void setTexts(String[] texts) {
		if (this.texts != null) {
			this.textIndex = 0;
			this.texts = null;
		}
		// Copies the caller's array, so later changes to it do not alter the cycle; it must hold
		// at least one string, since the handler takes textIndex modulo its length.
		this.texts = new String[texts.length];
		System.arraycopy(texts, 0, this.texts, 0, texts.length);
		if (switchTimer != null) {
			switchTimer.cancel();
		}
		final Timer timer = new Timer();
		switchTimer = timer;
		// The first tick runs at once and increments before display: with three strings and
		// textIndex 0 the line shows texts[1], then texts[2], then texts[0], 3000 ms apart.
		timer.schedule(new TextSwitchTask(this), 0, 3000);
	}

	@Override
	public void dismiss() {
		// Stops the ticks so no further text updates are posted once the dialog closes.
		if (switchTimer != null) {
			switchTimer.cancel();
			switchTimer = null;
		}
		super.dismiss();
	}

	public void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.imagetext_onebutton_dialog, null);

		titleView = (TextView) view.findViewById(R.id.dlg_title);
		contentView = (TextView) view.findViewById(R.id.dlg_content1);
		content2View = (TextView) view.findViewById(R.id.dlg_content2);
		backgroundImage = (ImageView) view.findViewById(R.id.dlg_image_background);
		aniImage = (ImageView) view.findViewById(R.id.dlg_image_ani);

		bottomButton = view.findViewById(R.id.dlg_bottom_btn);
		bottomText = (TextView) view.findViewById(R.id.dlg_bottom_text);

		// When called from the constructor the listener is still null, so the bottom button
		// dismisses the dialog until a caller sets another listener.
		if (bottomClickListener == null) {
			setBottomClickListener(new DismissClickListener(this));
		}

		startRotateAnimation();

		setContentView(view);
	}

	public void startRotateAnimation() {
		// Turns around a pivot 15 dp from the image's left and top edges, one second per turn,
		// repeating without end and restarting from 0.
		RotateAnimation animation = new RotateAnimation(0, 359,
				DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(15.0F));
		animation.setDuration(1000);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);

		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setInterpolator(new LinearInterpolator());
		animationSet.addAnimation(animation);

		aniImage.startAnimation(animationSet);
	}

}
