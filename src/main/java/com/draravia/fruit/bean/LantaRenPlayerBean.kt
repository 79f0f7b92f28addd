package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface
import com.draravia.fruit.lantaren.TRTCLantaRenDef

/**
 * @desc : 麦位Bean
 */

data class LantaRenPlayerBean(
    val list: List<TRTCLantaRenDef.SeatInfo>
) : JsonInterface
