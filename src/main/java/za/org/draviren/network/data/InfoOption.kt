package za.org.draviren.network.data

/**
 * iconId and imageId are Ints that default to 0 when the caller passes none.
 */
data class InfoOption(
    val title: String,
    val description: String,
    val type: InfoOptionType,
    val iconId: Int = 0,
    val imageId: Int = 0
)
