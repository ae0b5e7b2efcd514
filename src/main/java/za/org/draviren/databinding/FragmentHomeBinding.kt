package za.org.draviren.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import za.org.draviren.ui.home.HomeViewModel

/**
 * The data binding of fragment_home.xml, in place of the class that the Android Gradle plugin generates:
 * the layout binds no expression, so the view model is only held.
 */
class FragmentHomeBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    var viewModel: HomeViewModel? = null

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false
}
