/*
 * Quantity stepper for one goods spec. The minus and plus buttons change count on screen at once,
 * and each change is debounced through a Handler by delayMillis. When the delayed message runs, a
 * view with a positive cartId posts the current count to cart/add and notifies the listener only
 * after an "ok" reply. A view with cartId 0 notifies the listener directly. The setGoodsInfo
 * fields fill the request body, so they should be set before a cart request can fire.
 */
package com.draravia.ydd.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draravia.ydd.R;
import com.draravia.ydd.bean.BaseBean;
import com.draravia.ydd.bean.goods.AddCartRequestBean;

import app.config2.AppApi;
import app.config2.AppConfig;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.RetrofitClient;
import app.toast.CustomToast;

import app.log2.LogDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCountView extends FrameLayout {

    public TextView minusButton;
    public TextView countText;
    public TextView plusButton;
    public CountHandler handler;
    public int count = 1;
    /**
     * Upper bound for the plus button: count may reach stock but is not raised past it.
     */
    public int stock = 1;      // 库存为1就意味着，不超过1
    /**
     * With 0 (item not yet in a cart), changes go straight to the listener. With a positive value,
     * changes are sent to the server. A negative value triggers neither path.
     */
    public long cartId = 0;
    public int minCount = 1;
    /**
     * The last count the server accepted. It is set only on an "ok" reply.
     */
    public int confirmedCount;
    public String goodsId;
    public String specId;
    public String specName;
    public String goodsPicUrl;
    public String storeId;
    /**
     * Debounce window. Clicks within 400 ms of each other replace the pending message, so only the
     * last click triggers the commit.
     */
    public long delayMillis = 400;
    public OnCountChangeListener countChangeListener;

    public static final int MSG_MINUS = 1;
    public static final int MSG_PLUS = 2;


    public GoodsCountView(Context context) {
        this(context, null);
    }

    public GoodsCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.goods_count_view, this);
        minusButton = view.findViewById(R.id.count_view_minus);
        countText = view.findViewById(R.id.count_view_count);
        plusButton = view.findViewById(R.id.count_view_plus);
        handler = new CountHandler(this);

        minusButton.setOnClickListener((v) -> {
            // Count never drops below minCount. With minCount 1 and count 2, one click shows 1 and
            // a second click does nothing.
            if (count > minCount) {
                countText.setText(String.valueOf(--count));
                Message message = new Message();
                message.what = MSG_MINUS;
                // Removing the queued MSG_MINUS before posting restarts the delay, so five quick
                // clicks produce one commit carrying the final count.
                handler.removeMessages(MSG_MINUS);
                handler.sendMessageDelayed(message, delayMillis);
            }
        });

        plusButton.setOnClickListener((v) -> {
            // Count can exceed stock after setCount or setStock. In that case, and when count
            // equals stock, plus only shows a toast.
            if (count > stock) {
                CustomToast.showToast(getContext(), "库存不足");
            } else if (count == stock) {
                CustomToast.showToast(getContext(), "不能超过库存");
            } else {
                countText.setText(String.valueOf(++count));
                Message message = new Message();
                message.what = MSG_PLUS;
                // Plus and minus are debounced separately, so a plus followed quickly by a minus
                // can produce two commits.
                handler.removeMessages(MSG_PLUS);
                handler.sendMessageDelayed(message, delayMillis);
            }
        });
    }

    public static class CountHandler extends Handler {
        /**
         * The weak reference lets the view be collected while delayed messages are still queued.
         */
        public WeakReference<GoodsCountView> viewRef;

        public CountHandler(GoodsCountView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The count is read when the message runs, not when the button was clicked.
            if (msg.what == MSG_PLUS) {
                if (viewRef.get().cartId > 0) {
                    viewRef.get().addToCartRequest(viewRef.get().getCount());
                }
                // The listener is called here only for views not yet in a cart. For cart items, it
                // waits for the server reply in addToCartRequest.
                if (viewRef.get().cartId == 0 && viewRef.get().countChangeListener != null) {
                    viewRef.get().countChangeListener.onCountChanged(viewRef.get().getCount());
                }
            }

            if (msg.what == MSG_MINUS) {
                if (viewRef.get().cartId > 0) {
                    viewRef.get().addToCartRequest(viewRef.get().getCount());
                }
                if (viewRef.get().cartId == 0 && viewRef.get().countChangeListener != null) {
                    viewRef.get().countChangeListener.onCountChanged(viewRef.get().getCount());
                }
            }
        }
    }

    public void setGoodsInfo(String goodsId, String specId, String specName, String goodsPicUrl, String storeId) {
        this.goodsId = goodsId;
        this.specId = specId;
        this.specName = specName;
        this.goodsPicUrl = goodsPicUrl;
        this.storeId = storeId;
    }

    /**
     * count is captured for the callback, so confirmedCount and the listener receive the value
     * that was actually sent.
     */
    private void addToCartRequest(final int count) {
        List<AddCartRequestBean> addCartRequestBeanList = new ArrayList<>();
        addCartRequestBeanList.add(new AddCartRequestBean(specId, specName, goodsPicUrl, goodsId, count));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeId", storeId);
            jsonObject.put("userId", UserSession.getUidString());
            // The goods list is serialized with JsonUtils and parsed back into a JSONArray, so it
            // nests as an array rather than as a quoted string.
            jsonObject.put("goods", new JSONArray(JsonUtils.toJson(addCartRequestBeanList)));

            LogDispatcher.log("  %s", jsonObject.toString());
            // Both buttons stay disabled until the request finishes, and both callbacks re-enable
            // them.
            plusButton.setClickable(false);
            minusButton.setClickable(false);
            // org.json writes '/' as a backslash followed by a slash. The replace restores plain
            // slashes, such as those in the picture URL, before the body is sent.
            RequestHelper.enqueueCall(RetrofitClient.getInstance()
                    .createService(AppApi.class)
                    .postDynamicUrl22(AppConfig.baseUrl + "cart/add", RetrofitClient.getInstance().buildJsonRequest(jsonObject.toString().replace("\\/", "/"))), new RequestCallback() {
                @Override
                public void httpFail(String msg, int what) {
                    CustomToast.showToast(getContext(), msg + "");
                    plusButton.setClickable(true);
                    minusButton.setClickable(true);
                }

                @Override
                public void httpSuccess(String msg, int what) {
                    BaseBean bean = JsonUtils.parseString(msg, BaseBean.class);
                    plusButton.setClickable(true);
                    minusButton.setClickable(true);
                    // A reply counts as success only when it parses and its status is "ok".
                    // Otherwise the server's msg, or empty text, is shown.
                    if (bean != null && "ok".equals(bean.status)) {
                        confirmedCount = count;
                        if (countChangeListener != null && cartId > 0) {
                            countChangeListener.onCountChanged(count);
                        }
                    } else {
                        CustomToast.showToast(getContext(), (bean != null ? bean.msg : "") + "");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return count;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    /**
     * Updates only the local value and the display. No request or listener call follows.
     */
    public void setCount(int count) {
        this.count = count;
        countText.setText(String.valueOf(count));
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener) {
        this.countChangeListener = onCountChangeListener;
    }

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
