/*
 * Declares an empty class with no state that only implements JsonInterface.
 */
package com.tencent.qcloud.tim.uikit.bean

import com.draravia.commlib.tool.JsonInterface

class MsgIllegalEventBus : JsonInterface
