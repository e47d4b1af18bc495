/*
 * Pairs a ViewModel class with a function that builds it from CreationExtras.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory<T : ViewModel>(
    val viewModelClass: Class<T>,
    val factoryProducer: CreationExtras.() -> T
)
