/*
 * Order-detail response data: an outer envelope (code, msg, status, detail) wraps a ResBean that
 * holds one order's fields and a list of GoodsInfoBean line items. Many ResBean getters do more
 * than return a field. They work out display text or flags from orderStatus, and most also from
 * orderMainType, then write the result back into the matching public field and return it. Such a
 * field therefore holds the worked-out value only after its getter has run. GoodsInfoBean does the
 * same on read: getGoodsNum rounds goodsNum in place and getGoodsNum1 formats it, so which runs
 * first changes the text.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

/**
 * Outer envelope whose order payload sits in res; res is null until it is assigned, so callers
 * must check it before going into ResBean.
 */
public class YddOrderDetailsBean implements JsonInterface {

  public ResBean res;
  public String msg;
  public int code;
  public String status;
  public String detail;

  public ResBean getRes() {
    return res;
  }

  public void setRes(ResBean res) {
    this.res = res;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getDetail() {
    return detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  /**
   * Order-level data. The label getters all read the status through getOrderStatus(), so
   * setOrderStatus and setOrderMainType (or the public fields) must hold their final values before
   * any label is read; reading a label earlier caches text for the old status in the public field
   * until the getter runs again.
   */
  public static class ResBean implements JsonInterface {

    public long beanPrice;
    public int bonusStatus;
    public String bonusUrl;
    public String rejectReason;
    public long creatTime;
    public int orderSourceType;
    public long payTime;
    public long realPayPrice;
    public int totalNum;
    public int orderType;
    public String orderTypeDesc;
    public String phone;
    public int packingFee;
    public int orderStatus;
    public String orderTitle;
    public String address;
    public String storeAddress;
    public long rawTotalPrice;
    public long realTotalPrice;
    public String bonusStatusDesc;
    public int carriage;
    public long storeId;
    public String payOrderNumber;
    public int receiveType;
    public String receiveTypeDesc;
    public String btStatus;
    public String btStatus1;
    public int type;
    public String orderContnetStatus;
    public String orderNumberEdsc;
    public String payChannelDesc;
    public String receiveName;
    public String deliverName;
    public int forFree;

    public int couponPrice;
    public int orderRealPrice;
    public long orderNeedPay;
    public String deliverPhone;
    public String deliverNo;
    public int orderRealPayPrice;
    public String servicePhone;
    public String cashierName;
    public String fatherOrderId;
    public int orderMainType;
    public int evaluated;
    public int freeOrderEnable;
    public String storePhone;
    public long receiveTime;
    public List<GoodsInfoBean> goodsInfo;
    /**
     * Starts true and is only ever set to false, by isDisplayLogistics(); nothing shown sets it
     * back to true.
     */
    public boolean isDisplayLogistics = true;
    /**
     * Overwritten on every isHideCountDown() call, so a value stored here through setHideCountDown
     * or the public field is lost at the next read.
     */
    public boolean isHideCountDown;

    public ResBean() {
    }

    /**
     * Recomputes the flag on every call. For orderMainType other than 2 it is true only for
     * statuses 0, 3, 11 and 12; for orderMainType 2 it is always false. Example: mainType 1 with
     * status 11 gives true, and mainType 2 with status 11 gives false.
     */
    public boolean isHideCountDown() {
      int orderStatus = getOrderStatus();
      if (getOrderMainType() != 2) {
        isHideCountDown = orderStatus == 0 || orderStatus == 3 || orderStatus == 11 || orderStatus == 12;
      } else {
        isHideCountDown = false;
      }
      return isHideCountDown;
    }

    public void setHideCountDown(boolean isHideCountDown) {
      this.isHideCountDown = isHideCountDown;
    }

    public int getEvaluated() {
      return evaluated;
    }

    public void setEvaluated(int evaluated) {
      this.evaluated = evaluated;
    }


    public int getForFree() {
      return forFree;
    }

    public void setForFree(int forFree) {
      this.forFree = forFree;
    }

    public String getFatherOrderId() {
      return fatherOrderId;
    }

    public void setFatherOrderId(String fatherOrderId) {
      this.fatherOrderId = fatherOrderId;
    }

    public int getOrderMainType() {
      return orderMainType;
    }

    public void setOrderMainType(int orderMainType) {
      this.orderMainType = orderMainType;
    }

    public String getCashierName() {
      return cashierName;
    }

    public void setCashierName(String cashierName) {
      this.cashierName = cashierName;
    }

    public String getServicePhone() {
      return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
      this.servicePhone = servicePhone;
    }

    public String getDeliverPhone() {
      return deliverPhone;
    }

    public void setDeliverPhone(String deliverPhone) {
      this.deliverPhone = deliverPhone;
    }

    public String getDeliverNo() {
      return deliverNo;
    }

    public void setDeliverNo(String deliverNo) {
      this.deliverNo = deliverNo;
    }

    /**
     * Substitutes the fixed text "无" for a null value without storing it, so the field itself
     * stays null.
     */
    public String getPayChannelDesc() {
      if (payChannelDesc == null) {
        return "无";
      } else {
        return payChannelDesc;
      }
    }

    public void setPayChannelDesc(String payChannelDesc) {
      this.payChannelDesc = payChannelDesc;
    }

    /**
     * Builds the status line from orderStatus through an if-else chain, and the first match wins.
     * Statuses 3 and 1 have separate wording when orderMainType is 2. It stores the result in
     * orderContnetStatus and returns it. Unlisted statuses give an empty string, never null.
     */
    public String getOrderContnetStatus() {
      int orderStatus = getOrderStatus();
      if (orderStatus == 0) {
        orderContnetStatus = "待支付";
      } else if (orderStatus == 3) {
        if (orderMainType == 2) {
          orderContnetStatus = "已寄出，请注意查收";
        } else {
          orderContnetStatus = "已发货";
        }
      } else if (orderStatus == 10) {
        orderContnetStatus = "订单已收货";
      } else if (orderStatus == 6) {
        orderContnetStatus = "订单已退款";
      } else if (orderStatus == 14) {
        orderContnetStatus = "订单售后中";
      } else if (orderStatus == 17) {
        orderContnetStatus = "退款被拒绝";
      } else if (orderStatus == 4) {
        orderContnetStatus = "订单已完成";
      } else if (orderStatus == 1) {
        if (orderMainType == 2) {
          orderContnetStatus = "等待客服给你寄出";
        } else {
          orderContnetStatus = "已支付，等待商家接单…";
        }
      } else if (orderMainType == 2) {
        orderContnetStatus = "订单信息尚未完善";
      } else if (orderStatus == 19) {
        orderContnetStatus = "订单仲裁中";
      } else if (orderStatus == 2) {
        orderContnetStatus = "订单取消";
      } else {
        orderContnetStatus = "";
      }
      return orderContnetStatus;
    }

    public void setOrderContnetStatus(String orderContnetStatus) {
      this.orderContnetStatus = orderContnetStatus;
    }

    /**
     * Recomputes the main button label only when orderMainType is 1: status 0 gives the pay label,
     * 3 or 10 the confirm-receipt label, 4 the reorder label, and anything else an empty string.
     * For any other mainType it returns whatever btStatus already holds, which is null unless
     * something assigned the public field.
     */
    public String getBtStatus() {
      if (getOrderMainType() == 1) {
        int orderStatus = getOrderStatus();
        if (orderStatus == 0) {
          btStatus = "立即支付";
        } else if (orderStatus == 3 || orderStatus == 10) {
          btStatus = "确认收货";
        } else if (orderStatus == 4) {
          btStatus = "再来一单";
        } else {
          btStatus = "";
        }
      }
      return btStatus;
    }

    /**
     * Secondary button label, recomputed only for orderMainType 1, like getBtStatus. Status 4 also
     * depends on evaluated: 0 gives the review label, any other value gives an empty string.
     * Statuses 1 and 3 share the refund label. Other mainTypes return the stored field unchanged.
     */
    public String getBtStatus1() {
      if (getOrderMainType() == 1) {
        int orderStatus = getOrderStatus();
        if (orderStatus == 3) {
          btStatus1 = "退款";
        } else if (orderStatus == 4) {
          if (getEvaluated() == 0) {
            btStatus1 = "评价";
          } else {
            btStatus1 = "";
          }
        } else if (orderStatus == 10) {
          btStatus1 = "退货";
        } else if (orderStatus == 0) {
          btStatus1 = "取消订单";
        } else if (orderStatus == 1) {
          btStatus1 = "退款";
        } else if (orderStatus == 14) {
          btStatus1 = "售后中";
        } else if (orderStatus == 17) {
          btStatus1 = "申请仲裁";
        } else if (orderStatus == 19) {
          btStatus1 = "仲裁中";
        } else {
          btStatus1 = "";
        }
      }
      return btStatus1;
    }

    public String getDeliverName() {
      return deliverName;
    }

    public void setDeliverName(String deliverName) {
      this.deliverName = deliverName;
    }

    /**
     * Builds the description text from orderStatus and stores it in orderEdsc. Statuses 3, 4, 6
     * and 10 share one message, and 14 and 19 share another. Only status 1 looks at orderMainType.
     * Status 2 returns getRejectReason(), so unlike the other branches it can return null when no
     * reason was set.
     */
    public String getOrderEdsc() {
      int orderStatus = getOrderStatus();
      if (orderStatus == 3) {
        orderEdsc = "感谢您对本公司的信赖与支持，本公司承诺每一件商品都是精品，期待您的下次光临";
      } else if (orderStatus == 0) {
        orderEdsc = "越早支付，越早发货，请尽快支付，超过15分钟后该笔订单则会自动取消,敬请谅解!";
      }else if (orderStatus == 14||orderStatus==19) {
        orderEdsc = "如果你有任何疑问请即时联系我们";
      } else if (orderStatus == 4) {
        orderEdsc = "感谢您对本公司的信赖与支持，本公司承诺每一件商品都是精品，期待您的下次光临";
      } else if (orderStatus == 6) {
        orderEdsc = "感谢您对本公司的信赖与支持，本公司承诺每一件商品都是精品，期待您的下次光临";
      } else if (orderStatus == 10) {
        orderEdsc = "感谢您对本公司的信赖与支持，本公司承诺每一件商品都是精品，期待您的下次光临";
      } else if (orderStatus == 17) {
        orderEdsc = "如你仍有疑问可以申请仲裁处理";
      } else if (orderStatus == 1) {
        if (orderMainType==2){
          orderEdsc= "客服已收到您的中奖信息，将尽快处理您的该笔信息";
        }else {
          orderEdsc = "请耐心等待，商家正在处理中…";
        }
      } else if (orderStatus == 2) {
        orderEdsc = getRejectReason();
      } else {
        orderEdsc = "";
      }
      return orderEdsc;
    }

    public int getFreeOrderEnable() {
      return freeOrderEnable;
    }

    public void setFreeOrderEnable(int freeOrderEnable) {
      this.freeOrderEnable = freeOrderEnable;
    }

    public int getOrderType() {
      return orderType;
    }

    public void setOrderType(int orderType) {
      this.orderType = orderType;
    }

    public String getReceiveName() {
      return receiveName;
    }

    public void setReceiveName(String receiveName) {
      this.receiveName = receiveName;
    }

    public long getReceiveTime() {
      return receiveTime;
    }

    /**
     * Takes an int although the field is a long, so this setter cannot store values beyond the int
     * range; the public field can be assigned directly for those.
     */
    public void setReceiveTime(int receiveTime) {
      this.receiveTime = receiveTime;
    }

    public int getPayChannel() {
      return payChannel;
    }

    public void setPayChannel(int payChannel) {
      this.payChannel = payChannel;
    }

    /**
     * Declared after the methods that use them; the position has no effect. orderEdsc is rewritten
     * by every getOrderEdsc() call.
     */
    public String orderEdsc;
    public int payChannel;

    public String getOrderTypeDesc() {
      return orderTypeDesc;
    }

    public void setOrderTypeDesc(String orderTypeDesc) {
      this.orderTypeDesc = orderTypeDesc;
    }

    public String getReceiveTypeDesc() {
      return receiveTypeDesc;
    }

    public void setReceiveTypeDesc(String receiveTypeDesc) {
      this.receiveTypeDesc = receiveTypeDesc;
    }

    /**
     * Clears the flag when the status is 3 or 4, otherwise leaves it as it was. Because the flag
     * is never set back to true here, an instance that once read status 3 or 4 keeps returning
     * false after the status changes. Example: status 4, then status 1, gives false both times.
     */
    public boolean isDisplayLogistics() {
      int orderStatus = getOrderStatus();
      if (orderStatus==3||orderStatus==4) {
        isDisplayLogistics = false;
      }
      return isDisplayLogistics;
    }

    // No-op: the value is not stored.
    public void setDisplayLogistics(boolean displayLogistics) {
    }

    public int getReceiveType() {
      return receiveType;
    }

    public void setReceiveType(int receiveType) {
      this.receiveType = receiveType;
    }

    public long getBeanPrice() {
      return beanPrice;
    }

    public void setBeanPrice(long beanPrice) {
      this.beanPrice = beanPrice;
    }

    public int getCouponPrice() {
      return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
      this.couponPrice = couponPrice;
    }

    public int getOrderRealPrice() {
      return orderRealPrice;
    }

    public void setOrderRealPrice(int orderRealPrice) {
      this.orderRealPrice = orderRealPrice;
    }

    public long getOrderNeedPay() {
      return orderNeedPay;
    }

    public void setOrderNeedPay(long orderNeedPay) {
      this.orderNeedPay = orderNeedPay;
    }

    public int getOrderRealPayPrice() {
      return orderRealPayPrice;
    }

    public void setOrderRealPayPrice(int orderRealPayPrice) {
      this.orderRealPayPrice = orderRealPayPrice;
    }

    /**
     * Builds the title from orderStatus and stores it in orderTitle, with the same shape as
     * getOrderContnetStatus: status 1 splits on orderMainType. The mainType-2 check runs before
     * the status-19 check, and unmatched statuses give an empty string.
     */
    public String getOrderTitle() {
      int orderStatus = getOrderStatus();
      if (orderStatus == 3) {
        orderTitle = "您的订单已支付，预计3天内送达";
      } else if (orderStatus == 10) {
        orderTitle = "你的订单已完成";
      } else if (orderStatus == 6) {
        orderTitle = "你的订单已退款";
      } else if (orderStatus == 14) {
        orderTitle = "你的订单售后中";
      } else if (orderStatus == 0) {
        orderTitle = "请尽快支付";
      } else if (orderStatus == 17) {
        orderTitle = "你的退款已被拒绝";
      } else if (orderStatus == 4) {
        orderTitle = "您的订单已完成";
      } else if (orderStatus == 1) {
        if (orderMainType==2){
          orderTitle = "客服将尽快处理您的中奖信息";
        }else {
          orderTitle = "商家正在处理中";
        }

      }else if (orderMainType==2){
        // Reached for mainType 2 with any status not matched above, so status 19 on a mainType-2
        // order gets this text, not the arbitration title.
        orderTitle = "请尽快完善订单信息，以便给您发放奖励";
      } else if (orderStatus == 19) {
        orderTitle = "你订单正在仲裁";
      }else{
        orderTitle="";
      }
      return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
      this.orderTitle = orderTitle;
    }

    public int getTotalNum() {
      return totalNum;
    }

    public void setTotalNum(int totalNum) {
      this.totalNum = totalNum;
    }

    public long getCreatTime() {
      return creatTime;
    }

    public void setCreatTime(long creatTime) {
      this.creatTime = creatTime;
    }

    public int getBonusStatus() {
      return bonusStatus;
    }

    public void setBonusStatus(int bonusStatus) {
      this.bonusStatus = bonusStatus;
    }

    public String getBonusUrl() {
      return bonusUrl;
    }

    public void setBonusUrl(String bonusUrl) {
      this.bonusUrl = bonusUrl;
    }

    public String getRejectReason() {
      return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
      this.rejectReason = rejectReason;
    }

    public long getPayTime() {
      return payTime;
    }

    public void setPayTime(long payTime) {
      this.payTime = payTime;
    }

    public long getRealPayPrice() {
      return realPayPrice;
    }

    public void setRealPayPrice(long realPayPrice) {
      this.realPayPrice = realPayPrice;
    }

    public int getOrderSourceType() {
      return orderSourceType;
    }

    public void setOrderSourceType(int orderSourceType) {
      this.orderSourceType = orderSourceType;
    }

    public String getPhone() {
      return phone;
    }

    public void setPhone(String phone) {
      this.phone = phone;
    }

    public int getPackingFee() {
      return packingFee;
    }

    public void setPackingFee(int packingFee) {
      this.packingFee = packingFee;
    }

    public int getOrderStatus() {
      return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
      this.orderStatus = orderStatus;
    }

    public long getStoreId() {
      return storeId;
    }

    public void setStoreId(long storeId) {
      this.storeId = storeId;
    }

    public String getAddress() {
      return address;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    public String getStorePhone() {
      return storePhone;
    }

    public void setStorePhone(String storePhone) {
      this.storePhone = storePhone;
    }

    public long getRawTotalPrice() {
      return rawTotalPrice;
    }

    public void setRawTotalPrice(long rawTotalPrice) {
      this.rawTotalPrice = rawTotalPrice;
    }

    public long getRealTotalPrice() {
      return realTotalPrice;
    }

    public void setRealTotalPrice(long realTotalPrice) {
      this.realTotalPrice = realTotalPrice;
    }

    public String getBonusStatusDesc() {
      return bonusStatusDesc;
    }

    public void setBonusStatusDesc(String bonusStatusDesc) {
      this.bonusStatusDesc = bonusStatusDesc;
    }

    public int getCarriage() {
      return carriage;
    }

    public void setCarriage(int carriage) {
      this.carriage = carriage;
    }

    public String getPayOrderNumber() {
      return payOrderNumber;
    }

    public void setPayOrderNumber(String payOrderNumber) {
      this.payOrderNumber = payOrderNumber;
    }

    public String getStoreAddress() {
      return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
      this.storeAddress = storeAddress;
    }

    public List<GoodsInfoBean> getGoodsInfo() {
      return goodsInfo;
    }

    public void setGoodsInfo(List<GoodsInfoBean> goodsInfo) {
      this.goodsInfo = goodsInfo;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    /**
     * One line item of the order, as held in ResBean.goodsInfo. The subStatus and subStatusDesc
     * fields each have two getter/setter pairs under different names, and both pairs of a field
     * read and write the same data.
     */
    public static class GoodsInfoBean implements JsonInterface {

      public String unionOrderId;
      public double goodsNum;
      public String goodsNum1;
      public String goodsSkuId;
      public String goodsSpuId;
      public String couponName;
      public int subStatus;
      public String subStatusDesc;
      public String storeName;
      public String subDesc;
      public String goodsSkuDesc;
      public double goodsStock;
      public long salePrice;
      public String goodsImage;
      public String goodsName;
      public int goodsSelectNum;
      /**
       * Defaults to false and changes only through setSelect or direct assignment.
       */
      public boolean isSelect = false;
      public int rawPrice;
      public int realPrice;

      public GoodsInfoBean() {
      }

      public int getRawPrice() {
        return rawPrice;
      }

      public void setRawPrice(int rawPrice) {
        this.rawPrice = rawPrice;
      }

      public int getRealPrice() {
        return realPrice;
      }

      public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
      }

      public boolean isSelect() {
        return isSelect;
      }

      public void setSelect(boolean select) {
        isSelect = select;
      }

      public String getUnionOrderId() {
        return unionOrderId;
      }

      public void setUnionOrderId(String unionOrderId) {
        this.unionOrderId = unionOrderId;
      }

      /**
       * Rounds goodsNum to two decimals with half-down rounding, writes the rounded value back
       * into the field, and returns it, so a second call returns the same value. Example: 3.14159
       * becomes 3.14. BigDecimal(double) uses the exact binary value, so 1.005, stored as slightly
       * below 1.005, rounds to 1.0 and not 1.01.
       */
      public double getGoodsNum() {
        return goodsNum = new BigDecimal(goodsNum)
            .setScale(2, BigDecimal.ROUND_HALF_DOWN )
            .doubleValue() ;
      }

      public void setGoodsNum(double goodsNum) {
        this.goodsNum = goodsNum;
      }

      /**
       * Formats the current goodsNum with the default-locale NumberFormat, which groups digits and
       * keeps at most three fraction digits, and caches the text in goodsNum1. It formats the
       * field as it stands: called before getGoodsNum, 2.3456 gives "2.346"; called after, it
       * gives "2.35". Separators depend on the device locale, e.g. "1,234.5" versus "1.234,5".
       */
      public String getGoodsNum1() {
        return goodsNum1 = NumberFormat.getInstance().format(goodsNum);
      }

      public void setGoodsNum1(String goodsNum1) {
        this.goodsNum1 = goodsNum1;
      }

      public String getGoodsSkuId() {
        return goodsSkuId;
      }

      public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
      }

      public String getGoodsSpuId() {
        return goodsSpuId;
      }

      public void setGoodsSpuId(String goodsSpuId) {
        this.goodsSpuId = goodsSpuId;
      }

      public String getCouponName() {
        return couponName;
      }

      public void setCouponName(String couponName) {
        this.couponName = couponName;
      }

      /**
       * Another name for subStatus; setReturnStatus and setSubStatus write the same field.
       */
      public int getReturnStatus() {
        return subStatus;
      }

      public void setReturnStatus(int subStatus) {
        this.subStatus = subStatus;
      }

      public String getStoreName() {
        return storeName;
      }

      public void setStoreName(String storeName) {
        this.storeName = storeName;
      }

      /**
       * Recomputed from subStatus on every call: 1 or 2 gives the refund label, and any other
       * value, including the default 0, gives an empty string. Anything set through setSubDesc is
       * overwritten at the next read.
       */
      public String getSubDesc() {
        if (subStatus == 1 || subStatus == 2) {
          subDesc = "退款";
        } else {
          subDesc = "";
        }
        return subDesc;
      }

      public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
      }

      public String getGoodsSkuDesc() {
        return goodsSkuDesc;
      }

      public void setGoodsSkuDesc(String goodsSkuDesc) {
        this.goodsSkuDesc = goodsSkuDesc;
      }

      public double getGoodsStock() {
        return goodsStock;
      }

      public void setGoodsStock(double goodsStock) {
        this.goodsStock = goodsStock;
      }

      public long getSalePrice() {
        return salePrice;
      }

      public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
      }

      /**
       * Another name for subStatusDesc, shared with getSubStatusDesc and setSubStatusDesc.
       */
      public String getReturnStatusDesc() {
        return subStatusDesc;
      }

      public void setReturnStatusDesc(String refundStatusDesc) {
        this.subStatusDesc = refundStatusDesc;
      }

      public String getGoodsImage() {
        return goodsImage;
      }

      public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
      }

      public String getGoodsName() {
        return goodsName;
      }

      public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
      }

      public int getGoodsSelectNum() {
        return goodsSelectNum;
      }

      /**
       * Reads the same field that getReturnStatusDesc and setReturnStatusDesc use.
       */
      public String getSubStatusDesc() {
        return subStatusDesc;
      }

      public void setSubStatusDesc(String subStatusDesc) {
        this.subStatusDesc = subStatusDesc;
      }

      public int getSubStatus() {
        return subStatus;
      }

      public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
      }

      public void setGoodsSelectNum(int goodsSelectNum) {
        this.goodsSelectNum = goodsSelectNum;
      }
    }
  }
}
