/*
 * Shows a bottom sheet that lists skills in a vertical RecyclerView, hosted by the top activity
 * from ActivityStackManager. A click on a row passes its SkillListModel to the callback set
 * through setCallback and does not close the sheet. The constructor toggles the layer, and
 * showDialog and dismissDialog reopen or hide it later.
 */
package app.live.dialog;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.adapter.SkillListAdapter;
import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.model.SkillListModel;
import com.draravia.ydd.R;

import app.core.model.ResultCallback;
import com.draravia.fruit.anylayer.DialogAnimation;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.AnyLayer;
import app.ui.stack.ActivityStackManager;

import java.util.List;

public class SkillListDialog {
         public DialogLayer dialog; //弹窗/DialogLayer
         public Activity activity;
         public ResultCallback<SkillListModel> callback;
       public SkillListDialog(List<SkillListModel> skills) {
          activity = ActivityStackManager.getInstance().getTopActivity();
          showSkills(skills);
       }

        private void showSkills(List<SkillListModel> skills){
            // The layer and its binder are created once; the binder captures the skills list given
            // to the constructor.
            if (dialog == null){
                DialogAnimation animator = new DialogAnimation();
                //创建Dialog,需设置弹窗布局
                dialog = AnyLayer.dialog(activity)
                        .contentView(R.layout.dialog_skills)
                        .fullWidth()
                        .gravity(Gravity.BOTTOM)
                        .contentAnimator(animator)
                        .swipeDismiss(8);
                dialog
                        .bindView((Layer.ViewBinder) helper -> {
                            RecyclerView rec_skill = helper.findViewById(R.id.rec_skill);
                            rec_skill.setLayoutManager(new LinearLayoutManager(activity));
                            SkillListAdapter adapter = new SkillListAdapter(activity,skills);
                            rec_skill.setAdapter(adapter);
                            adapter.setClickListener((skillListModel)->{
                                // The callback field is read at click time, so a callback set
                                // after construction still takes effect.
                                if (null != callback){
                                    callback.onResult(skillListModel);
                                }
                            });
                        });
            }

             // Toggles: a sheet that is already showing is dismissed instead of shown again.
             if (dialog.isShowing()) {
                 dialog.dismiss();
             } else {
                 dialog.show();
             }

         }

        /**
         * The constructor always builds the layer, so dialog is not null by the time this or
         * dismissDialog can be called.
         */
        public void showDialog(){
          dialog.show();
       }

       public void dismissDialog(){
       dialog.dismiss();
      }

       public void setCallback(ResultCallback<SkillListModel> callback) {
        this.callback = callback;
      }
}
