/*
 * Names the three kinds an InfoOption's type field can take.
 */
package za.org.draviren.network.data

enum class InfoOptionType { LINK, SHARE, NATIVE }
