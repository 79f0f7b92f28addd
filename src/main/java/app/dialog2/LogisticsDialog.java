/*
 * Bottom sheet that lists the logistics entries of one shipment bean. onCreateView builds the list
 * with an empty adapter and a fixed height. setUiBeforShow then flags the first entry, puts an
 * address entry in front of it and hands the list to the adapter.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.commlib.utils.SystemUtils;
import com.draravia.fruit.bean.LogisticsInfo;
import com.draravia.ydd.R;
import com.draravia.ydd.adapter.LogisticsInfoAdapter;

import com.flyco.dialog.widget.base.BottomBaseDialog;

import java.util.List;

public class LogisticsDialog extends BottomBaseDialog<LogisticsDialog> {
    private RecyclerView recyclerView;
    private LogisticsInfoAdapter adapter;
    private LogisticsInfo.ResBean resBean;

    public LogisticsDialog(Context context, LogisticsInfo.ResBean bean) {
        super(context);
        this.resBean = bean;
    }

    @Override
    public View onCreateView() {

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_logistics_info, null);
        view.findViewById(R.id.logistics_info_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView =(RecyclerView) view.findViewById(R.id.logistics_info_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ViewGroup.LayoutParams param = recyclerView.getLayoutParams();
        // The list is 65% of the screen height, so 2000 px gives 1300 px, and longer lists scroll
        // inside the sheet.
        double dialogHeight = SystemUtils.getScreenHeight() * 0.65;
        param.height = (int)dialogHeight;
        recyclerView.setLayoutParams(param);

        adapter = new LogisticsInfoAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        List<LogisticsInfo.ResBean.LogisticsItem> logistics = resBean.getData();
        if(logistics != null && logistics.size() > 0){
            LogisticsInfo.ResBean.LogisticsItem first = logistics.get(0);
            // The flag goes on the entry that was first before the address row is inserted, so
            // after insertion that entry sits at index 1.
            first.isFirst = true;
        }
        // This inserts into the bean's own list, so the bean itself changes, and the adapter
        // receives that same list.
        logistics.add(0, new LogisticsInfo.ResBean.LogisticsItem(resBean.getAddress(), true));
        adapter.replaceData(logistics);
    }
}
