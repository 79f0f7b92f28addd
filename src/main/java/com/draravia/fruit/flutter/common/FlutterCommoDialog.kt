/*
 * Dialog fragment that embeds a given BaseBoostFragment as a child inside its frameLayout. In
 * onResume it makes its window full width, wrap-height and transparent, so only the Flutter
 * content is visible. It is shown through a transaction committed allowing state loss. It keeps
 * its own view-id cache, which is cleared when its view is destroyed.
 */
package com.draravia.fruit.flutter.common

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.draravia.ydd.R

@SuppressLint("ValidFragment")
class FlutterCommoDialog(private val baseBoostFragment: BaseBoostFragment) : DialogFragment() {

    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_flutter_commont, container, false)
    }

    override fun onResume() {
        // The window is set up in onResume, where the dialog's window exists. The width fills the
        // screen and the height wraps the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The embedded fragment is added every time this view is created, and the commit may run
        // after state is saved.
        childFragmentManager.beginTransaction()
            .add(
                R.id.frameLayout,
                baseBoostFragment
            )
            .commitAllowingStateLoss()
    }

    /**
     * commitAllowingStateLoss means showing after onSaveInstanceState does not throw, but the
     * addition may be lost on restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction: FragmentTransaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache(){
        viewCache?.clear()
    }

    fun findViewCached(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var mView: View? = viewCache!![id]
        // Searches only while a view exists; otherwise it returns null and caches nothing.
        if (null == mView && null != view) {
            mView = this.view?.findViewById(id)
            viewCache!![id] = mView
        }
        return mView
    }
}
