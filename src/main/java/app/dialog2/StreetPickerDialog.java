/*
 * Bottom dialog that lists the streets of one province, city and district for the user to pick.
 * onCreateView builds an empty list and starts loadStreets. On a background thread, loadStreets
 * uses the given address tree or parses city.json from assets, walks down it by exact names, and
 * sends the street list or an empty notice to the handler. The handler fills the adapter and hides
 * the loading text. Tapping a row marks it and reports it through StreetPickerListener without
 * closing the dialog, and the close button dismisses it.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.commlib.widget.YddBottomBaseDialog;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.city.AddressListBean;

import app.json.JsonUtils;
import app.util.CommonUtils;

import java.util.List;

public class StreetPickerDialog extends YddBottomBaseDialog<StreetPickerDialog> {
    private ImageView closeButton;
    private TextView currentAreaText;
    private TextView  loadingText;
    private RecyclerView streetList;
    private StreetAdapter adapter;

    private String province;
    private String city;
    private String district;

    private List<AddressListBean> addresses;
    private StreetPickerListener listener;

    /**
     * Message codes for the handler: streets were found, or the district has none.
     */
    public static final int MSG_DATA_LOADED= 1;
    public static final int MSG_DATA_EMPTY = 2;

    /**
     * Built with the no-argument Handler constructor during construction, so messages sent from
     * the loader thread are handled on the looper of the thread that constructed the dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_DATA_LOADED:
                    // msg.obj carries the StreetBean list that loadStreets attached for this code.
                    List<AddressListBean.CityBean.AreaBean.StreetBean> streets = (List<AddressListBean.CityBean.AreaBean.StreetBean>) msg.obj;
                    loadingText.setVisibility(View.GONE);
                    adapter.setNewData(streets);

                    break;
                case MSG_DATA_EMPTY:
                    // The loading label stays visible and switches to a no-streets notice, while
                    // the adapter stays empty.
                    loadingText.setText("暂无街道");
                    break;
            }
        }
    };

    public StreetPickerDialog(Context context, List<AddressListBean> addressData, String provinceName, String cityName, String districtName){
        super(context);
        // A null list is allowed, and loadStreets then parses city.json itself.
        addresses = addressData;
        province = provinceName;
        city = cityName;
        district = districtName;
    }

    @Override
    public View onCreateView() {
        heightScale(0.5f);
        // Both back presses and outside touches are disabled, so the close button is the way to
        // leave.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(mContext, R.layout.dialog_choose_street,null);
        closeButton = (ImageView)view.findViewById(R.id.street_choose_iv_close);
        currentAreaText = (TextView)view.findViewById(R.id.tv_current_area);
        loadingText = (TextView)view.findViewById(R.id.tv_loading_street);
        streetList = (RecyclerView)view.findViewById(com.mengyuan.android.R.id.recyclerView);
        streetList.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new StreetAdapter();
        streetList.setAdapter(adapter);
        // Started after the adapter is attached, because the handler writes into it when the
        // thread finishes.
        loadStreets();
        currentAreaText.setText("当前地区:"+province+" "+city+" "+district);
        return view;
    }

    @Override
    public void setUiBeforShow() {

        closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        });

        // The tapped row becomes the only one showing the check icon, and the dialog itself does
        // not dismiss on selection.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            AddressListBean.CityBean.AreaBean.StreetBean bean = (AddressListBean.CityBean.AreaBean.StreetBean)adapter.getItem(position);
            this.adapter.setSelectedPosition(position);

            if (bean != null) {
                if (listener != null) {
                    listener.onStreetSelected(bean);
                }
            }
        });

    }

    // Resolves the streets of the chosen district off the main thread and posts them to the handler
    private void loadStreets() {
        new Thread(() -> {
            if (addresses == null) {
                // The parsed list is stored in the field, so the lookups below use it.
                addresses = JsonUtils.parseList(CommonUtils.readAssetFile(mContext, "city.json"), AddressListBean.class);
            }
            // If the province, city or district is not found, no message is sent and the loading
            // text stays as it was.
            AddressListBean addressListBean = findProvince(province);
            if (addressListBean != null) {
                AddressListBean.CityBean cityBean = findCity(addressListBean.getChildren(), city);
                if (cityBean != null) {
                    AddressListBean.CityBean.AreaBean areaBean = findArea(cityBean.getChildren(), district);
                    if (areaBean != null) {
                        List<AddressListBean.CityBean.AreaBean.StreetBean> streets = areaBean.getChildren();
                        Message message = handler.obtainMessage();
                        // A null or empty street list sends MSG_DATA_EMPTY with no obj.
                        if (streets != null && streets.size() > 0) {
                            message.what = MSG_DATA_LOADED;
                            message.obj = streets;
                        } else {
                            message.what = MSG_DATA_EMPTY;
                        }
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * Linear search with case-sensitive String.equals in which the first match wins; for example,
     * a name with a trailing space never matches.
     */
    private AddressListBean findProvince(String provinceName) {
        AddressListBean addressListBean;
        for (int index = 0; index < addresses.size(); index++) {
            addressListBean = addresses.get(index);
            if (addressListBean.getName().equals(provinceName)) {
                return addressListBean;
            }
        }
        return null;
    }

    private AddressListBean.CityBean findCity(List<AddressListBean.CityBean> cityBeans, String cityName) {
        AddressListBean.CityBean city;
        for (int index = 0; index < cityBeans.size(); index++) {
            city = cityBeans.get(index);
            if (city.getName().equals(cityName)) {
                return city;
            }
        }
        return null;
    }

    private AddressListBean.CityBean.AreaBean findArea(List<AddressListBean.CityBean.AreaBean> areaBeans, String areaName) {
        AddressListBean.CityBean.AreaBean area;
        for (int index = 0; index < areaBeans.size(); index++) {
            area = areaBeans.get(index);
            if (area.getName().equals(areaName)) {
                return area;
            }
        }
        return null;
    }

    public void setListener(StreetPickerListener listener) {
        this.listener = listener;
    }

    public class StreetAdapter extends BaseQuickAdapter<AddressListBean.CityBean.AreaBean.StreetBean, BaseViewHolder>{
        /**
         * -1 means no row is selected, so no check icon shows until the first tap.
         */
        int selectedPosition = -1;
        public StreetAdapter(){
            super(R.layout.item_choose_street);
        }

        @Override
        public void convert(BaseViewHolder helper, AddressListBean.CityBean.AreaBean.StreetBean item) {
            helper.setText(R.id.tv_street_name, item.getName())
            .setVisible(R.id.iv_street_choose, selectedPosition == helper.getAdapterPosition());
        }

        public void setSelectedPosition(int positon){
            selectedPosition = positon;
            // Rebinds every row so the previously selected one loses its icon.
            notifyDataSetChanged();
        }

    }

    /**
     * onClose fires only from the close button, before the dialog dismisses.
     */
    public interface StreetPickerListener {
        void onStreetSelected(AddressListBean.CityBean.AreaBean.StreetBean streetBean);
        void onClose();
    }

}
