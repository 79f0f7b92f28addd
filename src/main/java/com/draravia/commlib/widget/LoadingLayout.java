/*
 * Overlay that switches its inflated children between three looks: a spinning progress icon with a
 * loading message, a failure screen (background image, tip text and reload button), and hidden.
 * Each public state method first records the new Status and starts or stops the frame animation on
 * the calling thread. It then hands the visibility and text changes to runCallBack, which runs
 * them on the UI thread. Every one of these methods relies on onFinishInflate having found the
 * child views, so the layout must be inflated from XML that holds those ids.
 */
package com.draravia.commlib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.draravia.commlib.R;

/**
 * 加载进度与加载失败提示布局
 */

public class LoadingLayout extends LinearLayout {
	/**
	 * Each state method writes the new value before posting its view changes, so getStatus can
	 * report a state whose screen has not been shown yet.
	 */
	public enum Status {
		/**组件初始化后状态*/
		NOT_LOADED,
		/**组件正在加载*/
		LOADING,
		/**组件加载后失败*/
		FAILED
	}

	/**加载中的旋转图标*/
	public ImageView mProgressView;
	/**加载失败后提示文字内容*/
	public TextView mTipsView;
	/**加载失败后提示界面背景*/
	public ImageView mProgressBk;
	/**重新加载按钮*/
	public Button mReloadButton;

	/**组件加载状态*/
	public volatile Status mStatus = Status.NOT_LOADED;

	/**
	 * Frame animation taken from the progress icon in onFinishInflate. The cast requires
	 * common_loading_animation to be an animation list, and the field stays null until inflation
	 * finishes.
	 */
	public AnimationDrawable animation;

	public final Context context;

	public LoadingLayout(@NonNull Context context) {
		super(context);
		this.context = context;
	}


	public LoadingLayout(@NonNull Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		// Lookups happen here rather than in the constructors because the children exist only once
		// inflation is complete.
		mProgressView = findViewById(R.id.loading_progress);
		mReloadButton = findViewById(R.id.loading_reload);
		mTipsView = findViewById(R.id.loading_tips);
		mProgressBk = findViewById(R.id.loading_bk);
		mProgressView.setImageResource(R.drawable.common_loading_animation);
		animation = (AnimationDrawable)(mProgressView.getDrawable());
	}
	
	/**
	 * 获取当前加载状态
	 */
	public Status getStatus()
	{
		return mStatus;
	}

	/**
	 * 重新加载按钮点击回调
	 */
	public interface onClickListener{
		void onClick();
	}
	
