/*
 * Holder for a profile header card shown at the top of a chat. It displays age, profession, an
 * optional voice intro, a description and up to four photos. Setting a bean through
 * setMsgHeaderInfo before layoutViews runs decides whether the row is shown at all; a null bean
 * collapses the row. The click listeners are set once in the constructor and read headerInfoBean
 * when clicked. They post CommTimObjectEvenBus events on the default EventBus, one to open the
 * user's home page and one to play the voice, and leave the handling to subscribers.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.bean.MsgHeaderInfoBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.common.CommTimEvenBusEnum;
import com.tencent.qcloud.tim.uikit.utils.common.CommTimObjectEvenBus;

import app.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageHeaderInfoHolder extends MessageBaseHolder {

    public RadiusLinearLayout msgHeaderInfoLayout;
    public TextView layoutInfoAboutAge;
    public TextView layoutInfoProfession;
    public LinearLayout layoutInfoVoice;
    public TextView layoutInfoVoiceLen;

    public ImageView layoutInfoPhotoOne;
    public ImageView layoutInfoPhotoTwo;
    public ImageView layoutInfoPhotoThree;
    public ImageView layoutInfoPhotoFour;
    public TextView layoutInfoDesc;

    /**
     * Null means there is no header to show. Both layoutViews and the click listeners read this
     * field, so a later call to setMsgHeaderInfo changes both what is drawn and what a click
     * sends.
     */
    public MsgHeaderInfoBean headerInfoBean = null;

    public MessageHeaderInfoHolder(View itemView) {
        super(itemView);
        // Unlike the content holders, this class binds its views straight from itemView in the
        // constructor, so it runs once per holder rather than once per bind.
        msgHeaderInfoLayout = (RadiusLinearLayout) itemView.findViewById(R.id.msgheader_info_layout);
        layoutInfoAboutAge = (TextView)itemView.findViewById(R.id.chat_layout_info_about_age);
        layoutInfoProfession = (TextView)itemView.findViewById(R.id.chat_layout_info_profession);
        layoutInfoVoice = (LinearLayout)itemView.findViewById(R.id.chat_layout_info_voice);
        layoutInfoVoiceLen = (TextView)itemView.findViewById(R.id.chat_layout_info_voicelen);
        layoutInfoPhotoOne = (ImageView)itemView.findViewById(R.id.chat_layout_info_photo_one);
        layoutInfoPhotoTwo = (ImageView)itemView.findViewById(R.id.chat_layout_info_photo_two);
        layoutInfoPhotoThree = (ImageView)itemView.findViewById(R.id.chat_layout_info_photo_three);
        layoutInfoPhotoFour = (ImageView)itemView.findViewById(R.id.chat_layout_info_photo_four);
        layoutInfoDesc = (TextView)itemView.findViewById(R.id.chat_layout_info_desc);

        // The card click sends the user id under the key "uid". The event goes out only when a
        // bean is set, so a click on a collapsed row does nothing.
        msgHeaderInfoLayout.setOnClickListener(v -> {
            if(headerInfoBean != null){
                Map<String,Object> data = new HashMap<String,Object>();
                data.put("uid",headerInfoBean.uid);
                CommTimObjectEvenBus busData = new CommTimObjectEvenBus(CommTimEvenBusEnum.Common_Tim_OthersHomePage_Notice,data);
                EventBus.getDefault().post(busData);
            }
        });
        // The voice click sends the voice value under the key "info_voice". It does not check that
        // the value is non-empty, but the voice view is hidden in that case by layoutViews.
        layoutInfoVoice.setOnClickListener(v -> {
            if(headerInfoBean != null){
                Map<String,Object> data = new HashMap<String,Object>();
                data.put("info_voice",headerInfoBean.info_voice);
                CommTimObjectEvenBus busData = new CommTimObjectEvenBus(CommTimEvenBusEnum.Common_Tim_AudioPlayer_Notice,data);
                EventBus.getDefault().post(busData);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutViews(MessageInfo msg, int position) {
        // The cast expects the item to sit in a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        if(headerInfoBean != null){
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setVisibility(View.VISIBLE);
        }else{
            // Setting the size to zero as well as GONE makes the row take no space in the list
            // when there is no header.
            params.height = 0;
            params.width = 0;
            rootView.setVisibility(View.GONE);
        }
        rootView.setLayoutParams(params);

        if(headerInfoBean != null){
            layoutInfoAboutAge.setText(headerInfoBean.about_age);
            layoutInfoProfession.setText(headerInfoBean.profession);

            // The voice block needs both a non-empty voice value and a positive length. For
            // example, a length of 8 shows 8" and a length of 0 hides the block.
            if(!TextUtils.isEmpty(headerInfoBean.info_voice) && headerInfoBean.info_voice_len > 0){
                layoutInfoVoiceLen.setText(headerInfoBean.info_voice_len+"\"");
                layoutInfoVoice.setVisibility(View.VISIBLE);
            }else{
                layoutInfoVoice.setVisibility(View.GONE);
            }

            layoutInfoDesc.setText(headerInfoBean.info);

            // getPhotos must not return null, because isEmpty is called on it directly.
            List<MsgHeaderInfoBean.PhotosBean> photosBeanList = headerInfoBean.getPhotos();
            // The first photo slot is never hidden. It falls back to the default icon for an empty
            // list, while a first entry with an empty URL is still passed to the loader.
            if(!photosBeanList.isEmpty()){
                ImageLoader.load(layoutInfoPhotoOne,photosBeanList.get(0).getUrl(),R.drawable.default_chat_icon,R.drawable.default_chat_icon,10);
            }else{
                layoutInfoPhotoOne.setImageResource(R.drawable.default_chat_icon);
            }

            // Slots two to four fill in order. At the first missing, null or empty-URL entry, that
            // slot and every later slot are hidden and the method returns. For example, with two
            // valid photos, slots one and two show, then size > 2 fails, so slots three and four
            // are hidden.
            if(photosBeanList.size() > 1 && photosBeanList.get(1) != null && !TextUtils.isEmpty(photosBeanList.get(1).getUrl())){
                ImageLoader.load(layoutInfoPhotoTwo,photosBeanList.get(1).getUrl(),R.drawable.default_chat_icon,R.drawable.default_chat_icon,10);
                layoutInfoPhotoTwo.setVisibility(View.VISIBLE);
            }else{
                layoutInfoPhotoTwo.setVisibility(View.GONE);
                layoutInfoPhotoThree.setVisibility(View.GONE);
                layoutInfoPhotoFour.setVisibility(View.GONE);
                return;
            }

            if(photosBeanList.size() > 2 && photosBeanList.get(2) != null && !TextUtils.isEmpty(photosBeanList.get(2).getUrl())){
                ImageLoader.load(layoutInfoPhotoThree,photosBeanList.get(2).getUrl(),R.drawable.default_chat_icon,R.drawable.default_chat_icon,10);
                layoutInfoPhotoThree.setVisibility(View.VISIBLE);
            }else{
                layoutInfoPhotoThree.setVisibility(View.GONE);
                layoutInfoPhotoFour.setVisibility(View.GONE);
                return;
            }

            // This is the last slot, so no early return is needed here. Photos after the fourth
            // are never shown.
            if(photosBeanList.size() > 3 && photosBeanList.get(3) != null && !TextUtils.isEmpty(photosBeanList.get(3).getUrl())){
                ImageLoader.load(layoutInfoPhotoFour,photosBeanList.get(3).getUrl(),R.drawable.default_chat_icon,R.drawable.default_chat_icon,10);
                layoutInfoPhotoFour.setVisibility(View.VISIBLE);
            }else{
                layoutInfoPhotoFour.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the bean. The card redraws only when layoutViews runs again for this holder.
     */
    public void setMsgHeaderInfo(MsgHeaderInfoBean headerInfoBean) {
        this.headerInfoBean = headerInfoBean;
    }
}
