/*
 * Declares an empty open class that other classes can extend as a shared supertype.
 */
package za.org.draviren.network.data

open class CategoryListView
