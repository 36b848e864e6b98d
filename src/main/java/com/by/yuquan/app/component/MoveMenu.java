/*
 * Keeps one floating menu per activity: getInstance builds it for a new activity, the constructor
 * inflates its layout and attaches it to the activity's content frame, and touch handling moves it
 * by changing its translation. The close flag, set by the close button, overrides every later
 * visibility request.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;

/**
 * Floating menu laid over an activity's content. It starts hidden, can be dragged anywhere on the
 * screen, and once the user closes it getCloseStatus() stays true so the owner keeps it hidden.
 */
@SuppressLint("ViewConstructor")
public class MoveMenu extends LinearLayout {

    private static MoveMenu instance;
    private final Activity activity;
    private boolean closed = false;
    private float downRawX, downRawY, startX, startY;

    public static MoveMenu getInstance(Activity activity) {
        // A different activity gets a fresh menu, because each menu is attached to its own
        // activity's content view.
        if (instance == null || instance.activity != activity) {
            instance = new MoveMenu(activity);
        }
        return instance;
    }

    private MoveMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.move_menu_layout, this);
        findViewById(R.id.move_menu_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closed = true;
                setVisibility(View.GONE);
            }
        });
        setVisibility(View.GONE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL;
        content.addView(this, params);
    }

    public boolean getCloseStatus() {
        return closed;
    }

    @Override
    public void setVisibility(int visibility) {
        // Once closed, even VISIBLE is turned into GONE.
        super.setVisibility(closed ? View.GONE : visibility);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The start point is recorded here too, because a press that lands on a child view such as
        // the close button never reaches onTouchEvent's ACTION_DOWN.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            startX = getTranslationX();
            startY = getTranslationY();
        }
        // Taking over on the first move turns the gesture into a drag; a press without movement
        // stays with the child, so the close button still clicks.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is the finger's travel since the press added to the starting
                // translation: pressed at (100, 200) with translation (0, 0) and moved to (130,
                // 180) gives translation (30, -20).
                setTranslationX(startX + event.getRawX() - downRawX);
                setTranslationY(startY + event.getRawY() - downRawY);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
