/*
 * Shows user records in RecyclerView rows with an avatar, text fields and a checkbox, and tracks
 * the checked uids in selectedUids. Every uid starts out selected. On bind, each checkbox is
 * tagged with its row's uid and checked from the set. A listener, installed once per holder, adds
 * or removes the tagged uid as the user toggles the box.
 */
package com.draravia.fruit.function.say_hello

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.stack.ActivityStackManager
import app.util.ImageLoader
import com.draravia.fruit.bean.HelloUsersBean2
import com.draravia.ydd.R

class HelloUserAdapter(private val mData: ArrayList<HelloUsersBean2.UsersInfoBean2>, val mContext: Context = ActivityStackManager.getInstance().topActivity) : RecyclerView.Adapter<HelloUserAdapter.HelloUserHolder>() {

  /**
   * The set is built once from mData when the adapter is created, so every row starts checked.
   * Rows added to the list later are only in the set once they are checked.
   */
  var selectedUids = mutableSetOf<Int>().apply {
    mData.forEach {
      add(it.uid)
    }
  }

  override fun getItemCount(): Int {
    return if (mData.isEmpty()) 0 else mData.size
  }

  override fun onBindViewHolder(holder: HelloUserHolder, position: Int) {
    mData[position].apply {
      ImageLoader.load(holder.avatar, avatar, 0, -1)
      holder.name.text = nickname
      holder.ageGroup.text = about_age
      holder.occupation.text = profession
      holder.describe.text = "萌记：$info"
      // The tag must be set before isChecked. Changing isChecked on a recycled row fires the
      // listener, which reads the tag. Because the new state already matches the set, that add or
      // remove leaves the set unchanged.
      holder.selectBox.tag = uid
      holder.selectBox.isChecked = selectedUids.contains(uid)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelloUserHolder {
    val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_hello_man, parent, false)
    return HelloUserHolder(inflate)
  }

  inner class HelloUserHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var avatar: ImageView = itemView.findViewById(R.id.avatar_img)
    var name: TextView = itemView.findViewById(R.id.name_tv)
    var ageGroup: TextView = itemView.findViewById(R.id.age_group_tv)
    var occupation: TextView = itemView.findViewById(R.id.occupation_tv)
    var describe: TextView = itemView.findViewById(R.id.describe_tv)
    var selectBox: CheckBox = itemView.findViewById<CheckBox>(R.id.select_ckb).apply {
      setOnCheckedChangeListener { buttonView, isChecked ->
        (buttonView.tag as? Int)?.run {
          if (isChecked) {
            selectedUids.add(this)
          } else {
            selectedUids.remove(this)
          }
        }
      }
    }
  }
}
