/*
 * Inflates a two-tab header into this frame and wraps its titles, underlines, click areas and a
 * slider view. Public setters skip any view the layout lacks, and selecting a tab flips the
 * selected state of the two titles. The private slide methods read underline positions, run a 200
 * ms horizontal translate on the slider and hide the underline of the tab being left, passing this
 * layout to the animation listeners.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvolio.moviebar.R;

public class TabLayout extends FrameLayout {

    private static final String TAG = TabLayout.class.getSimpleName();

    private Context context;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    private TextView leftTitle;
    private TextView rightTitle;

    View leftUnderline;
    View rightUnderline;
    View slider;
    /**
     * X targets for the slider: the left underline's left, and the right underline's left shifted
     * by the left tab's width.
     */
    float selectRightX;
    float deselectRightX;

    private float selectLeftX;
    private float deselectLeftX;

    private TranslateAnimation slideRightAnimation;
    private TranslateAnimation slideLeftAnimation;

    public TabLayout(Context cont) {
        super(cont);
        context = cont;
        initViews();
    }

    public TabLayout(Context cont, AttributeSet attrs) {
        super(cont, attrs);
        context = cont;
        initViews();
    }

    /**
     * Inflates into this frame, so the lookups below search the inflated children.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_common_tab, this);
        leftLayout = (RelativeLayout) this.findViewById(R.id.ll_left);
        rightLayout = (RelativeLayout) this.findViewById(R.id.ll_right);

        leftTitle = (TextView) this.findViewById(R.id.tv_title_left);
        rightTitle = (TextView) this.findViewById(R.id.tv_title_right);
        leftUnderline = this.findViewById(R.id.v_underline_left);
        rightUnderline = this.findViewById(R.id.v_underline_right);

        slider = this.findViewById(R.id.v_ani);
    }

    public void setLeftTitleText(String title) {
        if (null != leftTitle) {
            leftTitle.setText(title);
        }
    }

    public void setRightTitleText(String title) {
        if (null != rightTitle) {
            rightTitle.setText(title);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftViewVisible(int visible) {
        if (null != leftUnderline) {
            leftUnderline.setVisibility(visible);
        }
    }

    public void setRightViewVisible(int visible) {
        if (null != rightUnderline) {
            rightUnderline.setVisibility(visible);
        }
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        if (null != leftLayout) {
            leftLayout.setOnClickListener(listener);
        }
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        if (null != rightLayout) {
            rightLayout.setOnClickListener(listener);
        }
    }

    /**
     * Unlike the setters, these assume both titles exist.
     */
    public void selectLeftTab() {
        leftTitle.setSelected(true);
        rightTitle.setSelected(false);
    }

    public void selectRightTab() {
        leftTitle.setSelected(false);
        rightTitle.setSelected(true);
    }

    /**
     * The right underline's left is offset by the left tab's width. Example: a left tab 360 wide
     * and a right underline at 40 give 400.
     */
    private void measureLeftTarget() {

        selectLeftX = leftUnderline.getLeft();
        selectRightX = rightUnderline.getLeft() + leftLayout.getWidth();
    }

    /**
     * Slides the slider from the right target to the left one and hides the right underline at
     * once; TranslateAnimation treats both values as offsets from the slider's laid-out position.
     */
    private void moveToLeft(){
        measureLeftTarget();

        AnimationSet set = new AnimationSet(true);

        slideLeftAnimation = new TranslateAnimation(selectRightX, selectLeftX, 0, 0);
        slideLeftAnimation.setDuration(200);
        slideLeftAnimation.setAnimationListener(new TabFirstAnimListener(this));

        set.addAnimation(slideLeftAnimation);

        slider.startAnimation(set);

        rightUnderline.setVisibility(View.INVISIBLE);
    }


    private void measureRightTarget() {

        deselectLeftX = leftUnderline.getLeft();
        deselectRightX = rightUnderline.getLeft() + leftLayout.getWidth();
    }

    /**
     * Mirror of moveToLeft: slides from the left target to the right one and hides the left
     * underline.
     */
    private void moveToRight() {

        measureRightTarget();

        AnimationSet set = new AnimationSet(true);

        slideRightAnimation = new TranslateAnimation(deselectLeftX, deselectRightX, 0, 0);
        slideRightAnimation.setDuration(200);
        slideRightAnimation.setAnimationListener(new TabSecondAnimListener(this));

        set.addAnimation(slideRightAnimation);

        slider.startAnimation(set);

        leftUnderline.setVisibility(View.INVISIBLE);
    }
}
