/*
 * Shows one of two seat lists in a RecyclerView, the players on seats or the applicants, chosen by
 * the listType argument. Both lists come from the activity-scoped LantaRenViewModel, and observers
 * push each new value into the matching adapter. Every row action shows a loading dialog, calls a
 * view model method and closes the dialog in that call's last lambda.
 */
package com.draravia.fruit.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.draravia.commlib.widget.LoadingLayout
import com.draravia.corelib.BaseVMFragment
import com.draravia.fruit.adapter.ApplySeatAdapter
import com.draravia.fruit.adapter.OnlineSeatAdapter
import com.draravia.fruit.viewmodel.LantaRenViewModel
import com.draravia.ydd.R
import com.draravia.ydd.databinding.FragmentSeatManageBinding
import org.koin.android.viewmodel.ext.android.sharedViewModel

class SeatManageFragment : BaseVMFragment<LantaRenViewModel>() {

    companion object {
        const val TYPE_ONLINE = 1
        const val TYPE_APPLY = 2

        const val LIST_TYPE_KEY = "listType"
    }

    /**
     * A bundle lacking the key gives 0, which matches neither constant, so the checks below treat
     * it as the apply list.
     */
    private val listType by lazy { arguments?.getInt(LIST_TYPE_KEY) ?: TYPE_ONLINE }

    /**
     * Scoped to the host activity, so seat and player lists are shared with its other fragments.
     * createViewModel returns this instance as the base's viewModel.
     */
    private val mViewModel by sharedViewModel<LantaRenViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_seat_manage

    override fun getLoadingLayout(): LoadingLayout? = null

    /**
     * Built on first access and seeded with the current seat list, so rows show before the first
     * observer callback.
     */
    private val onlineAdapter by lazy {
        OnlineSeatAdapter().apply {
            //踢掉麦位
            setNewData(mViewModel.seatList.value)
            setDenyListener {
                showLoadingDialog(requireActivity())
                // The first two lambdas are empty; only the trailing one closes the loading
                // dialog.
                mViewModel.removePlayer(it, {
                }, { _, _ ->
                }) {
                    dismissDialog()
                }
            }
            //关麦/开麦
            setSeatStatusListener { uid, status ->
                showLoadingDialog(requireActivity())
                // Status 0 leads to openMike, any other value to closeMike.
                if (status == 0) {
                    //开麦
                    mViewModel.openMike(uid, {
                    }, { _, _ ->
                    }) {
                        dismissDialog()
                    }
                } else {
                    //关麦
                    mViewModel.closeMike(uid, {
                    }, { _, _ ->
                    }) {
                        dismissDialog()
                    }
                }
            }
        }
    }

    private val applyAdapter by lazy {
        ApplySeatAdapter().apply {
            // The player list value may be null here and is passed on as it is.
            setNewData(mViewModel.playerList.value?.list)
            setAllowListener {
                showLoadingDialog(requireActivity())
                mViewModel.leaveSeat(it, {
                }, { _, _ ->
                }) {
                    dismissDialog()
                }
            }
        }

    }

    private val seatBinding by lazy { binding as FragmentSeatManageBinding }

    override fun initViewModelObservers() {
        //观察麦上用户
        if (listType == TYPE_ONLINE) {
            // Reads seatList.value again instead of the emitted value; inside the callback both
            // hold the same list.
            mViewModel.seatList.observe(this, {
                onlineAdapter.setNewData(mViewModel.seatList.value)
            })
        }else{
            mViewModel.playerList.observe(this,{
                applyAdapter.setNewData(it?.list)
            })
        }


    }

    override fun initView() {
        seatBinding.seatList.layoutManager = LinearLayoutManager(requireContext())
        seatBinding.seatList.isNestedScrollingEnabled = false
        // Both adapters are lazy, so only the one picked here is ever built.
        if (listType == TYPE_ONLINE) {
            seatBinding.seatList.adapter = onlineAdapter
        } else {
            seatBinding.seatList.adapter = applyAdapter
        }
    }

    /**
     * Returns the shared instance, so the base class works on the same model as this fragment.
     */
    override fun createViewModel(): LantaRenViewModel = mViewModel

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