	/**
	 * 开始加载页面数据
	 */
	public void startLoading()
	{
		mStatus = Status.LOADING;
		// A clickable layout consumes taps, so views underneath do not react while loading is
		// shown.
		setClickable(true);
		animation.start();
		runCallBack(() -> {
			setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.VISIBLE);
			mProgressBk.setVisibility(View.GONE);
			mTipsView.setVisibility(View.VISIBLE);
			mTipsView.setText(R.string.data_loading);
			mReloadButton.setVisibility(View.GONE);
		});
	}

	/**
	 * 在主线程执行界面更新
	 */
	private void runCallBack(@NonNull Runnable runnable){
		// Activity.runOnUiThread runs the change at once when already on the UI thread, while
		// View.post always queues it.
		Context context = getContext();
		if (context instanceof Activity) {
			((Activity)context).runOnUiThread(runnable);
		} else {
			this.post(runnable);
		}
	}
	
	/**
	 * 设置页面进入加载失败状态
	 */
	public void failedLoading(@DrawableRes int bgId, onClickListener listener, String... text)
	{
		// text must hold at least one non-null string: text[0] becomes the tip and an optional
		// text[1] the button label. The indexing happens inside the posted runnable, so a short
		// array fails there rather than in the caller.
		mStatus = Status.FAILED;
		animation.stop();
		runCallBack(() -> {
			setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.GONE);
			mProgressBk.setVisibility(View.VISIBLE);
			mProgressBk.setBackgroundResource(bgId);
			mTipsView.setVisibility(View.VISIBLE);
			mReloadButton.setVisibility(View.VISIBLE);
			mTipsView.setText(text[0]);
			if(text.length>1){
				mReloadButton.setText(text[1]);
			}
			// The tip text, not the button, gets the reload listener, and only when the tip is
			// non-empty; otherwise a listener from an earlier call stays attached. The null check
			// on listener runs at click time.
			if(!text[0].isEmpty()) {
				mTipsView.setOnClickListener(view -> {
					if (listener != null) {
						listener.onClick();
					}
				});
			}
        });

	}


	/**
	 * Same failure screen as failedLoading, but the listener goes on the reload button instead of
	 * the tip text.
	 */
	public void failedLoadingWithButton(@DrawableRes int bgId, onClickListener listener, String... text)
	{
		mStatus = Status.FAILED;
		animation.stop();
		runCallBack(() -> {
			setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.GONE);
			mProgressBk.setVisibility(View.VISIBLE);
			mProgressBk.setBackgroundResource(bgId);
			mTipsView.setVisibility(View.VISIBLE);
			mReloadButton.setVisibility(View.VISIBLE);
			mTipsView.setText(text[0]);
			if(text.length>1){
				mReloadButton.setText(text[1]);
			}

			if(!text[0].isEmpty()) {
				mReloadButton.setOnClickListener(view -> {
					if (listener != null) {
						listener.onClick();
					}
				});
			}
		});
	}

	public void failedLoadingWithButton(@DrawableRes int bgId, onClickListener listener, @DrawableRes int buttonBg, String... text)
	{
		mStatus = Status.FAILED;
		animation.stop();
		runCallBack(() -> {
			setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.GONE);
			mProgressBk.setVisibility(View.VISIBLE);
			mProgressBk.setBackgroundResource(bgId);
			mTipsView.setVisibility(View.VISIBLE);
			mReloadButton.setVisibility(View.VISIBLE);
			mTipsView.setText(text[0]);
			if(text.length>1){
				mReloadButton.setText(text[1]);
			}

			// Restyling the button to buttonBg and 14sp text happens only together with attaching
			// the listener, so an empty tip leaves the button's previous look.
			if(!text[0].isEmpty()) {
				mReloadButton.setBackgroundResource(buttonBg);
				mReloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
				mReloadButton.setOnClickListener(view -> {
					if (listener != null) {
						listener.onClick();
					}
				});
			}
		});
	}

	public void failedLoadingWithButton(@DrawableRes int bgId, onClickListener listener, @DrawableRes int buttonBg, @ColorInt int textColor, String... text)
	{
		mStatus = Status.FAILED;
		animation.stop();
		runCallBack(() -> {
			setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.GONE);
			mProgressBk.setVisibility(View.VISIBLE);
			mProgressBk.setBackgroundResource(bgId);
			mTipsView.setVisibility(View.VISIBLE);
			mReloadButton.setVisibility(View.VISIBLE);
			mTipsView.setText(text[0]);
			if(text.length>1){
				mReloadButton.setText(text[1]);
			}

			if(!text[0].isEmpty()) {
				mReloadButton.setBackgroundResource(buttonBg);
				// textColor is an ARGB colour value, not a resource id.
				mReloadButton.setTextColor(textColor);
				mReloadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
				mReloadButton.setOnClickListener(view -> {
					if (listener != null) {
						listener.onClick();
					}
				});
			}
		});
	}

	/**
	 * 已加载完成后回复组件默认状态
	 */
	public void stopLoading()
	{
		// Returns to the initial state and hides the whole layout with all its children.
		mStatus = Status.NOT_LOADED;
		animation.stop();
		runCallBack(() -> {
			setVisibility(View.GONE);
			mProgressBk.setVisibility(View.GONE);
			mProgressView.setVisibility(View.GONE);
			mTipsView.setVisibility(View.GONE);
			mReloadButton.setVisibility(View.GONE);
		});
	}


	/**
	 * Shows the failure screen without attaching any click listener.
	 */
	public void setText(@DrawableRes int bgId, String... text){
		mStatus = Status.FAILED;
		animation.stop();
		runCallBack(() -> {
			setVisibility(View.VISIBLE);
			mProgressView.setVisibility(View.GONE);
			mTipsView.setVisibility(View.VISIBLE);
			mProgressBk.setVisibility(View.VISIBLE);
			mProgressBk.setBackgroundResource(bgId);
			mReloadButton.setVisibility(View.VISIBLE);
			mTipsView.setText(text[0]);
			if(text.length>1){
				mReloadButton.setText(text[1]);
			}
        });
		// Unlike the posted view changes, this runs immediately on the calling thread and undoes
		// the setClickable(true) from startLoading.
		setClickable(false);
		
	}
}
