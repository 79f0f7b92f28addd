/*
 * Carries an order id and uid, both read-only and possibly null.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class OrderUpdateNoticeEventBus(val orderId: String?, val uid: String?)  : JsonInterface
