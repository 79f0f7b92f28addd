/*
 * Carries a single mutable Boolean named hide, set at construction.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class HideTabEventBus(var hide: Boolean) : JsonInterface
