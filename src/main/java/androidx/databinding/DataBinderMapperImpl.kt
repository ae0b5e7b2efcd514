package androidx.databinding

import android.view.View
import za.org.draviren.R
import za.org.draviren.databinding.FragmentHomeBinding

/**
 * In place of the mapper that the Android Gradle plugin generates, which DataBindingUtil creates: it maps
 * the app's one data-binding layout to its binding class.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.fragment_home) FragmentHomeBinding(component, view) else null

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
