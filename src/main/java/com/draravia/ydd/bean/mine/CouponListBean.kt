/*
 * JSON model of a coupon-list response: a status, a timestamp tm and a res payload holding the
 * coupons and their total count.
 */
package com.draravia.ydd.bean.mine

import com.draravia.commlib.tool.JsonInterface

class CouponListBean : JsonInterface {
    var res: ResBean? = null
    var status: String? = null
    var tm: Long = 0

    class ResBean : JsonInterface {
        var coupon_list: List<CouponItemBean>? = null
        var total_count: Int = 0

        class CouponItemBean : JsonInterface {
            var activity_code: String? = null
            var coupon_amount: Int = 0
            var coupon_condition: Int = 0
            /**
             * The getter ignores the stored field and derives the label from coupon_status. Status
             * 2 gives used, 4 gives expired, and 1 or any other status gives the use-now label.
             */
            var coupon_des: String? = null
                get() = when (coupon_status) {
                    1 -> "立即使用"
                    2 -> "已使用"
                    4 -> "已过期"
                    else -> "立即使用"
                }

            var coupon_desc: String? = null
            var coupon_id: Long = 0
            var coupon_name: String? = null
            var coupon_status: Int = 0
            var coupon_type: Int = 0
            var created_time: String? = null
            var discount_amount: Int = 0
            var discount_type: Int = 0
            var effective_time: String? = null
            var end_time: String? = null
            var goods_id: String? = null
            var instructions: String? = null
            var max_condition: Int = 0
            var rebate: Double = 0.toDouble()
            var start_time: String? = null
        }
    }
}
