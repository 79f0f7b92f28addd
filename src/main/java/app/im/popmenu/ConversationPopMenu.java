/*
 * Builds and shows a popup list of chat actions placed at the top right of the screen. The
 * constructor fills actions for the given mode. show() then creates a fresh PopupWindow, binds
 * actions to a PopMenuAdapter, dims the activity window and restores it on dismiss. One shared
 * click listener matches the clicked action's name against string resources to choose which
 * activity to start, then dismisses the popup, so show() must run before any click or dismiss().
 */
package app.im.popmenu;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draravia.fruit.im.menu.AddMoreActivity;
import com.draravia.fruit.im.menu.StartC2CChatActivity;
import com.draravia.fruit.im.menu.StartGroupChatActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAdapter;
import com.draravia.commlib.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationPopMenu {
    /**
     * The mode picks the action set in buildMenu; any other value gets only the three
     * group-creation actions.
     */
    public static final int MODE_ADD = 1;
    public static final int MODE_CHAT = 2;
    public PopupWindow popupWindow;
    public PopMenuAdapter adapter;
    /**
     * Filled by the constructor and given to the adapter as its data source, so a list position
     * indexes it directly.
     */
    public List<PopMenuAction> actions = new ArrayList<>();
    public ListView listView;
    public Activity activity;
    public View anchorView;

    /**
     * The menu content is built here, but no window exists until show() is called.
     */
    public ConversationPopMenu(Activity activity,View anchorview,int mode) {
        this.activity = activity;
        this.anchorView = anchorview;
        buildMenu(mode);
    }

    /**
     * Returns false before the first show(), and also when show() returned early on an empty list.
     */
    public boolean isShowing(){
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void show() {
        // An empty action list leaves popupWindow unset and shows nothing.
        if (actions == null || actions.size() == 0) {
            return;
        }
        // A new window and adapter are made on each call, and the fields point at the latest ones.
        popupWindow = new PopupWindow(activity);
        adapter = new PopMenuAdapter();
        adapter.setDataSource(actions);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.conversation_pop_menu, null);
        popupWindow.setContentView(contentView);
        listView = contentView.findViewById(R.id.conversation_pop_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // An action without a click listener is ignored; the listener receives the entry
                // from actions at the same position.
                PopMenuAction action = (PopMenuAction) adapter.getItem(position);
                if (action != null && action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, actions.get(position));
                }
            }
        });

        // The width is fixed at 160 dp passed through dp2px; the height follows the list content.
        int width = SystemUtils.dp2px(activity, 160);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions a PopupWindow needs a background for outside touches to
        // dismiss it.
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.top_pop));
        // Being focusable and outside-touchable lets back presses and outside taps close the
        // window, which fires the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // The window is at half alpha while open, and the dismiss listener below sets it back to
        // 1.
        setWindowAlpha(0.5f);
        // With this gravity the offsets are measured from the right and top edges: 15 dp in from
        // the right and 80 dp down.
        popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, SystemUtils.dp2px(activity, 15), SystemUtils.dp2px(activity, 80));
        // Restoring full alpha here covers every way the window closes, including dismiss() and
        // the click listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    // Sets the activity window's alpha and dims what lies behind it
    private void setWindowAlpha(float alpha) {
        // The attributes are read, changed and written back; changing lp alone would not update
        // the window until setAttributes runs.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void buildMenu(int mode) {
        // One listener serves every action and compares names, not objects, so each label's
        // resource string must stay distinct.
        PopActionClickListener listener = new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                PopMenuAction action = (PopMenuAction) data;
                // Both add actions open AddMoreActivity, and the isGroup extra (false here, true
                // below) tells them apart.
                if (TextUtils.equals(action.getActionName(), activity.getResources().getString(R.string.add_friend))) {
                    Intent intent = new Intent(YddApp.getAppContext(), AddMoreActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isGroup",false);
                    activity.startActivity(intent);
                }
                if (TextUtils.equals(action.getActionName(), activity.getResources().getString(R.string.add_group))) {
                    Intent intent = new Intent(YddApp.getAppContext(), AddMoreActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isGroup",true);
                    activity.startActivity(intent);
                }
                if (TextUtils.equals(action.getActionName(), activity.getResources().getString(R.string.start_conversation))) {
                    Intent intent = new Intent(YddApp.getAppContext(), StartC2CChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                // The three group-creation actions share StartGroupChatActivity and differ only in
                // the type extra: 0 for private group, 1 for group chat, 2 for chat room.
                if (TextUtils.equals(action.getActionName(), activity.getResources().getString(R.string.create_private_group))) {
                    Intent intent = new Intent(YddApp.getAppContext(), StartGroupChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type",0);
                    activity.startActivity(intent);
                }
                if (TextUtils.equals(action.getActionName(), activity.getResources().getString(R.string.create_group_chat))) {
                    Intent intent = new Intent(YddApp.getAppContext(), StartGroupChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type",1);
                    activity.startActivity(intent);
                }
                if (TextUtils.equals(action.getActionName(), activity.getResources().getString(R.string.create_chat_room))) {
                    Intent intent = new Intent(YddApp.getAppContext(), StartGroupChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type",2);
                    activity.startActivity(intent);
                }
                // This runs whether or not a name matched; popupWindow is set because clicks only
                // arrive through the list built in show().
                popupWindow.dismiss();
            }
        };

        // Example: MODE_CHAT gives start conversation, private group, group chat and chat room (4
        // items); MODE_ADD gives add friend and add group (2); any other mode gives the three
        // group items.
        List<PopMenuAction> list = new ArrayList<>();

        PopMenuAction startConversationAction = new PopMenuAction();
        if (mode == MODE_CHAT) {
            startConversationAction.setActionName(activity.getResources().getString(R.string.start_conversation));
            startConversationAction.setActionClickListener(listener);
            startConversationAction.setIconResId(R.drawable.create_c2c);
            list.add(startConversationAction);
        }

        if (mode == MODE_ADD) {
            PopMenuAction addFriendAction = new PopMenuAction();
            addFriendAction.setActionName(activity.getResources().getString(R.string.add_friend));
            addFriendAction.setIconResId(R.drawable.group_new_friend);
            addFriendAction.setActionClickListener(listener);
            list.add(addFriendAction);

            PopMenuAction addGroupAction = new PopMenuAction();
            addGroupAction.setActionName(activity.getResources().getString(R.string.add_group));
            addGroupAction.setIconResId(R.drawable.ic_contact_join_group);
            addGroupAction.setActionClickListener(listener);
            list.add(addGroupAction);
        }


        // MODE_ADD returns here, so the group-creation actions are never appended to it.
        if (mode == MODE_ADD) {
            actions.clear();
            actions.addAll(list);
            return;
        }

        PopMenuAction privateGroupAction = new PopMenuAction();
        privateGroupAction.setActionName(activity.getResources().getString(R.string.create_private_group));
        privateGroupAction.setIconResId(R.drawable.group_icon);
        privateGroupAction.setActionClickListener(listener);
        list.add(privateGroupAction);

        PopMenuAction groupChatAction = new PopMenuAction();
        groupChatAction.setActionName(activity.getResources().getString(R.string.create_group_chat));
        groupChatAction.setIconResId(R.drawable.group_icon);
        groupChatAction.setActionClickListener(listener);
        list.add(groupChatAction);

        PopMenuAction chatRoomAction = new PopMenuAction();
        chatRoomAction.setActionName(activity.getResources().getString(R.string.create_chat_room));
        chatRoomAction.setIconResId(R.drawable.group_icon);
        chatRoomAction.setActionClickListener(listener);
        list.add(chatRoomAction);

        // Clearing first means actions holds exactly the items of this build.
        actions.clear();
        actions.addAll(list);
    }
}
