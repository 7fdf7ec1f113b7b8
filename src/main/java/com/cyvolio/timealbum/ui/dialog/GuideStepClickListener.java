package com.cyvolio.timealbum.ui.dialog;

import android.view.View;

import com.cyvolio.moviebar.R;

/**
 * Switches to the next guide image on click and dismisses after the last one.
 */
class GuideStepClickListener implements View.OnClickListener {

	final GuideDialog dialog;

	/**
	 * Creates a click listener with the specified dialog.
	 */
	GuideStepClickListener(GuideDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// step is raised before the switch. Starting at 1, five taps reach image 6 and the sixth
		// tap (step 7) dismisses.
		dialog.step++;
		switch (dialog.step) {
			case 2:
				dialog.stepImage.setImageResource(R.drawable.mainview_guide_view2);
				break;
			case 3:
				dialog.stepImage.setImageResource(R.drawable.mainview_guide_view3);
				break;
			case 4:
				dialog.stepImage.setImageResource(R.drawable.mainview_guide_view4);
				break;
			case 5:
				dialog.stepImage.setImageResource(R.drawable.mainview_guide_view5);
				break;
			case 6:
				dialog.stepImage.setImageResource(R.drawable.mainview_guide_view6);
				break;
			default:
				dialog.dismiss();
				break;
		}
	}
}
