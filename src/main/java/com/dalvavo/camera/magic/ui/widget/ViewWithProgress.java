/*
 * Overlays one of several state panels: a spinning loading indicator, loading failed, no network,
 * no course, no data or no search result. Each show method makes the overlay visible, shows its
 * own panel and hides the rest, while hideView hides the whole overlay and stops the spinner. The
 * overlay consumes every touch event, so nothing inside it reacts to taps.
 */
package com.dalvavo.camera.magic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvavo.camera.magic.R;

//封装logo/提示信息/圆圈转动 的布局View
public class ViewWithProgress extends RelativeLayout {
    private boolean loading = false;
    private ImageView progressIcon;
    private LinearLayout loadingFailView;
    private RelativeLayout progressView;
    private TextView progressText;
    private LinearLayout noNetView;
    private LinearLayout noCourseView;
    private LinearLayout noDataView;
    private LinearLayout noSearchResultView;
    private LinearLayout loadingFailedView;

    public ViewWithProgress(Context context) {
        super(context);
        initView(context);
    }

    public ViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

	public ViewWithProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // Hide all usual views and their animations
    private void resetViews() {
        // Only the progress parts and loadingFailView are reset here; each show method sets the
        // five state panels explicitly afterwards.
        progressView.setVisibility(GONE);
        progressIcon.setVisibility(GONE);
        progressText.setVisibility(GONE);
        loadingFailView.setVisibility(GONE);
        clearProgressAnimation();
    }

    private void initView(Context context) {
		View.inflate(context, R.layout.list_view_base_layout, this);
        loadingFailView = (LinearLayout)findViewById(R.id.loading_fail);
        progressIcon = findViewById(R.id.app_progress);
        progressText = findViewById(R.id.app_progress_text);
        progressView = (RelativeLayout) findViewById(R.id.progress_view);
        noNetView = (LinearLayout) findViewById(R.id.no_net_root);
		noCourseView = (LinearLayout) findViewById(R.id.no_course_root);
		noDataView = (LinearLayout) findViewById(R.id.no_data_root);
		noSearchResultView = (LinearLayout) findViewById(R.id.no_search_result_root);
		loadingFailedView = (LinearLayout) findViewById(R.id.loading_faild_root);
    }

    public void clearProgressAnimation() {
        // Stops the spinner only when an animation is attached and has started, so calling this
        // while idle does nothing.
        if (progressIcon.getAnimation() != null
            && progressIcon.getAnimation().hasStarted()) {
            progressIcon.clearAnimation();
        }
    }

    /**
     * Returns false after showLoading and true after any of the other show methods.
     */
    public boolean isLoading() {
        return loading;
    }

    public void hideView() {
        // Does nothing when the overlay is already invisible or gone.
        if (getVisibility() == View.VISIBLE) {
            clearProgressAnimation();
            setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes every event, so none of the child panels
        // receive touches.
        return true;
    }

    /**
     * Hides every empty-state panel before starting the spinner, so switching from any other state
     * leaves only the progress view showing.
     */
    public void showLoading() {
        loading = false;
        setVisibility(VISIBLE);
        progressView.setVisibility(VISIBLE);
        progressIcon.setVisibility(VISIBLE);
        progressText.setVisibility(VISIBLE);
        loadingFailView.setVisibility(GONE);
        noNetView.setVisibility(GONE);
		noCourseView.setVisibility(GONE);
		noDataView.setVisibility(GONE);
		noSearchResultView.setVisibility(GONE);
		loadingFailedView.setVisibility(GONE);
		startProgressAnimation(getContext());
    }

	public void showLoadingFailed() {
        loading = true;
        setVisibility(VISIBLE);
        // resetViews also stops any spinner left running by an earlier showLoading.
        resetViews();

        progressView.setVisibility(GONE);
		noNetView.setVisibility(GONE);
		noCourseView.setVisibility(GONE);
		noDataView.setVisibility(GONE);
		noSearchResultView.setVisibility(GONE);
		loadingFailedView.setVisibility(VISIBLE);
    }

    public void showCourseEmpty() {
        loading = true;
        setVisibility(VISIBLE);
        resetViews();

        progressView.setVisibility(GONE);
        noNetView.setVisibility(GONE);
		noCourseView.setVisibility(VISIBLE);
		noDataView.setVisibility(GONE);
		noSearchResultView.setVisibility(GONE);
		loadingFailedView.setVisibility(GONE);
    }
    public void showNoData() {
        loading = true;
        setVisibility(VISIBLE);
        resetViews();

        progressView.setVisibility(GONE);
        noNetView.setVisibility(GONE);
		noCourseView.setVisibility(GONE);
		noDataView.setVisibility(VISIBLE);
		noSearchResultView.setVisibility(GONE);
		loadingFailedView.setVisibility(GONE);
    }

	public void showNoNet() {
		loading = true;
		setVisibility(VISIBLE);
		resetViews();

		progressView.setVisibility(GONE);
		noNetView.setVisibility(VISIBLE);
		noCourseView.setVisibility(GONE);
		noDataView.setVisibility(GONE);
		noSearchResultView.setVisibility(GONE);
		loadingFailedView.setVisibility(GONE);
	}

	public void showNoSearchResult() {
		loading = true;
		setVisibility(VISIBLE);
		resetViews();

		progressView.setVisibility(GONE);
		noNetView.setVisibility(GONE);
		noCourseView.setVisibility(GONE);
		noDataView.setVisibility(GONE);
		noSearchResultView.setVisibility(VISIBLE);
		loadingFailedView.setVisibility(GONE);
	}

    public void startProgressAnimation(Context context) {
        // Loads the rotate animation and makes it spin at constant speed; its duration and repeat
        // come from the animation resource.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        progressIcon.startAnimation(anim);
    }
}
