/*
 * Holds two immutable configuration lists: Level entries tie a level number and wealth to avatar
 * and car assets, and Vip entries tie a level to exp and a pet image.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

data class ConfigListBean(
    val leve_list: List<Level>,
    val vip_list: List<Vip>
) : JsonInterface {

    data class Level(
        val avatar: String,
        val car_animation: String,
        val car_img: String,
        val car_name: String,
        val level: Int,
        val name: String,
        val wealth: Long
    ):JsonInterface

    data class Vip(
        val exp: Int,
        val level: Int,
        val name: String,
        val pet_img: String
    ):JsonInterface
}
