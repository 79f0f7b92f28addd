/*
 * Maps user levels, ranks and intimacy levels to drawable resource ids or label text, and applies
 * the level icons to ImageViews. The lists hold resources in level order, and the lookups turn a
 * 1-based level into a list index. Each method handles out-of-range input in its own way:
 * clamping, a fallback resource, or -1.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.widget.ImageView;

import com.tencent.qcloud.tim.uikit.R;

import app.floating.UserSession;

import java.util.Arrays;
import java.util.List;

public class NobleStatusUtils {
    /**
     * Index i holds the icon for level i + 1, and getLabelResource relies on this order.
     */
    public static List<Integer> drawableLabelList = Arrays.asList(
            R.drawable.icon_noble_i1,
            R.drawable.icon_noble_i2,
            R.drawable.icon_noble_i3,
            R.drawable.icon_noble_i4,
            R.drawable.icon_noble_i5,
            R.drawable.icon_noble_i6,
            R.drawable.icon_noble_i7,
            R.drawable.icon_noble_i8,
            R.drawable.icon_noble_i9,
            R.drawable.icon_noble_i10,
            R.drawable.icon_noble_i11,
            R.drawable.icon_noble_i12,
            R.drawable.icon_noble_i13,
            R.drawable.icon_noble_i14,
            R.drawable.icon_noble_i15,
            R.drawable.icon_noble_i16,
            R.drawable.icon_noble_i17,
            R.drawable.icon_noble_i18,
            R.drawable.icon_noble_i19,
            R.drawable.icon_noble_i20
    );


    /**
     * Index i holds the frame for level i + 1; getFrameResource reads it only for levels 1 to 20.
     */
    public static List<Integer> drawableFrameList = Arrays.asList(
            R.drawable.ic_rank_level_1,
            R.drawable.ic_rank_level_2,
            R.drawable.ic_rank_level_3,
            R.drawable.ic_rank_level_4,
            R.drawable.ic_rank_level_5,
            R.drawable.ic_rank_level_6,
            R.drawable.ic_rank_level_7,
            R.drawable.ic_rank_level_8,
            R.drawable.ic_rank_level_9,
            R.drawable.ic_rank_level_10,
            R.drawable.ic_rank_level_11,
            R.drawable.ic_rank_level_12,
            R.drawable.ic_rank_level_13,
            R.drawable.ic_rank_level_14,
            R.drawable.ic_rank_level_15,
            R.drawable.ic_rank_level_16,
            R.drawable.ic_rank_level_17,
            R.drawable.ic_rank_level_18,
            R.drawable.ic_rank_level_19,
            R.drawable.ic_rank_level_20
    );

    /**
     * Four rank icons, index i for rank i + 1, read by getRankList together with the male list.
     */
    public static List<Integer> drawabLerankFemaleList = Arrays.asList(
            R.drawable.icon_rank_female_i1,
            R.drawable.icon_rank_female_i2,
            R.drawable.icon_rank_female_i3,
            R.drawable.icon_rank_female_i4
    );

    public static List<Integer> drawabLerankMaleList = Arrays.asList(
            R.drawable.icon_rank_male_i1,
            R.drawable.icon_rank_male_i2,
            R.drawable.icon_rank_male_i3,
            R.drawable.icon_rank_male_i4
    );

    /**
     * The level goes through getLabelResource, so the same 0 to 20 range applies.
     */
    public static void setImageNobleIcon(ImageView imageView,int valLevel) {
        int resourceId = getLabelResource(valLevel);
        imageView.setImageResource(resourceId);
    }

    public static void setImageNobleHeadIcon(ImageView imageView,int valLevel) {
        int resourceId = getFrameResource(valLevel);
        imageView.setImageResource(resourceId);
    }

    /**
     * Levels 0 and 1 both map to index 0, and level 5 maps to index 4, the fifth icon. Valid input
     * is 0 to 20; any other value falls outside the list, and List.get throws
     * IndexOutOfBoundsException.
     */
    public static int getLabelResource(int valLevel){
        if (valLevel != 0) valLevel = valLevel - 1;
        int resourceId = drawableLabelList.get(valLevel);
        return resourceId;
    }

    public static int getFrameResource(int valLevel){
        int resourceId = 0;
        // Levels outside 1 to 20, including 0, get the transparent color resource, so the view
        // shows nothing and the call does not throw.
        if (valLevel >= 1&& valLevel<=20){
            resourceId = drawableFrameList.get(valLevel-1);
        }else {
            resourceId = R.color.transparent;
        }
        return resourceId;
    }

    /**
     * Rank 4 and above returns -1 instead of an id, so the fourth icon in each list is never
     * returned here, and rank 0 or below maps to the first icon. Example: a female user at rank 2
     * gets index 1, the second female icon. Any sex value other than GENDER_FEMALE uses the male
     * list.
     */
    public static int getRankList(int sex, int rankNum) {
        if (rankNum >= 4) return -1;
        if (sex == UserSession.GENDER_FEMALE) {   //女
            if (rankNum <= 0) return drawabLerankFemaleList.get(0);
            return drawabLerankFemaleList.get(rankNum - 1);
        } else {
            if (rankNum <= 0) return drawabLerankMaleList.get(0);
            return drawabLerankMaleList.get(rankNum - 1);
        }
    }

    /**
     * Unlike getRankList, every index other than 1 to 3, including 0 and negatives, falls back to
     * the fourth icon.
     */
    public static int getRankFemale(int index){
        int resId = R.drawable.icon_rank_female_i4;
        switch (index) {
            case 1:
                resId = R.drawable.icon_rank_female_i1;
                break;
            case 2:
                resId = R.drawable.icon_rank_female_i2;
                break;
            case 3:
                resId = R.drawable.icon_rank_female_i3;
                break;
            case 4:
            default:
                resId = R.drawable.icon_rank_female_i4;
                break;
        }
        return resId;
    }

    /**
     * Same mapping as getRankFemale, using the male icons.
     */
    public static int getRankMale(int index){
        int resId = R.drawable.icon_rank_male_i4;
        switch (index) {
            case 1:
                resId = R.drawable.icon_rank_male_i1;
                break;
            case 2:
                resId = R.drawable.icon_rank_male_i2;
                break;
            case 3:
                resId = R.drawable.icon_rank_male_i3;
                break;
            case 4:
            default:
                resId = R.drawable.icon_rank_male_i4;
                break;
        }
        return resId;
    }

    /**
     * Returns one of eight labels for levels 1 to 8; levels below 1 clamp to the first label and
     * levels above 8 to the last, so any int gives a label.
     */
    public static String getQinmiduLevel(int qinmiduLevel) {
        String cur_qinmiduLevel_str = "初次相遇";
        switch (qinmiduLevel) {
            case 1: {
                cur_qinmiduLevel_str = "初次相遇";
                break;
            }
            case 2: {
                cur_qinmiduLevel_str = "初步相识";
                break;
            }
            case 3: {
                cur_qinmiduLevel_str = "初步熟悉";
                break;
            }
            case 4: {
                cur_qinmiduLevel_str = "亲密朋友";
                break;
            }
            case 5: {
                cur_qinmiduLevel_str = "形影不离";
                break;
            }
            case 6: {
                cur_qinmiduLevel_str = "心心相印";
                break;
            }
            case 7: {
                cur_qinmiduLevel_str = "天作之和";
                break;
            }
            case 8: {
                cur_qinmiduLevel_str = "至死不渝";
                break;
            }
            default:{
                if(qinmiduLevel < 1) cur_qinmiduLevel_str = "初次相遇";
                else cur_qinmiduLevel_str = "至死不渝";
            }
        }
        return cur_qinmiduLevel_str;
    }
}
