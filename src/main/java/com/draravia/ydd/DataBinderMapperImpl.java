/*
 * Connects layout resources to the data-binding classes that wrap their inflated views. A static
 * table turns each known R.layout id into a small local number from 1 to 34. getDataBinder reads
 * the root view's tag, checks that it equals the layout's "layout/<name>_0" string and builds the
 * matching binding class. getLayoutId goes the other way, from a tag string back to the resource
 * id, and convertBrIdToString turns a numeric binding variable id into its name. The static tables
 * are filled in static initializers when the class loads, and every method reads them without
 * synchronization.
 */
package com.draravia.ydd;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.databinding.ActChatSearchBindingImpl;
import com.draravia.ydd.databinding.ActFruitStoreDetailBindingImpl;
import com.draravia.ydd.databinding.ActivityAddressManagementBindingImpl;
import com.draravia.ydd.databinding.ActivityCouponListBindingImpl;
import com.draravia.ydd.databinding.ActivityEditAddressBindingImpl;
import com.draravia.ydd.databinding.ActivityMineBindingImpl;
import com.draravia.ydd.databinding.ActivityObligationOrderBindingImpl;
import com.draravia.ydd.databinding.ActivityOrderEvaluationBindingImpl;
import com.draravia.ydd.databinding.ActivityPickupCodeBindingImpl;
import com.draravia.ydd.databinding.ActivityShareGoodsBindingImpl;
import com.draravia.ydd.databinding.ActivityTestBindingImpl;
import com.draravia.ydd.databinding.ActivityLantaRenBindingImpl;
import com.draravia.ydd.databinding.ActivityYddOrderDetailsBindingImpl;
import com.draravia.ydd.databinding.AdapterYddOrderBindingImpl;
import com.draravia.ydd.databinding.AddressLoadingLayoutBindingImpl;
import com.draravia.ydd.databinding.AdpterAddressManagementBindingImpl;
import com.draravia.ydd.databinding.DialogBindPartnerBindingImpl;
import com.draravia.ydd.databinding.DialogEditRoomInfoBindingImpl;
import com.draravia.ydd.databinding.DialogGameChatInvitationBindingImpl;
import com.draravia.ydd.databinding.DialogHelloManBindingImpl;
import com.draravia.ydd.databinding.DialogInfoCompleteGetcoinBindingImpl;
import com.draravia.ydd.databinding.DialogInteractiveIncomeBindingImpl;
import com.draravia.ydd.databinding.DialogLantaRenMikeBindingImpl;
import com.draravia.ydd.databinding.DialogLantaRenWaitMikeBindingImpl;
import com.draravia.ydd.databinding.FragmentCouponBindingImpl;
import com.draravia.ydd.databinding.FragmentSeatManageBindingImpl;
import com.draravia.ydd.databinding.FragmentYddOrderBindingImpl;
import com.draravia.ydd.databinding.IncludeFruitStoreBottomBarBindingImpl;
import com.draravia.ydd.databinding.ItemOrderDetailsBindingImpl;
import com.draravia.ydd.databinding.ItemLantaRenPkBindingImpl;
import com.draravia.ydd.databinding.ItemLantaRenUserBindingImpl;
import com.draravia.ydd.databinding.ItemLantaRenWaitBindingImpl;
import com.draravia.ydd.databinding.ItemYddGoodsLabelBindingImpl;
import com.draravia.ydd.databinding.OrderTagItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the layouts of this package. It answers layout, tag and variable-name lookups from
 * its static tables, and collectDependencies hands out two further mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each local layout number is a positive switch key. Zero cannot be one, because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not one of
   * these layouts".
   */
  public static final int LAYOUT_ACTCHATSEARCH = 1;

  public static final int LAYOUT_ACTFRUITSTOREDETAIL = 2;

  public static final int LAYOUT_ACTIVITYADDRESSMANAGEMENT = 3;

  public static final int LAYOUT_ACTIVITYCOUPONLIST = 4;

  public static final int LAYOUT_ACTIVITYEDITADDRESS = 5;

  public static final int LAYOUT_ACTIVITYMINE = 6;

  public static final int LAYOUT_ACTIVITYOBLIGATIONORDER = 7;

  public static final int LAYOUT_ACTIVITYORDEREVALUATION = 8;

  public static final int LAYOUT_ACTIVITYPICKUPCODE = 9;

  public static final int LAYOUT_ACTIVITYSHAREGOODS = 10;

  public static final int LAYOUT_ACTIVITYTEST = 11;

  /**
   * The constant and its tag follow the layout file name activity_voice_room, but getDataBinder
   * builds ActivityLantaRenBindingImpl for it. The same split between layout name and class name
   * applies to constants 23, 24, 30, 31 and 32.
   */
  public static final int LAYOUT_ACTIVITYVOICEROOM = 12;

  public static final int LAYOUT_ACTIVITYYDDORDERDETAILS = 13;

  public static final int LAYOUT_ADAPTERYDDORDER = 14;

  public static final int LAYOUT_ADDRESSLOADINGLAYOUT = 15;

  public static final int LAYOUT_ADPTERADDRESSMANAGEMENT = 16;

  public static final int LAYOUT_DIALOGBINDPARTNER = 17;

  public static final int LAYOUT_DIALOGEDITROOMINFO = 18;

  public static final int LAYOUT_DIALOGGAMECHATINVITATION = 19;

  public static final int LAYOUT_DIALOGHELLOMAN = 20;

  public static final int LAYOUT_DIALOGINFOCOMPLETEGETCOIN = 21;

  public static final int LAYOUT_DIALOGINTERACTIVEINCOME = 22;

  public static final int LAYOUT_DIALOGVOICEROOMMIKE = 23;

  public static final int LAYOUT_DIALOGVOICEROOMWAITMIKE = 24;

  public static final int LAYOUT_FRAGMENTCOUPON = 25;

  public static final int LAYOUT_FRAGMENTSEATMANAGE = 26;

  public static final int LAYOUT_FRAGMENTYDDORDER = 27;

  public static final int LAYOUT_INCLUDEFRUITSTOREBOTTOMBAR = 28;

  public static final int LAYOUT_ITEMORDERDETAILS = 29;

  public static final int LAYOUT_ITEMVOICEROOMPK = 30;

  public static final int LAYOUT_ITEMVOICEROOMUSER = 31;

  public static final int LAYOUT_ITEMVOICEROOMWAIT = 32;

  public static final int LAYOUT_ITEMYDDGOODSLABEL = 33;

  /**
   * Highest local number. The lookup capacity of 34 below matches this count.
   */
  public static final int LAYOUT_ORDERTAGITEM = 34;

  /**
   * Keys are R.layout resource ids and values are the local constants above. A layout is only
   * bindable here if it has an entry in this table, a case in the first getDataBinder switch and a
   * tag in InnerLayoutIdLookup; leaving out any one of the three breaks the round trip.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // One put per layout. For example, R.layout.act_chat_search maps to 1, and getDataBinder then
    // switches to the case that expects the tag "layout/act_chat_search_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_chat_search, LAYOUT_ACTCHATSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_fruit_store_detail, LAYOUT_ACTFRUITSTOREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_management, LAYOUT_ACTIVITYADDRESSMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon_list, LAYOUT_ACTIVITYCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_address, LAYOUT_ACTIVITYEDITADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_obligation_order, LAYOUT_ACTIVITYOBLIGATIONORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_evaluation, LAYOUT_ACTIVITYORDEREVALUATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pickup_code, LAYOUT_ACTIVITYPICKUPCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_goods, LAYOUT_ACTIVITYSHAREGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_room, LAYOUT_ACTIVITYVOICEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ydd_order_details, LAYOUT_ACTIVITYYDDORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_ydd_order, LAYOUT_ADAPTERYDDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_loading_layout, LAYOUT_ADDRESSLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adpter_address_management, LAYOUT_ADPTERADDRESSMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bind_partner, LAYOUT_DIALOGBINDPARTNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_room_info, LAYOUT_DIALOGEDITROOMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_chat_invitation, LAYOUT_DIALOGGAMECHATINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hello_man, LAYOUT_DIALOGHELLOMAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_info_complete_getcoin, LAYOUT_DIALOGINFOCOMPLETEGETCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_interactive_income, LAYOUT_DIALOGINTERACTIVEINCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voice_room_mike, LAYOUT_DIALOGVOICEROOMMIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voice_room_wait_mike, LAYOUT_DIALOGVOICEROOMWAITMIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_coupon, LAYOUT_FRAGMENTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_seat_manage, LAYOUT_FRAGMENTSEATMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ydd_order, LAYOUT_FRAGMENTYDDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_fruit_store_bottom_bar, LAYOUT_INCLUDEFRUITSTOREBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_details, LAYOUT_ITEMORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_room_pk, LAYOUT_ITEMVOICEROOMPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_room_user, LAYOUT_ITEMVOICEROOMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_room_wait, LAYOUT_ITEMVOICEROOMWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ydd_goods_label, LAYOUT_ITEMYDDGOODSLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_tag_item, LAYOUT_ORDERTAGITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown resource id, so the positive check that follows
    // filters out every layout this mapper does not own.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of foreign layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding class, so this is
      // a hard failure rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 34 table values have a case. A positive number without a case would fall out of the
      // switch and reach the final return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTCHATSEARCH: {
          // equals is called on the string literal, so a tag that is not a String just compares
          // false and leads to the IllegalArgumentException below, not to a ClassCastException.
          // The "_0" suffix is part of the exact text that must match.
          if ("layout/act_chat_search_0".equals(tag)) {
            return new ActChatSearchBindingImpl(component, view);
          }
          // The received tag goes into the message so that a view inflated from a different
          // layout, or tagged by hand, can be told apart from the expected
          // "layout/act_chat_search_0".
          throw new IllegalArgumentException("The tag for act_chat_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFRUITSTOREDETAIL: {
          if ("layout/act_fruit_store_detail_0".equals(tag)) {
            return new ActFruitStoreDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_fruit_store_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDRESSMANAGEMENT: {
          if ("layout/activity_address_management_0".equals(tag)) {
            return new ActivityAddressManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUPONLIST: {
          if ("layout/activity_coupon_list_0".equals(tag)) {
            return new ActivityCouponListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITADDRESS: {
          if ("layout/activity_edit_address_0".equals(tag)) {
            return new ActivityEditAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE: {
          if ("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOBLIGATIONORDER: {
          if ("layout/activity_obligation_order_0".equals(tag)) {
            return new ActivityObligationOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_obligation_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDEREVALUATION: {
          if ("layout/activity_order_evaluation_0".equals(tag)) {
            return new ActivityOrderEvaluationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_evaluation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICKUPCODE: {
          if ("layout/activity_pickup_code_0".equals(tag)) {
            return new ActivityPickupCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pickup_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREGOODS: {
          if ("layout/activity_share_goods_0".equals(tag)) {
            return new ActivityShareGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        // The tag check uses the layout file name while the constructed class is
        // ActivityLantaRenBindingImpl. Renaming either side needs the matching string in
        // InnerLayoutIdLookup kept in step.
        case  LAYOUT_ACTIVITYVOICEROOM: {
          if ("layout/activity_voice_room_0".equals(tag)) {
            return new ActivityLantaRenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYDDORDERDETAILS: {
          if ("layout/activity_ydd_order_details_0".equals(tag)) {
            return new ActivityYddOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ydd_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERYDDORDER: {
          if ("layout/adapter_ydd_order_0".equals(tag)) {
            return new AdapterYddOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_ydd_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDRESSLOADINGLAYOUT: {
          if ("layout/address_loading_layout_0".equals(tag)) {
            return new AddressLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for address_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ADPTERADDRESSMANAGEMENT: {
          if ("layout/adpter_address_management_0".equals(tag)) {
            return new AdpterAddressManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adpter_address_management is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBINDPARTNER: {
          if ("layout/dialog_bind_partner_0".equals(tag)) {
            return new DialogBindPartnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bind_partner is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITROOMINFO: {
          if ("layout/dialog_edit_room_info_0".equals(tag)) {
            return new DialogEditRoomInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_room_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMECHATINVITATION: {
          if ("layout/dialog_game_chat_invitation_0".equals(tag)) {
            return new DialogGameChatInvitationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_chat_invitation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHELLOMAN: {
          if ("layout/dialog_hello_man_0".equals(tag)) {
            return new DialogHelloManBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hello_man is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINFOCOMPLETEGETCOIN: {
          if ("layout/dialog_info_complete_getcoin_0".equals(tag)) {
            return new DialogInfoCompleteGetcoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_info_complete_getcoin is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINTERACTIVEINCOME: {
          if ("layout/dialog_interactive_income_0".equals(tag)) {
            return new DialogInteractiveIncomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_interactive_income is invalid. Received: " + tag);
        }
        // Layout dialog_voice_room_mike pairs with DialogLantaRenMikeBindingImpl. Case 24 below
        // pairs dialog_voice_room_wait_mike with the WaitMike class in the same way.
        case  LAYOUT_DIALOGVOICEROOMMIKE: {
          if ("layout/dialog_voice_room_mike_0".equals(tag)) {
            return new DialogLantaRenMikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voice_room_mike is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVOICEROOMWAITMIKE: {
          if ("layout/dialog_voice_room_wait_mike_0".equals(tag)) {
            return new DialogLantaRenWaitMikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voice_room_wait_mike is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUPON: {
          if ("layout/fragment_coupon_0".equals(tag)) {
            return new FragmentCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEATMANAGE: {
          if ("layout/fragment_seat_manage_0".equals(tag)) {
            return new FragmentSeatManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seat_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTYDDORDER: {
          if ("layout/fragment_ydd_order_0".equals(tag)) {
            return new FragmentYddOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ydd_order is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFRUITSTOREBOTTOMBAR: {
          if ("layout/include_fruit_store_bottom_bar_0".equals(tag)) {
            return new IncludeFruitStoreBottomBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_fruit_store_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERDETAILS: {
          if ("layout/item_order_details_0".equals(tag)) {
            return new ItemOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_details is invalid. Received: " + tag);
        }
        // Cases 30 to 32 map the item_voice_room_* layouts to the ItemLantaRen* binding classes,
        // and each one checks its own tag.
        case  LAYOUT_ITEMVOICEROOMPK: {
          if ("layout/item_voice_room_pk_0".equals(tag)) {
            return new ItemLantaRenPkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_room_pk is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICEROOMUSER: {
          if ("layout/item_voice_room_user_0".equals(tag)) {
            return new ItemLantaRenUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_room_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICEROOMWAIT: {
          if ("layout/item_voice_room_wait_0".equals(tag)) {
            return new ItemLantaRenWaitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_room_wait is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMYDDGOODSLABEL: {
          if ("layout/item_ydd_goods_label_0".equals(tag)) {
            return new ItemYddGoodsLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ydd_goods_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERTAGITEM: {
          if ("layout/order_tag_item_0".equals(tag)) {
            return new OrderTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_tag_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id outside INTERNAL_LAYOUT_ID_LOOKUP. The null tells the caller that
    // this mapper has no binding for that id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or zero-length array returns null before the lookup, so views[0] below is never read
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    //获取layoutId在INTERNAL_LAYOUT_ID_LOOKUP中对应的本地布局id
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // As in the single-view method, 0 from the lookup means the layout is unknown, and no tag is
    // then read.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 straight away, the same value an unknown tag produces.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key. Returning tmpVal directly would throw a
    // NullPointerException on unboxing, so a missing key becomes 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draravia.commlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding variable names keyed by id for convertBrIdToString. The 23 keys run without
   * gaps from 0 to 22, and the capacity of 23 matches them.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Id 0 is "_all". Ids 1 to 21 follow the alphabetical order of the names, and id 22,
      // "actions", comes last out of that order, so each entry is located by its number and never
      // by its name's position.
      sKeys.put(0, "_all");
      sKeys.put(1, "addressinfo");
      sKeys.put(2, "beforeNum");
      sKeys.put(3, "checked");
      sKeys.put(4, "data");
      sKeys.put(5, "detailsInfo");
      sKeys.put(6, "editNotice");
      sKeys.put(7, "event");
      sKeys.put(8, "goodsInfo");
      sKeys.put(9, "goodsStatus");
      sKeys.put(10, "isFollow");
      sKeys.put(11, "itemData");
      sKeys.put(12, "num");
      sKeys.put(13, "orderDetailsGoods");
      sKeys.put(14, "orderTag");
      sKeys.put(15, "player");
      sKeys.put(16, "time");
      sKeys.put(17, "title");
      sKeys.put(18, "type");
      sKeys.put(19, "user");
      sKeys.put(20, "viewModel");
      sKeys.put(21, "yddOrderInfo");
      sKeys.put(22, "actions");
    }
  }

  /**
   * Inverse of the tag check in getDataBinder, used by getLayoutId. It holds 34 entries, one for
   * each layout in INTERNAL_LAYOUT_ID_LOOKUP, and each key is the same string its switch case
   * compares against.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Each key is "layout/" plus the layout file name plus "_0", and each value is that layout's
      // resource id. This entry sends "layout/act_chat_search_0" back to R.layout.act_chat_search,
      // which INTERNAL_LAYOUT_ID_LOOKUP maps to 1.
      sKeys.put("layout/act_chat_search_0", R.layout.act_chat_search);
      sKeys.put("layout/act_fruit_store_detail_0", R.layout.act_fruit_store_detail);
      sKeys.put("layout/activity_address_management_0", R.layout.activity_address_management);
      sKeys.put("layout/activity_coupon_list_0", R.layout.activity_coupon_list);
      sKeys.put("layout/activity_edit_address_0", R.layout.activity_edit_address);
      sKeys.put("layout/activity_mine_0", R.layout.activity_mine);
      sKeys.put("layout/activity_obligation_order_0", R.layout.activity_obligation_order);
      sKeys.put("layout/activity_order_evaluation_0", R.layout.activity_order_evaluation);
      sKeys.put("layout/activity_pickup_code_0", R.layout.activity_pickup_code);
      sKeys.put("layout/activity_share_goods_0", R.layout.activity_share_goods);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      // Like its switch case, this key uses the layout name activity_voice_room and not the name
      // of the binding class built for it.
      sKeys.put("layout/activity_voice_room_0", R.layout.activity_voice_room);
      sKeys.put("layout/activity_ydd_order_details_0", R.layout.activity_ydd_order_details);
      sKeys.put("layout/adapter_ydd_order_0", R.layout.adapter_ydd_order);
      sKeys.put("layout/address_loading_layout_0", R.layout.address_loading_layout);
      sKeys.put("layout/adpter_address_management_0", R.layout.adpter_address_management);
      sKeys.put("layout/dialog_bind_partner_0", R.layout.dialog_bind_partner);
      sKeys.put("layout/dialog_edit_room_info_0", R.layout.dialog_edit_room_info);
      sKeys.put("layout/dialog_game_chat_invitation_0", R.layout.dialog_game_chat_invitation);
      sKeys.put("layout/dialog_hello_man_0", R.layout.dialog_hello_man);
      sKeys.put("layout/dialog_info_complete_getcoin_0", R.layout.dialog_info_complete_getcoin);
      sKeys.put("layout/dialog_interactive_income_0", R.layout.dialog_interactive_income);
      sKeys.put("layout/dialog_voice_room_mike_0", R.layout.dialog_voice_room_mike);
      sKeys.put("layout/dialog_voice_room_wait_mike_0", R.layout.dialog_voice_room_wait_mike);
      sKeys.put("layout/fragment_coupon_0", R.layout.fragment_coupon);
      sKeys.put("layout/fragment_seat_manage_0", R.layout.fragment_seat_manage);
      sKeys.put("layout/fragment_ydd_order_0", R.layout.fragment_ydd_order);
      sKeys.put("layout/include_fruit_store_bottom_bar_0", R.layout.include_fruit_store_bottom_bar);
      sKeys.put("layout/item_order_details_0", R.layout.item_order_details);
      sKeys.put("layout/item_voice_room_pk_0", R.layout.item_voice_room_pk);
      sKeys.put("layout/item_voice_room_user_0", R.layout.item_voice_room_user);
      sKeys.put("layout/item_voice_room_wait_0", R.layout.item_voice_room_wait);
      sKeys.put("layout/item_ydd_goods_label_0", R.layout.item_ydd_goods_label);
      // Last of the 34 entries. A layout added elsewhere needs its tag added here too, or
      // getLayoutId returns 0 for it.
      sKeys.put("layout/order_tag_item_0", R.layout.order_tag_item);
    }
  }
}
