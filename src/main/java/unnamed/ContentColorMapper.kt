package unnamed

/** Picks the value for the given [ue0] from the two optional sources of [qp2]. */
class ContentColorMapper(
  val colorScheme: qp2,
  val containerColor: Long,
) : (ue0) -> a31 {
  override fun invoke(type: ue0): a31 {
    // Both values are computed on every call. A missing source or selector gives a31.b.
    val onSurface = colorScheme.containerColor.value?.selectHighContrastColor?.invoke(f31(containerColor))?.packedValue ?: a31.b
    val onSurfaceVariant = colorScheme.colorScheme.value?.selectHighContrastColor?.invoke(f31(containerColor))?.packedValue ?: a31.b

    return a31(
      when (type) {
        ue0.FIRST -> onSurface
        // SECOND never uses either source.
        ue0.SECOND -> a31.b
        ue0.THIRD -> onSurfaceVariant
      },
    )
  }
}
