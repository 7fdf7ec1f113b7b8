/*
 * Three-tab header inflated from a layout and selected by code: each select call marks one title
 * selected and shows only its underline. Titles, underline visibility and click listeners go
 * through null-guarded setters, so the host wires the clicks and then calls the matching select
 * method itself. Two private slide routines measure underline positions and move a separate
 * animated view across with a 200 ms translate. Each routine hides the source underline at once
 * and gives completion to a listener object that receives this layout.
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

public class ThreeTabLayout extends FrameLayout {

    private final static String TAG = TabLayout.class.getSimpleName();
    /**
     * Package-private, unlike most fields, so other classes in this package can reach them
     * directly; the same holds for animView, rightStart and rightEdge.
     */
    View leftUnderline;
    View rightUnderline;
    private TextView leftTitle;
    private TextView middleTitle;
    private TextView rightTitle;
    private View middleUnderline;
    private RelativeLayout leftLayout;
    private RelativeLayout middleLayout;
    private RelativeLayout rightLayout;
    private Context context;
    private TranslateAnimation slideRightAnim;
    private TranslateAnimation slideLeftAnim;
    View animView;
    /**
     * Pixel x positions captured just before each slide; the start pair and the edge pair get the
     * same values from two separate capture methods.
     */
    private float leftStart;
    private float middleStart;
    float rightStart;
    private float leftEdge;
    private float middleEdge;
    float rightEdge;

    public ThreeTabLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ThreeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {

        // Inflates with this view as parent and attaches the result, so every lookup below
        // searches this layout's own children; an id missing from the layout leaves its field
        // null.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_three_tab, this);
        leftLayout = (RelativeLayout) view.findViewById(R.id.ll_left);
        middleLayout = (RelativeLayout) view.findViewById(R.id.ll_middle);
        rightLayout = (RelativeLayout) view.findViewById(R.id.ll_right);

        leftTitle = (TextView) view.findViewById(R.id.tv_title_left);
        middleTitle = (TextView) view.findViewById(R.id.tv_title_middle);
        rightTitle = (TextView) view.findViewById(R.id.tv_title_right);


        leftUnderline = view.findViewById(R.id.v_underline_left);
        middleUnderline = view.findViewById(R.id.v_underline_middle);
        rightUnderline = view.findViewById(R.id.v_underline_right);

        animView=view.findViewById(R.id.v_ani);

    }

    public void setLeftTitleText(String text) {
        if (leftTitle != null) {
            leftTitle.setText(text);
        }

    }

    public void setMiddleTitleText(String text) {
        if (middleTitle != null) {
            middleTitle.setText(text);
        }

    }

    public void setRightTitleText(String text) {
        if (rightTitle != null) {
            rightTitle.setText(text);
        }

    }

    /**
     * Only 0, 1 and 2 are handled; any other index leaves all three underlines as they were.
     */
    private void setUnderlineState(int index) {
        switch (index) {
            case 0:
                leftUnderline.setVisibility(VISIBLE);
                middleUnderline.setVisibility(INVISIBLE);
                rightUnderline.setVisibility(INVISIBLE);
                break;
            case 1:
                leftUnderline.setVisibility(INVISIBLE);
                middleUnderline.setVisibility(VISIBLE);
                rightUnderline.setVisibility(INVISIBLE);
                break;
            case 2:
                leftUnderline.setVisibility(INVISIBLE);
                middleUnderline.setVisibility(INVISIBLE);
                rightUnderline.setVisibility(VISIBLE);
                break;
        }
    }


    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the left
     * underline only, not to the title.
     */
    public void setLeftViewVisible(int visible) {
        if (leftUnderline != null) {
            leftUnderline.setVisibility(visible);
        }
    }

    public void setMiddleViewVisible(int visible) {
        if (middleUnderline != null) {
            middleUnderline.setVisibility(visible);
        }
    }

    public void setRightViewVisible(int visible) {
        if (rightUnderline != null) {
            rightUnderline.setVisibility(visible);
        }
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        if (leftLayout != null) {
            leftLayout.setOnClickListener(listener);
        }
    }

    public void setMiddleLayoutClickListener(OnClickListener listener) {
        if (middleLayout != null) {
            middleLayout.setOnClickListener(listener);
        }
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        if (rightLayout != null) {
            rightLayout.setOnClickListener(listener);
        }
    }

    /**
     * Sets the selected flag on exactly one title and then shows only the matching underline, so
     * after any select call the title state and the underline agree.
     */
    public void selectLeft() {
        leftTitle.setSelected(true);
        middleTitle.setSelected(false);
        rightTitle.setSelected(false);
        setUnderlineState(0);
    }

    public void selectMiddle() {
        leftTitle.setSelected(false);
        middleTitle.setSelected(true);
        rightTitle.setSelected(false);
        setUnderlineState(1);
    }

    public void selectRight() {
        leftTitle.setSelected(false);
        middleTitle.setSelected(false);
        rightTitle.setSelected(true);
        setUnderlineState(2);
    }

    /**
     * Reads current layout positions, so the values only mean something after layout. rightStart
     * adds the left tab's width to the right underline's left: an underline left of 20 px and a
     * left tab 120 px wide give 140.
     */
    private void captureLeftEdges() {
        leftStart = leftUnderline.getLeft();
        rightStart = rightUnderline.getLeft()+leftLayout.getWidth();
    }

    private void slideToLeft() {
        captureLeftEdges();
        AnimationSet animationSet = new AnimationSet(true);
        // The x values are pixel deltas: the animated view moves from rightStart to leftStart with
        // no vertical motion, over 200 ms.
        slideLeftAnim = new TranslateAnimation(rightStart, leftStart, 0, 0);
        slideLeftAnim.setDuration(200);
        // The listener receives this layout so it can act when the slide ends; each call builds a
        // new set, animation and listener.
        slideLeftAnim.setAnimationListener(new ThreeTabFirstAnimListener(this));
        animationSet.addAnimation(slideLeftAnim);
        animView.startAnimation(animationSet);
        // The source underline hides immediately, while the slide is still running, not after it
        // ends.
        rightUnderline.setVisibility(View.INVISIBLE);
    }

    private void captureRightEdges() {
        leftEdge = leftUnderline.getLeft();
        rightEdge = rightUnderline.getLeft()+leftLayout.getWidth();
    }

    private void slideToRight() {
        captureRightEdges();
        AnimationSet animationSet = new AnimationSet(true);
        // Mirror of the left slide: it moves from leftEdge to rightEdge and hides the left
        // underline as the slide starts.
        slideRightAnim = new TranslateAnimation(leftEdge, rightEdge, 0, 0);
        slideRightAnim.setDuration(200);
        slideRightAnim.setAnimationListener(new ThreeTabSecondAnimListener(this));
        animationSet.addAnimation(slideRightAnim);
        animView.startAnimation(animationSet);
        leftUnderline.setVisibility(View.INVISIBLE);
    }


}
