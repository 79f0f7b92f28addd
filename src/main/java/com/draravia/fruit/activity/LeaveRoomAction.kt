/*
 * Calls changeAnchor on the view model and finishes the activity in its callback.
 */
package com.draravia.fruit.activity

class LeaveRoomAction(private val activity: LantaRenActivity) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.changeAnchor {
            activity.finish()
        }
    }
}
