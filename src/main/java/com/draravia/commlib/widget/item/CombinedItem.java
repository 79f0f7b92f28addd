/*
 * A LinearLayout that inflates a fixed child layout into itself, keeps references to its icon,
 * jump icon and three text views, then fills them from XML attributes. The constructor chain
 * inflates and looks up the views before reading attributes, because the attribute step writes
 * into those views.
 */
package com.draravia.commlib.widget.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.commlib.R;

import io.reactivex.annotations.Nullable;

/**
 * Describe:由图标、标题、中间标题、内容和跳转图标组成的复合Item
 */

public class CombinedItem extends LinearLayout {
    public ImageView mIconImg;
    public ImageView mJumpImg;
    public TextView mTitleTv;
    public TextView mContentTv;
    public TextView mMiddleTv;

    public CombinedItem(Context context) {
        this(context, null);
    }

    public CombinedItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance runs inflation first and attribute
     * handling second.
     */
    public CombinedItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findAllWidgetView(context);
        initAttributeSet(context, attrs);
    }

    private void findAllWidgetView(Context context) {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // returned view is this item itself.
        View itemView = View.inflate(context, R.layout.combined_item_layout, this);
        mIconImg = itemView.findViewById(R.id.icon_img);
        mJumpImg = itemView.findViewById(R.id.jump_img);
        mTitleTv = itemView.findViewById(R.id.title_tv);
        mMiddleTv = itemView.findViewById(R.id.middle_title_tv);
        mContentTv = itemView.findViewById(R.id.content_tv);
    }

    private void initAttributeSet(Context context, @Nullable AttributeSet attrs) {
        // Without XML attributes (code-only construction), the views keep whatever the inflated
        // layout defines.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinedItem);
        int iconResId = typedArray.getResourceId(R.styleable.CombinedItem_icon_rf, 0);
        // When no background is given, the item falls back to white.
        int backgroundResId = typedArray.getResourceId(R.styleable.CombinedItem_background_rf, R.color.white);
        String title = typedArray.getString(R.styleable.CombinedItem_title_str);
        String content = typedArray.getString(R.styleable.CombinedItem_content_str);
        String middleTitle = typedArray.getString(R.styleable.CombinedItem_middle_title_str);
        boolean showJump = typedArray.getBoolean(R.styleable.CombinedItem_show_jump_bl, true);
        //资源回收
        typedArray.recycle();

        // A zero id means no icon attribute was set; the icon is applied as the view's background,
        // not its image source.
        if (iconResId != 0) {
            mIconImg.setBackgroundResource(iconResId);
        }
        setBackgroundResource(backgroundResId);
        // Null or empty strings leave the layout's own text untouched.
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
        if (!TextUtils.isEmpty(middleTitle)) {
            mMiddleTv.setText(middleTitle);
        }
        if (!TextUtils.isEmpty(content)) {
            mContentTv.setText(content);
        }
        // INVISIBLE hides the jump icon but keeps its space in the row; it shows by default.
        if (!showJump) {
            mJumpImg.setVisibility(INVISIBLE);
        }
    }

    /**
     * Unlike the attribute path, this sets the text even when it is empty or null.
     */
    public void setContentText(String text) {
        mContentTv.setText(text);
    }

}
