/*
 * Has no fields, so only the class itself carries the message.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class GetVideoEventBus : JsonInterface
