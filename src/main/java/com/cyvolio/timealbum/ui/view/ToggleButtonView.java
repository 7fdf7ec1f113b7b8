/*
 * A checkable toggle made of an icon and a CheckedTextView, with its label taken from XML
 * attributes. The children are inflated in onFinishInflate, so the view works as a toggle only
 * after it has been inflated from XML. Each tap flips the checked state, updates the background,
 * text and icon, and then reports the new state to the listener.
 */
package com.cyvolio.timealbum.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvolio.moviebar.R;

public class ToggleButtonView extends FrameLayout implements View.OnClickListener {

    private ViewGroup container;
    private CharSequence label;
    private OnCheckedChangeListener listener;
    private CheckedTextView checkedText;
    private ImageView icon;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ToggleButtonView buttonView, boolean isChecked);
    }

    public ToggleButtonView(Context context) {
        super(context);
    }

    public ToggleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ToggleButtonView);
        // Index 0 is the first attribute of the ToggleButtonView styleable; the text is kept until
        // inflation finishes, when it is copied to the checked text. The one-argument constructor
        // reads no attributes and leaves the label null.
        label = a.getText(0);
        a.recycle();
    }

    public ToggleButtonView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ToggleButtonView);
        label = a.getText(0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so container is this toggle,
        // and the background and click listener below apply to the whole view.
        container = (ViewGroup)inflater.inflate(R.layout.view_toggle_button,this,true);
        icon = (ImageView)container.findViewById(android.R.id.icon);
        checkedText =  (CheckedTextView)container.findViewById(android.R.id.text1);
        checkedText.setText(label);
        container.setClickable(true);
        container.setOnClickListener(this);
    }
    
    /**
     * Changes appearance only and never calls the listener; only a tap reports a change.
     */
    public void setChecked(boolean isChecked){
    	container.setBackgroundResource(isChecked ? R.drawable.mine_search_toggle_view_checked : R.drawable.mine_search_toggle_view_normal);
    	checkedText.setChecked(isChecked);
    	icon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
    
    public CharSequence getText(){
    	return label;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l){
        listener = l;
    }

    @Override
    public void onClick(View v) {
        // The new state is read back from the checked text after toggling, so the listener
        // receives the state now on screen.
        setChecked(!checkedText.isChecked());
        if(listener != null){
            listener.onCheckedChanged(this, checkedText.isChecked());
        }
    }
}
