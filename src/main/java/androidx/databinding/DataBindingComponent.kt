package androidx.databinding

/**
 * In place of the interface that the Android Gradle plugin generates for binding adapters; this app has none.
 */
interface DataBindingComponent
