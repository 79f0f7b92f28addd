/*
 * Groups a user list with a hello configuration in immutable data classes, each marked with
 * JsonInterface; the nested classes give the list element type and the config type of the outer
 * class.
 */
package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface
import java.util.ArrayList

data class HelloUsersBean2(val list: ArrayList<UsersInfoBean2>, val hello_cfg: HelloConfig) : JsonInterface {

    /**
     * One user entry; the constructor order fixes its componentN functions, so reordering
     * parameters changes what any destructuring receives.
     */
    data class UsersInfoBean2(val uid: Int,
                              val avatar: String,
                              val nickname: String,
                              val gender: Int,
                              val city: String,
                              val distance: Double,
                              val age: Int,
                              val online_stat: Int,
                              val online_str: String,
                              val playing_game: String,//正在玩的游戏 显示 game
                              val about_age: String,//星座 显示 age
                              val is_god: Int,
                              val info: String,//首选位置 显示 Info
                              val profession: String) : JsonInterface //职业 profession
    /**
     * Hello settings paired with the user list: a status integer plus text and voice strings.
     */
    data class HelloConfig(val hello_stat: Int, val txt: String, val voice: String) : JsonInterface


}
