/*
 * Holds the shared key string under which an order id is passed.
 */
package app.order.constants

object OrderKeys {

    const val ORDER_ID = "orderId"

}
