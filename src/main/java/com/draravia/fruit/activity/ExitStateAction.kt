/*
 * Picks an exit path from the view model's current seat-button state and finishes the activity
 * inside that call's completion callback.
 */
package com.draravia.fruit.activity

import app.lantaren.control.SeatButtonState

class ExitStateAction(private val activity: LantaRenActivity) : () -> Unit {
    override fun invoke() {
        val state = activity.mViewModel.state.value
        when (state) {
            is SeatButtonState.WAITING -> {
                activity.mViewModel.applyMike {
                    activity.finish()
                }
            }
            is SeatButtonState.OPEN,
            is SeatButtonState.CLOSE -> {
                activity.mViewModel.leaveRoom {
                    activity.finish()
                }
            }
            else -> { }
        }
    }
}
