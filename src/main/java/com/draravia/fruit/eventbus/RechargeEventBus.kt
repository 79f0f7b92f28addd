/*
 * Carries a read-only success flag that defaults to true when omitted.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class RechargeEventBus(val isSuccess: Boolean=true) : JsonInterface
