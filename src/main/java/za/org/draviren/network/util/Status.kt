/*
 * Lists the three states a Resource can carry.
 */
package za.org.draviren.network.util

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
