/*
 * Shows the cancel-order reasons from the app's dictionary data as a single-choice list and
 * reports the chosen text through CancelListener. The first reason starts selected; tapping a row
 * clears the old choice and marks the new one, and confirming closes the dialog and passes the
 * selected reason on. When the dictionary has no reasons, a toast is shown and the dialog closes
 * before use.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.adapter.CancelReasonAdapter;
import com.draravia.ydd.bean.CancelReasonBean;

import java.util.ArrayList;
import java.util.List;

import app.toast.CustomToast;

/**
 * 取消订单理由
 */
public class CancelReasonDialog extends BaseDialog<CancelReasonDialog> implements View.OnClickListener {

    public RecyclerView recyclerView;
    public CancelReasonAdapter adapter;
    public CancelListener listener;

    public CancelReasonDialog(Context mContext, CancelListener listener) {
        super(mContext);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_cancel_reason, null);
        view.findViewById(R.id.cancel_reason_close).setOnClickListener(this);
        view.findViewById(R.id.cancel_reason_confirm_cancel).setOnClickListener(this);

        recyclerView = view.findViewById(R.id.cancel_reason_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CancelReasonAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        List<String> canelOrderReason = YddApp.getDictInfo().getRes().getCanelOrderReason();
        if (canelOrderReason != null && canelOrderReason.size() > 0) {
            adapter.setNewData(toReasonBeans(canelOrderReason));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CancelReasonBean reasonBean = (CancelReasonBean) adapter.getItem(position);
                    // Clearing first keeps at most one row selected; the refresh is needed so the
                    // list redraws after the flag on the bean changes.
                    CancelReasonDialog.this.adapter.clearSelection();
                    if (reasonBean != null) {
                        reasonBean.isSelected = true;
                        CancelReasonDialog.this.adapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            CustomToast.showToast(mContext, "订单取消理由出错！");
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_reason_close:
                dismiss();
                break;
            case R.id.cancel_reason_confirm_cancel:
                CancelReasonBean bean = adapter.getSelectedBean();
                // With nothing selected the confirm tap does nothing and the dialog stays open.
                // Dismissal comes before the callback, so the listener runs while the dialog is
                // already closing.
                if (bean != null) {
                    dismiss();
                    listener.onReasonSelected(bean.content);
                }
                break;
        }
    }

    private List<CancelReasonBean> toReasonBeans(List<String> reasons) {
        List<CancelReasonBean> list = new ArrayList<>();
        for (int i = 0; i < reasons.size(); i++) {
            // Index 0 is built preselected, so confirm works without any tap: for reasons A, B and
            // C, confirming at once reports A.
            if (i == 0) {
                list.add(new CancelReasonBean(reasons.get(i), true));
            } else {
                list.add(new CancelReasonBean(reasons.get(i)));
            }
        }
        return list;
    }

    public interface CancelListener {
        void onReasonSelected(String reason);
    }

}
