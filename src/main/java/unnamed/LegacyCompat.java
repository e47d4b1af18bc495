/*
 * A deprecated interface that combines LegacyBase and CompatBase without adding members.
 */
package unnamed;

@Deprecated
public interface LegacyCompat extends LegacyBase, CompatBase {}
