/*
 * A title bar that inflates the custom_title_bar layout into itself and exposes setters for a left
 * icon, a title, right text and a right icon. Each setter also makes its element visible. Taps are
 * forwarded to a single OnTitleBarClickListener: the left icon calls onLeftClick, and both the
 * right text and the right icon call onRightClick. Every constructor runs initView, so the child
 * views exist before any setter is called.
 */
package com.dalvavo.camera.magic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavo.camera.magic.R;

public class CustomTitleBar extends LinearLayout {
    /**
     * The inflated row that holds the four title bar elements.
     */
    private View titleBarView;
    /**
     * May be null; taps are then ignored.
     */
    private OnTitleBarClickListener clickListener;
    private TitleBarViews views;

    public CustomTitleBar(Context context) {
       super(context);
       initView();
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
       super(context, attrs);
       initView();
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
       initView();
    }

    private void initView() {
       LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       // Inflated without a root, so its own layout params are not applied and the params built
       // above decide its size: full width and wrap-content height.
       titleBarView = inflater.inflate(R.layout.custom_title_bar, null);
       addView(titleBarView, params);
       // Looks the children up through this layout after the row has been added, so all four ids
       // resolve from the inflated row.
       views = new TitleBarViews(this);
       views.leftIcon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
             if (clickListener != null) {
                clickListener.onLeftClick();
             }
          }
       });
       views.rightText.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
             if (clickListener != null) {
                clickListener.onRightClick();
             }
          }
       });
       views.rightIcon.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
             if (clickListener != null) {
                clickListener.onRightClick();
             }
          }
       });
    }

    /**
     * Exposes the right icon view so that callers can anchor to it or adjust it directly.
     */
    public View getRightIcon(){
       return views.rightIcon;
    }



    public void setLeftIcon(int leftIcon) {
       // Setting an icon forces the element visible, so callers never toggle visibility
       // themselves.
       views.leftIcon.setVisibility(VISIBLE);
       views.leftIcon.setImageResource(leftIcon);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener clickListener) {
       this.clickListener = clickListener;
    }

    public void setRightIcon(int rightIcon) {
       views.rightIcon.setVisibility(VISIBLE);
       views.rightIcon.setImageResource(rightIcon);
    }

    public void setRightText(String right) {
       views.rightText.setVisibility(VISIBLE);
       views.rightText.setText(right);
    }

    /**
     * Takes a string resource id; the String overload below takes literal text.
     */
    public void setTitle(int title) {
       views.titleText.setVisibility(VISIBLE);
       views.titleText.setText(title);
    }

    public void setTitle(String title) {
       views.titleText.setVisibility(VISIBLE);
       views.titleText.setText(title);
    }

    /**
     * Holds the four child views looked up once in initView, so the setters do not search the
     * hierarchy on every call.
     */
    static class TitleBarViews {
       ImageView leftIcon;
       TextView titleText;
       TextView rightText;
       ImageView rightIcon;
       public TitleBarViews(View view){
          leftIcon = view.findViewById(R.id.iv_left);
          titleText = view.findViewById(R.id.tv_title);
          rightText = view.findViewById(R.id.tv_right);
          rightIcon=view.findViewById(R.id.tv_right_image);
       }
    }

    /**
     * Both right-side elements share onRightClick, so an implementation cannot tell which one was
     * tapped.
     */
    public interface OnTitleBarClickListener {
       public void onLeftClick();
       public void onRightClick();
    }
}
