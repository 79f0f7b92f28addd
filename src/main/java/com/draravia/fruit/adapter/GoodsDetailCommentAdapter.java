/*
 * Binds a list of comment beans into item_detail_comment rows, one row per bean, showing nickname,
 * a VIP icon, time, content and avatar. The adapter keeps the caller's list reference as it is and
 * does not copy it.
 */
package com.draravia.fruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.CommentlistItemBean;

import app.util.ImageLoader;

import java.util.List;

public class GoodsDetailCommentAdapter extends RecyclerView.Adapter<GoodsDetailCommentAdapter.CommentViewHolder> {
    public final List<CommentlistItemBean> comments;
    public final Context context;

    public GoodsDetailCommentAdapter(Context context, List<CommentlistItemBean> list) {
        this.context = context;
        this.comments = list;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder commentViewHolder, int position) {
        // Returns early on a null or empty list. getItemCount reports zero in both cases.
        List<CommentlistItemBean> list = this.comments;
        if (list == null || list.size() == 0) {
            return;
        }
        CommentlistItemBean commentlistItemBean = this.comments.get(position);
        commentViewHolder.nickname.setText(commentlistItemBean.getNickname());
        // 0 is View.VISIBLE and 8 is View.GONE. Grade 3 shows the icon, while grade 0 or below
        // removes it from the layout.
        commentViewHolder.vipIcon.setVisibility(commentlistItemBean.getGrade() > 0 ? 0 : 8);
        commentViewHolder.time.setText(commentlistItemBean.getCreate_time());
        commentViewHolder.content.setText(commentlistItemBean.getContent());
        // The avatar URL goes to ImageLoader with head_portrait as its drawable argument and -1 as
        // the last argument.
        ImageLoader.load(commentViewHolder.avatar, commentlistItemBean.getAvatar(), R.drawable.head_portrait, -1);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both yield 0; any other list returns its size.
        List<CommentlistItemBean> list = this.comments;
        if (list == null || list.size() == 0) {
            return 0;
        }
        return this.comments.size();
    }

    @Override
    @NonNull
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_detail_comment, viewGroup, false));
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView content;
        public TextView nickname;
        public TextView time;
        public ImageView vipIcon;

        public CommentViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused across binds.
            this.avatar = (ImageView) view.findViewById(R.id.iv_head);
            this.nickname = (TextView) view.findViewById(R.id.tv_nickname);
            this.vipIcon = (ImageView) view.findViewById(R.id.iv_vip);
            this.time = (TextView) view.findViewById(R.id.tv_time);
            this.content = (TextView) view.findViewById(R.id.tv_comment_content);
        }
    }
}
